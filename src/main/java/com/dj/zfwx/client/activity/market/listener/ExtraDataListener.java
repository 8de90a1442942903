package com.dj.zfwx.client.activity.market.listener;

/** Asked for the next page when a load-more view reaches its bottom. */
public interface ExtraDataListener {
    void onGetData();
}
