/*
 * Plain holder for one study member entry, with a getter and setter per field.
 * VoiceNetUtil.parseJsonArray is given this class to build the list that VoiceStudyMoreAdapter
 * shows.
 */
package com.dj.zfwx.client.activity.voiceroom;

public class VoiceStudyMoreData {

    private String nickName;
    private int memId;
    private int sId;
    /**
     * createTime is held as a long, while onloadTime is held as a string.
     */
    private long createTime;
    private int courseId;
    private String onloadTime;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    private String headImgUrl;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    private String userName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getMemId() {
        return memId;
    }

    public void setMemId(int memId) {
        this.memId = memId;
    }

    /**
     * The accessor pair is named SId, with an upper-case S, for the sId field.
     */
    public int getSId() {
        return sId;
    }

    public void setSId(int sId) {
        this.sId = sId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getCourseId() {
        return courseId;
    }

    /**
     * The parameter name differs from the field, but the value is stored in courseId.
     */
    public void setCourseId(int course_id) {
        this.courseId = course_id;
    }

    public String getOnloadTime() {
        return onloadTime;
    }

    public void setOnloadTime(String onload_time) {
        this.onloadTime = onload_time;
    }

}
