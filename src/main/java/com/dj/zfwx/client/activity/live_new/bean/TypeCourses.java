/*
 * Mutable bean for one course group: id, title, description, title picture and course count, all
 * stored and returned without checks.
 */
package com.dj.zfwx.client.activity.live_new.bean;

/**
 * A replay group (course type) of the live list with its number of courses.
 */
public class TypeCourses {
    private int typeid;
    private String title;
    private String coursedesc;
    private String typeTitlePic;
    /**
     * Number of courses in the group. As a plain int it reads 0, not null, when never set.
     */
    private int count;

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoursedesc() {
        return coursedesc;
    }

    public void setCoursedesc(String coursedesc) {
        this.coursedesc = coursedesc;
    }

    public String getTypeTitlePic() {
        return typeTitlePic;
    }

    public void setTypeTitlePic(String typeTitlePic) {
        this.typeTitlePic = typeTitlePic;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
