/*
 * Carries a refresh state together with a code for where the refresh came from.
 */
package com.dj.zfwx.client.activity.market.event;

public class MarketRefreshfEvent {
    public static int FROM_LOGIN_AFTER = 1;
    public static int FROM_MESSAGE_BOX = 2;
    public static int FROM_MESSAGE_DTB = 3;

    public MarketRefreshfEvent(int state, int from) {
        this.mState = state;
        this.mFrom = from;
    }

    /**
     * Field initializers run before the constructor body, so these -1 defaults are always replaced
     * by the constructor arguments.
     */
    private int mState = -1;
    private int mFrom = -1;

    public int getFrom() {
        return mFrom;
    }

    public int getState() {
        return mState;
    }
}
