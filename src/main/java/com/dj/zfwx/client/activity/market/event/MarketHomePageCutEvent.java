/*
 * Asks for the market home page to switch to the page at the given index.
 */
package com.dj.zfwx.client.activity.market.event;

/**
 * 根据EventBus模式，切换页面
 */
public class MarketHomePageCutEvent {

    public static final int PAGE_INDEX_MY_CONTRACT = 1;//我的合同

    public static final int PAGE_INDEX_USER_CENTER = 2;//个人中心

    /**
     * Stored as passed, with no check against the two index constants.
     */
    private int mIndex;

    public MarketHomePageCutEvent(int index) {
        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }
}
