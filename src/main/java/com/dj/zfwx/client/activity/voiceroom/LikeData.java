package com.dj.zfwx.client.activity.voiceroom;

/**
 * Reply of attention.json: ret 0 with msg "关注成功" means followed.
 */
public class LikeData {
    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
