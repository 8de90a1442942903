package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import com.dj.zfwx.client.activity.market.bean.ContractDocument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 25: the contract-template market's home page (MarketHomePageActivity, first tab). */
@RunWith(RobolectricTestRunner.class)
public class BuyMarketTest extends BuyBaseTest {

    private static View find(Activity a, int id) {
        return a.getWindow().getDecorView().findViewById(id);
    }

    private static ListAdapter rows(Activity a) {
        ListView list = (ListView) find(a, R.id.lv_market_homepage_bottom_list);
        ListAdapter ad = list == null ? null : list.getAdapter();
        return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
    }

    @Test
    public void homeListsTemplatesMostUsedFirstWithTheSuggestedKeyword() throws Exception {
        signIn("13800000001", "study123");
        final MarketHomePageActivity market = Robolectric.buildActivity(MarketHomePageActivity.class).setup().get();
        assertTrue("templates from getDjshGoodsListForFirstPage.json",
                await(() -> rows(market) != null && rows(market).getCount() == 4, 10000));
        assertEquals("劳动合同（通用版）", ((ContractDocument) rows(market).getItem(0)).goodsName);
        assertEquals("股权转让协议", ((ContractDocument) rows(market).getItem(3)).goodsName);
        assertEquals("劳动合同", ((TextView) find(market, R.id.tv_market_homepage_search)).getText().toString());
    }
}
