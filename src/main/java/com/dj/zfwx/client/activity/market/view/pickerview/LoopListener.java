package com.dj.zfwx.client.activity.market.view.pickerview;

/** Told the index of the item a LoopView settles on. */
public interface LoopListener {
    void onItemSelect(int item);
}
