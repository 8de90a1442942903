/*
 * Mutable node with a name, an int id, a selection flag and a list of SecondEntity children;
 * getters return stored references, so the children list is shared with callers and stays null
 * until setSeconds is called.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.ArrayList;

public class FirstEntity {

    private String firstName;
    private int cgId;
    private boolean isSelect = false;

    private ArrayList<SecondEntity> seconds;

    public int getCgId() {
        return cgId;
    }

    public String getFirstName() {
        return firstName;
    }

    public ArrayList<SecondEntity> getSeconds() {
        return seconds;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCgId(int cgId) {
        this.cgId = cgId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setSeconds(ArrayList<SecondEntity> seconds) {
        this.seconds = seconds;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        // Labels itself ParentEntity and prints only firstName and seconds, so cgId and isSelect
        // do not appear in any output built from it.
        return "ParentEntity{" +
                "firstName='" + firstName + '\'' +
                ", seconds=" + seconds +
                '}';
    }
}
