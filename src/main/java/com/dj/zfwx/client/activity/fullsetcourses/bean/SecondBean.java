/*
 * Holds a category name, a list of ThirdBean children and a selection flag that starts false. It
 * has plain getters and setters and a toString for printing.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.List;

public class SecondBean {
    private String cgName;
    private List<ThirdBean> thirds;
    private boolean isSelect = false;

    public String getCgName() {
        return cgName;
    }

    public List<ThirdBean> getThirds() {
        return thirds;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCgName(String cgName) {
        this.cgName = cgName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setThirds(List<ThirdBean> thirds) {
        this.thirds = thirds;
    }

    /**
     * String concatenation prints null fields as the text null. For example, cgName "A", no thirds
     * and no selection give SecondBean{cgName='A', thirds=null, isSelect=false}. The thirds part
     * comes from the list's own toString.
     */
    @Override
    public String toString() {
        return "SecondBean{" +
                "cgName='" + cgName + '\'' +
                ", thirds=" + thirds +
                ", isSelect=" + isSelect +
                '}';
    }
}
