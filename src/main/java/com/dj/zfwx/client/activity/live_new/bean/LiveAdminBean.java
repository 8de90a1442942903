/*
 * Holds the administrator's numeric id, real name and avatar reference as plain mutable fields.
 * userId reads 0 and both strings read null until their setters run.
 */
package com.dj.zfwx.client.activity.live_new.bean;

/**
 * The signed-in live administrator.
 */
public class LiveAdminBean {
    private int userId;
    private String realname;
    private String avatar;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
