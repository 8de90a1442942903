/*
 * Holds two plain integers, num and ret, with a getter and setter each and no other logic.
 */
package com.dj.zfwx.client.activity.voiceroom;

public class VoiceOnlineData {
    private int num;
    private int ret;

    public int getNum() {
        return num;
    }

    public int getRet() {
        return ret;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
