package com.dj.zfwx.client.activity.liuyan.bean;

/**
 * Reply of the invite-friends share message: ret 0 with the text to share in desc.
 */
public class GetShareMsgBean {

    private int ret;
    private String desc;

    public int getRet() {
        return ret;
    }

    public String getDesc() {
        return desc;
    }
}
