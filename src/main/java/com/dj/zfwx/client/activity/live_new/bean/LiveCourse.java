/*
 * Mutable bean for one list entry. Getters return exactly what the setters stored, with no
 * conversion or defaults.
 */
package com.dj.zfwx.client.activity.live_new.bean;

import java.util.Date;

/**
 * A live or upcoming course of the live list; peoples is the viewer count (may be absent).
 */
public class LiveCourse {
    private int id;
    private String title;
    private String frontcover;
    /**
     * Boxed so an absent count stays null. Show a fallback instead of unboxing, which would throw
     * NullPointerException.
     */
    private Integer peoples;
    private Date startTime;
    /**
     * Status code kept as given; its values are not interpreted here.
     */
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFrontcover() {
        return frontcover;
    }

    public void setFrontcover(String frontcover) {
        this.frontcover = frontcover;
    }

    public Integer getPeoples() {
        return peoples;
    }

    public void setPeoples(Integer peoples) {
        this.peoples = peoples;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
