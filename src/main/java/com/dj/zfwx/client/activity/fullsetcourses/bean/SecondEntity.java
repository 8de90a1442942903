/*
 * Holds a category id, a name, an ArrayList of ThirdEntity children and a selection flag that
 * starts false. Each field has a getter and a setter, and toString prints part of the state.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.ArrayList;

public class SecondEntity {
    /**
     * 课程分类id
     */
    private int cgId;
    /**
     * 课程分类名称
     */
    private String secondName;
    /**
     * 三级的数组
     */
    private ArrayList<ThirdEntity> thirds;
    /**
     * Starts false on each new instance and changes only through setSelect.
     */
    private boolean isSelect = false;

    public int getCgId() {
        return cgId;
    }

    public String getSecondName() {
        return secondName;
    }

    public ArrayList<ThirdEntity> getThirds() {
        return thirds;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCgId(int cgId) {
        this.cgId = cgId;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setThirds(ArrayList<ThirdEntity> thirds) {
        this.thirds = thirds;
    }

    /**
     * Prints only secondName and thirds and leaves out cgId and isSelect, so two entities that
     * differ only in those fields give the same text. With secondName "B" and an empty ArrayList
     * it returns ChildEntity{secondName='B', thirds=[]}.
     */
    @Override
    public String toString() {
        return "ChildEntity{" +
                "secondName='" + secondName + '\'' +
                ", thirds=" + thirds +
                '}';
    }
}
