/*
 * Wraps a Goods item. BaseFragment's handler marks it as a VIP buy and runs the price-click flow
 * on it.
 */
package com.dj.zfwx.client.activity.market.event;

import com.dj.zfwx.client.activity.market.bean.Goods;

public class VipNoDownloadABuyEvent {

    private Goods mGoods;

    public VipNoDownloadABuyEvent(Goods goods) {
        mGoods = goods;
    }

    public Goods getGoods() {
        return mGoods;
    }
}
