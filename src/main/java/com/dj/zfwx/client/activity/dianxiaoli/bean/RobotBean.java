/*
 * Plain holder for the adopted robot's nickname, photo URL and bound mobile number, read and
 * written through its getters and setters. No field is checked or given a default, so each stays
 * null until set.
 */
package com.dj.zfwx.client.activity.dianxiaoli.bean;

/**
 * The user's adopted robot: its nickname and photo and the bound mobile.
 */
public class RobotBean {
    private String nickname;
    private String photoUrl;
    private String mobile;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
