package com.dj.zfwx.client.activity.voiceroom;

/**
 * One user who liked a lesson: head image, nickname and the time of the like.
 */
public class VoiceLikeMoreData {

    private String headImgUrl;
    private String nickName;
    private String onloadTime;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOnloadTime() {
        return onloadTime;
    }
}
