/*
 * Mutable carrier for one chat line. Every field reads null or 0 until its setter runs, and
 * nothing is validated or defaulted. Code that reads it must allow for a missing nickname, avatar
 * or message text.
 */
package com.dj.zfwx.client.activity.live_new.bean;

/**
 * One chat line of a live room; type is the sender's role code.
 */
public class ChatMsgBean {
    private int type;
    private String userId;
    private String nickName;
    private String headPic;
    private String msg;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
