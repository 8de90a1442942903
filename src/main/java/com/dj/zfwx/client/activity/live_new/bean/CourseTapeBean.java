/*
 * Mutable data bean for one course and its tape list. The getters and setters only store and
 * return fields, with no conversion or checks. Primitive fields read 0 when never set, while boxed
 * and object fields read null, which matters when unboxing price or peoples.
 */
package com.dj.zfwx.client.activity.live_new.bean;

import java.util.Date;
import java.util.List;

/**
 * A recorded (replay) course and, in the detail reply, the live course itself: isEnd 1 = ended (play the tapes), isfree 0 = free; duration in minutes.
 */
public class CourseTapeBean {
    /**
     * Course id; reads 0 until setId runs.
     */
    private int id;
    private int userId;
    private String title;
    private String adminName;
    private String headpic;
    private String playerimage;
    private String frontcover;
    private String sharepic;
    private String courseDesc;
    private String userDesc;
    private String flvPlayUrl;
    private String groupid;
    /**
     * Start instant; null when never set, so check it before formatting or comparing.
     */
    private Date startTime;
    private int duration;
    /**
     * Boxed, so a missing count stays null. Unboxing a null, as in int n = getPeoples(), throws
     * NullPointerException.
     */
    private Integer peoples;
    /**
     * Boxed like peoples and null when absent. Unboxing a null price into a float throws
     * NullPointerException, so test it before doing arithmetic.
     */
    private Float price;
    private int isEnd;
    private int isfree;
    /**
     * Stored as given; this class does not interpret its codes.
     */
    private int stsType;
    private int status;
    /**
     * The setter stores the caller's list reference, not a copy, and the field is null when never
     * set. Check for null before iterating.
     */
    private List<LiveTapeCourse> tapes;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdminName() {
        return adminName;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getPlayerimage() {
        return playerimage;
    }

    public void setPlayerimage(String playerimage) {
        this.playerimage = playerimage;
    }

    public String getFrontcover() {
        return frontcover;
    }

    public void setFrontcover(String frontcover) {
        this.frontcover = frontcover;
    }

    public String getSharepic() {
        return sharepic;
    }

    public void setSharepic(String sharepic) {
        this.sharepic = sharepic;
    }

    public String getCourseDesc() {
        return courseDesc;
    }

    public void setCourseDesc(String courseDesc) {
        this.courseDesc = courseDesc;
    }

    public String getUserDesc() {
        return userDesc;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    public String getFlvPlayUrl() {
        return flvPlayUrl;
    }

    public void setFlvPlayUrl(String flvPlayUrl) {
        this.flvPlayUrl = flvPlayUrl;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public Integer getPeoples() {
        return peoples;
    }

    public void setPeoples(Integer peoples) {
        this.peoples = peoples;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public int getIsfree() {
        return isfree;
    }

    public void setIsfree(int isfree) {
        this.isfree = isfree;
    }

    public int getStsType() {
        return stsType;
    }

    public void setStsType(int stsType) {
        this.stsType = stsType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, so a caller that edits it also changes this bean.
     */
    public List<LiveTapeCourse> getTapes() {
        return tapes;
    }

    public void setTapes(List<LiveTapeCourse> tapes) {
        this.tapes = tapes;
    }
}
