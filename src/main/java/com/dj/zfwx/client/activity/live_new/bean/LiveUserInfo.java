/*
 * Holds one room member's id, role type, nickname, avatar and cover picture. It is built either
 * empty, for filling through setters, or with the four-argument constructor.
 */
package com.dj.zfwx.client.activity.live_new.bean;

/**
 * A member of a live room as shown in the people list and chat.
 */
public class LiveUserInfo {
    private String id;
    private int type;
    private String nickname;
    private String headpic;
    private String frontcover;

    /**
     * Leaves every string null and type 0, to be filled through the setters.
     */
    public LiveUserInfo() {
    }

    /**
     * Sets every field except frontcover, which stays null until setFrontcover runs. Note that
     * type comes last in the argument order, after the three strings.
     */
    public LiveUserInfo(String id, String nickname, String headpic, int type) {
        this.id = id;
        this.nickname = nickname;
        this.headpic = headpic;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getFrontcover() {
        return frontcover;
    }

    public void setFrontcover(String frontcover) {
        this.frontcover = frontcover;
    }
}
