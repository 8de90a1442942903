/*
 * Carries one flag saying whether the tab host should be hidden.
 */
package com.dj.zfwx.client.activity.market.event;

public class HideTabHostEvent {

    public boolean mIsHide = false;

    public HideTabHostEvent(boolean isHide) {
        mIsHide = isHide;
    }
}
