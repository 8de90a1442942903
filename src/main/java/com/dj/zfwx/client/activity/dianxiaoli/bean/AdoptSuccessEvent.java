/*
 * Carries a nickname and a bind flag; the constructor sets both public fields.
 */
package com.dj.zfwx.client.activity.dianxiaoli.bean;

public class AdoptSuccessEvent {
    public String nickName;

    public boolean isBind;

    public AdoptSuccessEvent(String nickName, boolean isBind) {
        this.nickName = nickName;
        this.isBind = isBind;
    }
}
