package com.dj.zfwx.client.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteChannelActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteHomePageActivity;
import com.dj.zfwx.client.activity.market.BuyDTBVipActivity;
import com.dj.zfwx.client.activity.market.ClassifyActivity;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.ContractEvaluateActivity;
import com.dj.zfwx.client.activity.market.ContractEvaluateActivityOld;
import com.dj.zfwx.client.activity.market.ContractSearchActivity;
import com.dj.zfwx.client.activity.market.DotCounterActivity;
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import com.dj.zfwx.client.activity.market.NotificationBoxActivity;
import com.dj.zfwx.client.activity.market.PcEditGuideActivity;
import com.dj.zfwx.client.activity.market.PcOperationalGuideActivity;
import com.dj.zfwx.client.activity.market.ThreeSearchPageActivity;
import com.dj.zfwx.client.activity.market.bean.ContractDocument;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterPackageDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The contract-template market: its home page (MarketHomePageActivity, first tab, opened by the home's market banner), a template's detail, search and opening the DTB VIP. */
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
        guideAndPolicyDone();
        context.getSharedPreferences("zfwx_setting", android.content.Context.MODE_PRIVATE).edit().putInt("course_group_choose", 10).commit();
        signIn("13800000001", "study123");
        // from the home page's first tab (法考学院): a finger on the market's banner, once it has come round, opens the market
        CompleteHomePageActivity home = Robolectric.buildActivity(CompleteHomePageActivity.class).setup().get();
        Intent tab0 = shadowOf(shadowOf(home.getTabHost()).getSpecByTag("tab0")).getContentAsIntent();
        CompleteChannelActivity channels = Robolectric.buildActivity(CompleteChannelActivity.class, tab0).setup().get();
        androidx.viewpager.widget.ViewPager[] homeBanner = {null};
        assertTrue("the home's banner", await(() -> (homeBanner[0] = channels.findViewById(R.id.asvp_banner)) != null, 40000));
        androidx.viewpager.widget.ViewPager banners = homeBanner[0];
        int[] scrolling = {0};
        banners.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                scrolling[0] = state;
            }
        });
        assertTrue("home.json's third banner (advType 9) comes round and stops", awaitTicking(() -> {
            banners.computeScroll(); // no frame is drawn here to step the slide
            return banners.getAdapter() != null && banners.getAdapter().getCount() > 0 && banners.getHeight() > 0
                    && banners.getCurrentItem() % 3 == 2 && scrolling[0] == androidx.viewpager.widget.ViewPager.SCROLL_STATE_IDLE;
        }, 40000, 250));
        assertTrue(server.seen.contains("/img/banner-10-market.png"));
        fingerTap(channels, banners);
        Intent opened = shadowOf(channels).getNextStartedActivity();
        assertEquals(MarketHomePageActivity.class.getName(), opened.getComponent().getClassName());
        final MarketHomePageActivity market = Robolectric.buildActivity(MarketHomePageActivity.class, opened).setup().get();
        assertTrue("templates from getDjshGoodsListForFirstPage.json",
                await(() -> rows(market) != null && rows(market).getCount() == 4, 40000));
        assertEquals("劳动合同（通用版）", ((ContractDocument) rows(market).getItem(0)).goodsName);
        assertEquals("股权转让协议", ((ContractDocument) rows(market).getItem(3)).goodsName);
        assertEquals("劳动合同", ((TextView) find(market, R.id.tv_market_homepage_search)).getText().toString());
        // the market's V3 home (gray 90009): a finger on 消息 opens the message box, its boxes from getSystemMessage.json
        fingerTap(market, find(market, R.id.fl_market_homepage_notice_img));
        Intent notice = shadowOf(market).getNextStartedActivity();
        assertEquals(NotificationBoxActivity.class.getName(), notice.getComponent().getClassName());
        Activity box = Robolectric.buildActivity(NotificationBoxActivity.class, notice).setup().get();
        assertTrue(await(() -> ((ListView) find(box, R.id.lv_message_box_list)).getCount() == 2, 40000));

        // a row opens the template's detail; its owner can love it
        ListView list = (ListView) find(market, R.id.lv_market_homepage_bottom_list);
        list.setSelectionFromTop(1, 0); // its rows (item_market_item.xml): 使用 and 收藏 each before its count
        settle(300);
        View row = list.getChildAt(1 - list.getFirstVisiblePosition());
        assertEquals("使用 1830 收藏 302", worded(row.findViewById(R.id.tv_used)) + " " + worded(row.findViewById(R.id.tv_love)));
        list.performItemClick(null, 1, 0); // the first template, below the list's header
        Intent open = shadowOf(market).getNextStartedActivity();
        assertEquals(ContractDtailActivity.class.getName(), open.getComponent().getClassName());
        ContractDtailActivity detail = Robolectric.buildActivity(ContractDtailActivity.class, open).setup().get();
        assertTrue("getDjshGoodsDetail.json", await(() -> "劳动合同（通用版）".equals(text(detail, R.id.tv_title)), 40000));
        assertEquals("编号：HT-7102", text(detail, R.id.tv_num));
        assertEquals("302", text(detail, R.id.marked_num));
        assertEquals("its preview block's counts each after its word", "字数 4100 使用 1830 收藏 302", worded(find(detail, R.id.used_num))
                + " " + worded(find(detail, R.id.download_num)) + " " + worded(find(detail, R.id.marked_num)));
        find(detail, R.id.marked_num).performClick();
        assertTrue("toLove.json", await(() -> "303".equals(text(detail, R.id.marked_num)), 40000));
        // the users of a template nobody has used (getUsedUser.json, no page): an empty list
        Activity used = Robolectric.buildActivity(com.dj.zfwx.client.activity.market.ContractUsedListActivity.class,
                new Intent(context, com.dj.zfwx.client.activity.market.ContractUsedListActivity.class).putExtra("goods_id", 7103L)).setup().get();
        assertTrue(await(() -> server.seen.contains("/v3/shop/getUsedUser.json"), 40000));
        settle(300);
        assertEquals(0, rows((ListView) find(used, R.id.lmlv_load_more)).getCount());
        MarketHomePageActivity again = Robolectric.buildActivity(MarketHomePageActivity.class, opened).setup().get();
        assertTrue("the market opened again counts the love", await(() -> rows(again) != null && rows(again).getCount() == 4
                && "303".equals(((ContractDocument) rows(again).getItem(0)).loveNum), 40000));

        // a template not bought: a finger on its 购买 offers its pay ways once each, under a close that shows
        list.performItemClick(null, 3, 0); // 房屋租赁合同（出租方版）
        ContractDtailActivity paid = Robolectric.buildActivity(ContractDtailActivity.class, shadowOf(market).getNextStartedActivity()).setup().get();
        assertTrue(await(() -> "房屋租赁合同（出租方版）".equals(text(paid, R.id.tv_title)), 40000));
        settle(300);
        // its 推荐模板 row of 劳动合同（通用版） counts the love too (getDjshGoodsDetail.json's recommendedGoodsList)
        java.util.ArrayList<View> suggested = new java.util.ArrayList<>();
        paid.getWindow().getDecorView().findViewsWithText(suggested, "劳动合同（通用版）", View.FIND_VIEWS_WITH_TEXT);
        View suggestion = (View) suggested.get(0).getParent().getParent();
        assertEquals("使用 1830 收藏 303", worded(suggestion.findViewById(R.id.tv_used)) + " " + worded(suggestion.findViewById(R.id.tv_love)));
        fingerTap(paid, find(paid, R.id.tv_check));
        android.app.Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing() && ((ImageView) pay.findViewById(R.id.market_dialog_buy_cancel)).getDrawable() != null);
        java.util.ArrayList<View> ways = new java.util.ArrayList<>();
        pay.getWindow().getDecorView().findViewsWithText(ways, "支付宝支付", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, ways.size());
        fingerTap(pay.getWindow().getDecorView(), pay.findViewById(R.id.market_dialog_buy_cancel));
        assertTrue(!pay.isShowing());

        // in the list's header, a finger on 推荐 opens the categories and one on 最新 the DTB VIP
        View recommend = find(market, R.id.iv_market_homepage_recommend_layout);
        list.setSelectionFromTop(0, -recommend.getTop());
        settle(300);
        fingerTap(market, recommend);
        Intent classify = shadowOf(market).getNextStartedActivity();
        assertEquals(ClassifyActivity.class.getName(), classify.getComponent().getClassName());
        // its rows (item_market_classify_item.xml): the title with its price at the right, 使用 and 收藏 before their counts, the love above counted
        ClassifyActivity classes = Robolectric.buildActivity(ClassifyActivity.class, classify).setup().get();
        ListView classed = (ListView) find(classes, R.id.lv_classify_data_show);
        assertTrue(awaitTicking(() -> rows(classed) != null && rows(classed).getCount() == 4 && classed.getChildCount() > 0, 40000, 100));
        classed.setSelectionFromTop(classed.getHeaderViewsCount() + 3, 0); // the newest first: 劳动合同（通用版） the last
        settle(300);
        View loved = classed.getChildAt(classed.getHeaderViewsCount() + 3 - classed.getFirstVisiblePosition());
        assertEquals("劳动合同（通用版）", ((TextView) loved.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("使用 1830 收藏 303", worded(loved.findViewById(R.id.tv_used)) + " " + worded(loved.findViewById(R.id.tv_love)));
        View classTitle = loved.findViewById(R.id.tv_title);
        View classPrice = loved.findViewById(R.id.tv_buy_price);
        assertTrue("the price at the right of the title", classPrice.getLeft() >= classTitle.getRight() && classPrice.getRight() > loved.getWidth() / 2
                && classPrice.getTop() < classTitle.getBottom() && classPrice.getBottom() > classTitle.getTop());
        // its 筛选: a 适用人群 ticked and unticked again is no filter, so 完成 asks for all of them (no suitables); a 促销 ticked asks for its offer (act_id 1)
        find(classes, R.id.ll_classify_filter).performClick();
        View filters = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View lawyers = ((ViewGroup) filters.findViewById(R.id.market_classify_filter_usepeople)).getChildAt(1);
        lawyers.performClick();
        lawyers.performClick();
        ((ViewGroup) filters.findViewById(R.id.market_classify_filter_privilege)).getChildAt(0).performClick();
        long byCat = server.seen.stream().filter("/v3/shop/getDjshGoodsListByCat.json"::equals).count();
        filters.findViewById(R.id.pop_bottom_commit).performClick();
        assertTrue(await(() -> server.seen.stream().filter("/v3/shop/getDjshGoodsListByCat.json"::equals).count() > byCat, 40000));
        assertEquals(null, server.lastParams.get("/v3/shop/getDjshGoodsListByCat.json").get("suitables"));
        assertEquals("1", server.lastParams.get("/v3/shop/getDjshGoodsListByCat.json").get("act_id"));
        assertTrue(await(() -> classed.getAdapter().getCount() > classed.getHeaderViewsCount() + classed.getFooterViewsCount(), 40000)); // that list shown
        // and its 排序: 售价由低到高 lists the price ascending
        find(classes, R.id.ll_classify_sort).performClick();
        View sorts = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        long bySort = server.seen.stream().filter("/v3/shop/getDjshGoodsListByCat.json"::equals).count();
        sorts.findViewById(R.id.market_pop_condition_price_low2high).performClick();
        assertTrue(await(() -> server.seen.stream().filter("/v3/shop/getDjshGoodsListByCat.json"::equals).count() > bySort, 40000));
        assertEquals("the offer kept", "1", server.lastParams.get("/v3/shop/getDjshGoodsListByCat.json").get("act_id"));
        assertTrue("the free one first", await(() -> classed.getAdapter().getCount() > classed.getHeaderViewsCount() + classed.getFooterViewsCount() && "劳动合同（通用版）".equals(
                ((ContractDocument) classed.getAdapter().getItem(classed.getHeaderViewsCount())).goodsName), 40000));
        fingerTap(market, find(market, R.id.iv_market_homepage_newest_layout));
        assertEquals(BuyDTBVipActivity.class.getName(), shadowOf(market).getNextStartedActivity().getComponent().getClassName());
        // and one on 点柜台 (gray 9000401) the stores (getStoreList.json); a finger on one opens its counter (getStoreHomePage.json)
        View dots = find(market, R.id.iv_market_homepage_dot_counter_layout);
        list.setSelectionFromTop(0, -dots.getTop());
        settle(300);
        fingerTap(market, dots);
        DotCounterActivity counters = Robolectric.buildActivity(DotCounterActivity.class, shadowOf(market).getNextStartedActivity()).setup().get();
        ListView stores = (ListView) find(counters, R.id.lv_market_homepage_bottom_list);
        assertTrue(awaitTicking(() -> rows(stores) != null && rows(stores).getCount() == 3 && stores.getChildCount() > stores.getHeaderViewsCount(), 40000, 100));
        assertTrue("a back in its top bar", find(counters, R.id.market_dotcunter_title_back).isShown()
                && ((ImageView) find(counters, R.id.market_dotcunter_title_back)).getDrawable() != null);
        fingerTap(counters, stores.getChildAt(stores.getHeaderViewsCount() - stores.getFirstVisiblePosition()));
        assertTrue("its templates and those of its newest day", awaitTicking(() -> find(counters, R.id.tv_market_dot_counter_lawfirm_tab_all) != null
                && "全部(2)".equals(text(counters, R.id.tv_market_dot_counter_lawfirm_tab_all)), 40000, 100));
        assertEquals("上新(1)", text(counters, R.id.tv_market_dot_counter_lawfirm_tab_newest));
        // its header's cover spans the header, and it and the round logo show the store's picture, asked from the stand-in
        View shelfTop = find(counters, R.id.load_more_listview);
        ImageView cover = shelfTop.findViewById(R.id.iv_dot_counter_bg);
        ImageView logo = shelfTop.findViewById(R.id.iv_dot_counter_logo);
        assertEquals("the cover's width", shelfTop.getWidth(), cover.getWidth());
        assertTrue("the store's cover and logo", awaitTicking(() -> server.seen.contains("/GI/store-61.png")
                && cover.getDrawable() != null && logo.getDrawable() != null, 40000, 100));
        { // the header's 关注 shows its word over its picture, readable on either state picture; a finger at its centre (through
          // the word) toggles the state picture, a second one toggles it back
            ImageView follow = shelfTop.findViewById(R.id.iv_dot_counter_attention);
            java.util.ArrayList<View> worded = new java.util.ArrayList<>();
            shelfTop.findViewsWithText(worded, "关注", View.FIND_VIEWS_WITH_TEXT);
            worded.removeIf(w -> !w.isShown());
            assertEquals("the word 关注 on the header", 1, worded.size());
            int[] wordAt = new int[2];
            int[] picAt = new int[2];
            worded.get(0).getLocationInWindow(wordAt);
            follow.getLocationInWindow(picAt);
            TextView word = (TextView) worded.get(0);
            assertTrue("关注 whole over its picture", java.util.Arrays.equals(wordAt, picAt) && word.getWidth() == follow.getWidth() && word.getHeight() == follow.getHeight()
                    && word.getLayout().getLineCount() == 1 && word.getLayout().getLineWidth(0) <= word.getWidth() - word.getTotalPaddingLeft() - word.getTotalPaddingRight());
            java.util.function.IntToDoubleFunction lin = c -> (c & 0xFF) / 255.0 <= 0.03928 ? (c & 0xFF) / 255.0 / 12.92 : Math.pow(((c & 0xFF) / 255.0 + 0.055) / 1.055, 2.4);
            java.util.function.IntToDoubleFunction lum = c -> 0.2126 * lin.applyAsDouble(c >> 16) + 0.7152 * lin.applyAsDouble(c >> 8) + 0.0722 * lin.applyAsDouble(c);
            java.util.function.IntSupplier state = () -> ((android.graphics.drawable.GradientDrawable) follow.getDrawable()).getColor().getDefaultColor();
            java.util.function.IntPredicate readable = c -> (Math.max(lum.applyAsDouble(c), lum.applyAsDouble(word.getCurrentTextColor())) + 0.05)
                    / (Math.min(lum.applyAsDouble(c), lum.applyAsDouble(word.getCurrentTextColor())) + 0.05) >= 4.5;
            int before = state.getAsInt();
            fingerTap(counters, follow);
            int after = state.getAsInt();
            assertTrue("a finger toggles 关注's state picture", after != before && readable.test(before) && readable.test(after));
            fingerTap(counters, follow);
            assertEquals("a second finger toggles it back", before, state.getAsInt());
        }
        { // one tab row at a time: before a scroll the list's own 首页 / 全部 / 上新 shows and the pinned copy is hidden; a finger
          // dragging the list's row up under the top bar shows the pinned one, and the list's one is out of sight beneath it
          // (both lie from the top of the list's frame)
            ListView storeList = (ListView) find(counters, R.id.load_more_listview);
            View pinned = find(counters, R.id.view_tab_view);
            View ownRow = (View) storeList.findViewById(R.id.rg_market_dot_counter_lawfirm_tab_layout).getParent();
            assertTrue("only the list's tab row before a scroll", ownRow.isShown() && ownRow.getTop() >= 0 && ownRow.getBottom() <= storeList.getHeight() && !pinned.isShown());
            java.util.function.Function<View, String> homeTab = r -> Integer.toHexString(((TextView) r.findViewById(R.id.tv_market_dot_counter_lawfirm_tab_home)).getCurrentTextColor())
                    + " " + Integer.toHexString(((android.graphics.drawable.GradientDrawable) ((ImageView) r.findViewById(R.id.iv_market_dot_counter_lawfirm_tab_home)).getDrawable()).getColor().getDefaultColor());
            assertEquals("the list's 首页 in the chosen blue", "ff2081f8", homeTab.apply(ownRow).split(" ")[0]);
            assertEquals("the pinned 首页 starts chosen as the list's", homeTab.apply(ownRow), homeTab.apply(pinned));
            fingerDrag(counters.getWindow().getDecorView(), storeList, storeList.getHeight());
            assertTrue("the pinned tab row after a scroll", awaitTicking(() -> pinned.isShown() && pinned.getHeight() > 0, 40000, 100));
            assertEquals("全部(2)", ((TextView) pinned.findViewById(R.id.tv_market_dot_counter_lawfirm_tab_all)).getText().toString());
            assertTrue("the list's tab row out of sight under it", !ownRow.isShown() || ownRow.getBottom() <= pinned.getBottom());
        }
        // and one on 全部, scrolled up to the top, lists them (getGoodsListInStore.json)
        ListView sold = (ListView) find(counters, R.id.load_more_listview);
        sold.setSelectionFromTop(1, 0);
        settle(300);
        fingerTap(counters, find(counters, R.id.ll_market_dot_counter_lawfirm_tab_all));
        java.util.List<String> named = new java.util.ArrayList<>();
        assertTrue(awaitTicking(() -> {
            named.clear();
            for (int i = 0; i < rows(sold).getCount(); i++) {
                if (rows(sold).getItem(i) instanceof ContractDocument) {
                    named.add(((ContractDocument) rows(sold).getItem(i)).goodsName);
                }
            }
            return named.equals(java.util.Arrays.asList("保密协议（双向）", "房屋租赁合同（出租方版）"));
        }, 40000, 100));
        int lease = 0; // its rows show each template's pages and downloads: the second, brought up to show
        while (!(rows(sold).getItem(lease) instanceof ContractDocument && "房屋租赁合同（出租方版）".equals(((ContractDocument) rows(sold).getItem(lease)).goodsName))) {
            lease++;
        }
        sold.setSelectionFromTop(lease + sold.getHeaderViewsCount(), sold.getHeight() / 3);
        settle(300);
        assertTrue(counted(sold).toString(), counted(sold).contains("房屋租赁合同（出租方版） 2 页 下载 215"));
        { // the rows show each template's format icon (its goodsForm)
            View leaseRow = sold.getChildAt(lease + sold.getHeaderViewsCount() - sold.getFirstVisiblePosition());
            assertTrue("the store row's format icon", ((ImageView) leaseRow.findViewById(R.id.iv_document_type)).getDrawable() != null);
        }
        { // a finger on 上新: right after its click, while page 1 is on its way, its scroll to the top reports FLING and
          // IDLE (as smoothScrollToPositionFromTop does) and a finger drags the list; neither asks for more
            java.util.ArrayList<View> tabs = new java.util.ArrayList<>();
            counters.getWindow().getDecorView().findViewsWithText(tabs, "上新(1)", View.FIND_VIEWS_WITH_TEXT);
            tabs.removeIf(t -> !t.isShown());
            long asked = server.seen.stream().filter("/v3/shop/getGoodsListInStore.json"::equals).count();
            android.widget.AbsListView.OnScrollListener scrolled = (android.widget.AbsListView.OnScrollListener) sold;
            sold.post(() -> sold.post(() -> { // queued behind the tap's click, ahead of any answer
                scrolled.onScrollStateChanged(sold, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_FLING);
                scrolled.onScrollStateChanged(sold, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                fingerDrag(counters.getWindow().getDecorView(), sold, sold.getHeight() / 4f);
            }));
            fingerTap(counters, tabs.get(0));
            java.util.function.Supplier<String> docs = () -> java.util.stream.IntStream.range(0, rows(sold).getCount()).mapToObj(rows(sold)::getItem)
                    .filter(ContractDocument.class::isInstance).map(d -> ((ContractDocument) d).goodsName).collect(java.util.stream.Collectors.toList()).toString();
            assertTrue(awaitTicking(() -> !docs.get().contains("房屋租赁合同（出租方版）"), 40000, 100));
            settle(300);
            assertEquals("[保密协议（双向）] asked 1", docs.get() + " asked " + (server.seen.stream().filter("/v3/shop/getGoodsListInStore.json"::equals).count() - asked));
        }

        // the store's top bar (a store opened from the list) shows its back; a finger on its search opens the store search, whose
        // 取消 goes back one page (its code hides the back image there), and one on the store's back goes back to the store list
        androidx.fragment.app.FragmentManager pages = counters.getSupportFragmentManager();
        View storeHome = pages.findFragmentByTag(com.dj.zfwx.client.activity.market.fragment.dotcunter.DotCounterHomeFragment.class.toString()).getView();
        ImageView storeBack = storeHome.findViewById(R.id.market_dotcunter_title_back);
        assertTrue("a back in the store's top bar", storeBack.isShown() && storeBack.getWidth() > 0 && storeBack.getDrawable() != null
                && "返回".contentEquals(storeBack.getContentDescription()));
        fingerTap(counters, storeHome.findViewById(R.id.ll_market_dot_counter_homepage_search));
        assertEquals(2, pages.getBackStackEntryCount());
        TextView cancel = pages.findFragmentByTag(com.dj.zfwx.client.activity.market.fragment.dotcunter.DotCounterSearchFragment.class.toString())
                .getView().findViewById(R.id.market_dotcunter_title_cacel);
        assertTrue("a back in the store search's top bar", cancel.isShown() && cancel.getWidth() > 0 && "取消".contentEquals(cancel.getText()));
        { // 保密协议（双向）, which the user bought, found there: a finger on its price offers PC / 手机打开, not payment, and one on
          // 手机打开 fetches its file (fileString) into zfwx/download/ and hands it to a viewer
            View searchPage = pages.findFragmentByTag(com.dj.zfwx.client.activity.market.fragment.dotcunter.DotCounterSearchFragment.class.toString()).getView();
            android.widget.EditText typed = searchPage.findViewById(R.id.market_search_content_in);
            typed.setText("保密");
            typed.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
            ListView found = searchPage.findViewById(R.id.lv_market_homepage_bottom_list);
            View[] price = {null};
            assertTrue("the store search finds it", awaitFrames(() -> {
                for (int i = 0; i < found.getChildCount(); i++) {
                    TextView title = found.getChildAt(i).findViewById(R.id.tv_document_title);
                    price[0] = title != null && "保密协议（双向）".contentEquals(title.getText()) ? found.getChildAt(i).findViewById(R.id.bt_market_contract_document_price_buy) : price[0];
                }
                return price[0] != null && price[0].isShown();
            }, 40000));
            while (shadowOf(counters).getNextStartedActivity() != null) {
                // those started before
            }
            fingerTap(counters, price[0]);
            android.app.Dialog choice = ShadowDialog.getLatestDialog();
            assertTrue("the PC / 手机打开 choice", choice != null && choice.isShowing() && choice.findViewById(R.id.rl_dialog_market_pay_check_phone) != null);
            fingerTap(choice.getWindow().getDecorView(), choice.findViewById(R.id.rl_dialog_market_pay_check_phone));
            java.io.File saved = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "zfwx/download/7104/保密协议（双向）.doc");
            Intent[] viewer = {null};
            assertTrue("a viewer started", awaitTicking(() -> (viewer[0] = shadowOf(counters).getNextStartedActivity()) != null, 40000, 100));
            assertEquals(Intent.ACTION_VIEW + " " + saved.getPath() + " application/msword", viewer[0].getAction() + " " + viewer[0].getData().getPath() + " " + viewer[0].getType());
            assertTrue("the file written", new String(java.nio.file.Files.readAllBytes(saved.toPath()), java.nio.charset.StandardCharsets.UTF_8).contains("第一条 保密信息"));
        }
        fingerTap(counters, cancel);
        assertEquals(1, pages.getBackStackEntryCount());
        for (String w : new String[]{"借款", "出租"}) { // the 打包合同 heading shows over packages found only: none hold 借款, 出租方合同套装 holds 出租
            fingerTap(counters, storeHome.findViewById(R.id.ll_market_dot_counter_homepage_search));
            View searchPage = pages.findFragmentByTag(com.dj.zfwx.client.activity.market.fragment.dotcunter.DotCounterSearchFragment.class.toString()).getView();
            in.srain.cube.views.ptr.PtrFrameLayout pull = searchPage.findViewById(R.id.refresh_view);
            android.widget.EditText typed = searchPage.findViewById(R.id.market_search_content_in);
            typed.setText(w);
            typed.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
            assertTrue(awaitFrames(() -> w.equals(server.lastParams.get("/v3/shop/getPKAndGoodsByKeyword.json").get("keyword")) && !pull.isRefreshing(), 40000));
            assertEquals(w + ": 打包合同 shown", "出租".equals(w), searchPage.findViewById(R.id.tv_item_detail_tile_type_top_conter).isShown());
            assertTrue(w + ": the package's 下载 36 (payNum)", !"出租".equals(w) || awaitFrames(() -> searchPage.findViewById(R.id.contract_package_downloads_num) != null
                    && "36".contentEquals(((TextView) searchPage.findViewById(R.id.contract_package_downloads_num)).getText()), 5000));
            fingerTap(counters, searchPage.findViewById(R.id.market_dotcunter_title_cacel));
        }
        fingerTap(counters, storeBack);
        assertEquals(0, pages.getBackStackEntryCount());
        list.setSelectionFromTop(0, -recommend.getTop());
        settle(300);
        // and one on 排行 the templates most used first (人气排行, getDjshGoodsList.json), which a word typed in its search narrows
        fingerTap(market, find(market, R.id.iv_market_homepage_rank_layout));
        Intent rank = shadowOf(market).getNextStartedActivity();
        assertEquals(ThreeSearchPageActivity.class.getName(), rank.getComponent().getClassName());
        ThreeSearchPageActivity ranking = Robolectric.buildActivity(ThreeSearchPageActivity.class, rank).setup().get();
        ListView ranked = (ListView) find(ranking, R.id.market_mycontract_contentshow_listview);
        assertTrue(await(() -> rows(ranked) != null && rows(ranked).getCount() == 4, 40000));
        assertEquals("人气排行", text(ranking, R.id.market_my_contract_tab));
        assertEquals("劳动合同（通用版）", ((ContractDocument) rows(ranked).getItem(0)).goodsName);
        assertEquals("保密协议（双向）", ((ContractDocument) rows(ranked).getItem(1)).goodsName);
        assertEquals("股权转让协议", ((ContractDocument) rows(ranked).getItem(3)).goodsName);
        // the title and 搜索合同 head the screen, the rows below them, each with its price beside its name
        View searchBox = find(ranking, R.id.market_mycontract_search_edit);
        int[] boxAt = new int[2];
        int[] listAt = new int[2];
        searchBox.getLocationInWindow(boxAt);
        ranked.getLocationInWindow(listAt);
        assertTrue("the list below 搜索合同", searchBox.isShown() && listAt[1] >= boxAt[1] + searchBox.getHeight());
        assertTrue(await(() -> ranked.getChildCount() > 1, 20000));
        assertEquals("劳动合同（通用版） 3 页 查看 1830", counted(ranked).get(0));
        TextView rowName = ranked.getChildAt(0).findViewById(R.id.tv_document_title);
        View rowPrice = ranked.getChildAt(0).findViewById(R.id.bt_market_contract_document_price_buy);
        int[] nameAt = new int[2];
        int[] priceAt = new int[2];
        rowName.getLocationInWindow(nameAt);
        rowPrice.getLocationInWindow(priceAt);
        assertTrue("the price beside the name", priceAt[0] >= nameAt[0] + rowName.getWidth() && priceAt[1] < nameAt[1] + rowName.getHeight());
        fingerTap(ranking, find(ranking, R.id.market_mycontract_search_edit));
        android.widget.EditText word = (android.widget.EditText) find(ranking, R.id.market_my_contract_search_content);
        word.setText("协议");
        word.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(await(() -> rows(ranked).getCount() == 2 && "股权转让协议".equals(((ContractDocument) rows(ranked).getItem(1)).goodsName), 40000));
        assertEquals("保密协议（双向）", ((ContractDocument) rows(ranked).getItem(0)).goodsName);
        // the market's banner, its dots laid over it (推荐 right below), and a finger on it opens the DTB VIP it offers
        ViewGroup banner = (ViewGroup) find(market, R.id.rl_market_homepage_viewpager);
        assertEquals(banner.getBottom(), recommend.getTop());
        list.setSelectionFromTop(0, -banner.getTop());
        settle(300);
        assertTrue("the banner's picture is asked of the server and shows", awaitTicking(() -> server.seen.contains("/GI/market-banner-1.png")
                && ((ImageView) banner.findViewById(R.id.iv_viewpager_img)).getDrawable() != null, 20000, 100)); // Picasso hands results over on the clock
        fingerTap(market, banner.getChildAt(0));
        assertEquals(BuyDTBVipActivity.class.getName(), shadowOf(market).getNextStartedActivity().getComponent().getClassName());
        // its second banner (jump type 2), swiped in, opens the store it names at its counter (getStoreHomePage.json)
        ((androidx.viewpager.widget.ViewPager) banner).setCurrentItem(0, false); // an auto-slide, unstepped here, may have left it at 1 while showing 0
        ((androidx.viewpager.widget.ViewPager) banner).setCurrentItem(1, false);
        settle(300);
        View[] page = {null};
        for (int i = 0; i < banner.getChildCount(); i++) {
            page[0] = banner.getChildAt(i).getLeft() == banner.getScrollX() ? banner.getChildAt(i) : page[0];
        }
        fingerTap(market, page[0]);
        DotCounterActivity store = Robolectric.buildActivity(DotCounterActivity.class, shadowOf(market).getNextStartedActivity()).setup().get();
        assertTrue(awaitTicking(() -> "全部(2)".equals(text(store, R.id.tv_market_dot_counter_lawfirm_tab_all)), 40000, 100));
        assertEquals("61", server.lastParams.get("/v3/shop/getStoreHomePage.json").get("store_id"));
        // and a finger on its package opens it with its templates (getPackageHomePage.json)
        ListView shelf = (ListView) find(store, R.id.load_more_listview);
        int[] pk = {-1};
        for (int i = 0; i < rows(shelf).getCount(); i++) {
            pk[0] = rows(shelf).getItem(i) instanceof DotCounterPackageDetail ? i : pk[0];
        }
        shelf.setSelectionFromTop(pk[0] + shelf.getHeaderViewsCount(), shelf.getHeight() / 3);
        settle(300);
        fingerTap(store, shelf.getChildAt(pk[0] + shelf.getHeaderViewsCount() - shelf.getFirstVisiblePosition()).findViewById(R.id.rl_contract_package_root));
        assertTrue(awaitTicking(() -> "出租方合同套装".equals(text(store, R.id.market_top_bar_title_label)), 40000, 100));
        assertEquals("81", server.lastParams.get("/v3/shop/getPackageHomePage.json").get("pk_id"));
        // its name once in its top bar, its original cost (of its templates) beside its word
        java.util.ArrayList<View> titled = new java.util.ArrayList<>();
        ((ViewGroup) find(store, R.id.market_top_bar_title_label).getParent()).findViewsWithText(titled, "出租方合同套装", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, titled.size());
        TextView cost = (TextView) find(store, R.id.tv_contract_package_detail_original_cost);
        assertEquals("原价：29.8", ((TextView) ((ViewGroup) cost.getParent()).getChildAt(0)).getText() + cost.getText().toString());
        // its use case and its users, each beside its word
        TextView useCase = (TextView) find(store, R.id.tv_contract_package_detail_example_text);
        TextView users = (TextView) find(store, R.id.tv_contract_package_detail_use_text);
        assertEquals("适用场景：房屋出租", ((TextView) ((ViewGroup) useCase.getParent()).getChildAt(0)).getText() + useCase.getText().toString());
        assertEquals("适用人群：出租方", ((TextView) ((ViewGroup) users.getParent()).getChildAt(0)).getText() + users.getText().toString());
        // its 查看全部评论 lists its comments, and a login from the buy flow (refresh state 1) reloads them as a package's
        find(store, R.id.tv_contract_package_deatail_look_all_contents).performClick();
        Activity talk = Robolectric.buildActivity(com.dj.zfwx.client.activity.market.ContractCommentActivity.class, shadowOf(store).getNextStartedActivity()).setup().get();
        assertTrue(awaitTicking(() -> "出租方合同套装".equals(text(talk, R.id.contract_name)), 40000, 100));
        int asks = java.util.Collections.frequency(server.seen, "/v3/shop/getPackageHomePage.json");
        de.greenrobot.event.EventBus.getDefault().post(new com.dj.zfwx.client.activity.market.event.MarketRefreshfEvent(1, -1));
        assertTrue(awaitTicking(() -> java.util.Collections.frequency(server.seen, "/v3/shop/getPackageHomePage.json") > asks, 40000, 100));
        settle(300);
        assertEquals("出租方合同套装", text(talk, R.id.contract_name));
        // its template bought before (7104, 查看) offers the PC / 手机打开 choice; its row sits below Robolectric's 470 px screen, so a click
        ListView inPk = (ListView) find(store, R.id.contract_package_detail_list);
        View[] look = {null};
        assertTrue("the package's templates", awaitTicking(() -> {
            for (int i = 0; i < inPk.getChildCount(); i++) {
                TextView title = inPk.getChildAt(i).findViewById(R.id.tv_document_title);
                look[0] = title != null && "保密协议（双向）".contentEquals(title.getText()) ? inPk.getChildAt(i).findViewById(R.id.bt_market_contract_document_price_buy) : look[0];
            }
            return look[0] != null && look[0].isShown();
        }, 40000, 100));
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        look[0].performClick();
        android.app.Dialog offered = ShadowDialog.getLatestDialog();
        assertTrue("a package's bought template gives the choice", offered != before && offered.isShowing() && offered.findViewById(R.id.rl_dialog_market_pay_check_phone) != null);
        // its 电脑查看 opens the guide: 操作指引 once in its bar, below it the heading and the steps to open the template on a computer
        while (shadowOf(store).getNextStartedActivity() != null) {
            // those started before
        }
        fingerTap(offered.getWindow().getDecorView(), offered.findViewById(R.id.rl_dialog_market_pay_check_pc));
        Activity pcGuide = Robolectric.buildActivity(PcOperationalGuideActivity.class, shadowOf(store).getNextStartedActivity()).setup().get();
        assertEquals("操作指引 | 请在PC端（电脑）查看已购模板 1、 2、 3、 4、 5、 6、", guide(pcGuide));
        // the guide a row of 我的合同's 自己上传 opens (the stand-in has no template of one's own to list there), as MyContractDownloadFragment starts it
        Activity ownGuide = Robolectric.buildActivity(PcEditGuideActivity.class, new Intent(store, PcEditGuideActivity.class).putExtra("from", 2)).setup().get();
        assertEquals("操作指引 | 请在PC端（电脑）查看自建模板 1、 2、 3、 4、 5、 6、", guide(ownGuide));

        // 我的合同 lists my templates on the whole page, and a finger on a row's 评论 opens its rating
        find(market, R.id.bt_market_homepage_contract).performClick();
        ListView mine = (ListView) find(market, R.id.market_mycontract_download_list);
        assertTrue(awaitTicking(() -> {
            find(market, R.id.vp_market_home_viewpager).computeScroll(); // no frame is drawn here to step the slide
            int[] at = new int[2];
            mine.getLocationInWindow(at);
            return at[0] == 0 && rows(mine) != null && rows(mine).getCount() > 0 && mine.getChildCount() > 1; // loaded, and the page has slid in
        }, 20000, 100));
        mine.setSelectionFromTop(1, mine.getHeight() / 3); // the first row, brought up to where it shows whole
        settle(300);
        fingerTap(market, mine.getChildAt(1 - mine.getFirstVisiblePosition()).findViewById(R.id.tv_comment));
        Intent rate = shadowOf(market).getNextStartedActivity();
        assertEquals(ContractEvaluateActivity.class.getName(), rate.getComponent().getClassName());
        // its tags read once chosen and unchosen again: the unchosen tag's ground is not its words' colour
        ContractEvaluateActivity evaluate = Robolectric.buildActivity(ContractEvaluateActivity.class, rate).setup().get();
        assertTrue("getOneComment.json", await(() -> find(evaluate, R.id.tv_first) != null
                && ((TextView) find(evaluate, R.id.tv_first)).getText().length() > 0, 40000));
        TextView tag = (TextView) find(evaluate, R.id.tv_first);
        settle(300);
        View second = find(evaluate, R.id.tv_second); // three tags to a row
        assertTrue(second.getTop() == tag.getTop() && second.getLeft() >= tag.getRight() && second.isShown());
        fingerTap(evaluate, tag);
        fingerTap(evaluate, tag);
        assertTrue(tag.getCurrentTextColor() != ((android.graphics.drawable.GradientDrawable) tag.getBackground()).getColor().getDefaultColor());
        // the older rating screen, on the same extras, saves its stars with its words (the input is cleared once saved)
        ContractEvaluateActivityOld older = Robolectric.buildActivity(ContractEvaluateActivityOld.class,
                new Intent(market, ContractEvaluateActivityOld.class).putExtras(rate)).setup().get();
        ((RatingBar) find(older, R.id.ratingbar)).setRating(4);
        ((EditText) find(older, R.id.comment_input)).setText("条款清楚");
        fingerTap(older, find(older, R.id.contract_input_tv));
        assertTrue("saveComment.json", await(() -> ((EditText) find(older, R.id.comment_input)).getText().length() == 0, 20000));
        assertEquals("4", server.lastParams.get("/v3/shop/saveComment.json").get("starNum"));

        // search: the hot words, and one of them lists what it finds
        ContractSearchActivity search = Robolectric.buildActivity(ContractSearchActivity.class).setup().get();
        ViewGroup hot = (ViewGroup) find(search, R.id.market_search_hot);
        assertTrue("getSearchKeyword.json", await(() -> hot.getChildCount() == 4, 40000));
        assertEquals("租赁", ((TextView) hot.getChildAt(1)).getText().toString());
        hot.getChildAt(1).performClick();
        Intent found = shadowOf(search).getNextStartedActivity();
        assertEquals(ClassifyActivity.class.getName(), found.getComponent().getClassName());
        ClassifyActivity results = Robolectric.buildActivity(ClassifyActivity.class, found).setup().get();
        assertTrue("getDjshGoodsListByCat.json", await(() -> {
            ListView shown = (ListView) find(results, R.id.lv_classify_data_show);
            return shown != null && rows(shown) != null && rows(shown).getCount() == 1 && shown.getHeight() > 0;
        }, 40000));
        assertEquals("房屋租赁合同（出租方版）",
                ((ContractDocument) rows((ListView) find(results, R.id.lv_classify_data_show)).getItem(0)).goodsName);

        // without the market VIP, 立即开通 opens the first purchase (unit 1, the year plan) in the pay-way dialog; Alipay leaves its order unpaid
        BuyDTBVipActivity vip = Robolectric.buildActivity(BuyDTBVipActivity.class,
                new Intent(market, BuyDTBVipActivity.class).putExtra("fromWhere", 92)).setup().get();
        assertTrue("getVip.json", await(() -> server.seen.contains("/v3/shop/getVip.json"), 40000));
        settle(300);
        find(vip, R.id.dtbktsm_ljkt_img).performClick();
        assertTrue(awaitTicking(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.agreecontinue_tv) != null, 10000, 100));
        ShadowDialog.getLatestDialog().findViewById(R.id.renew_zhifubao_all).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.agreecontinue_tv).performClick();
        assertTrue(await(() -> server.seen.contains("/paymanage/pay"), 40000));
        assertEquals("32", server.lastParams.get("/paymanage/pay").get("product_id"));
        assertTrue("the unpaid Alipay order is told as a failed payment, not a WeChat one",
                await(() -> "支付失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 40000));
        assertEquals("2", payCheck("ord10001-1").getString("ret"));
        // back within half a second of the page showing: the overlay prompt it had put off does not come once it is gone
        org.robolectric.android.controller.ActivityController<BuyDTBVipActivity> left = Robolectric.buildActivity(BuyDTBVipActivity.class,
                new Intent(market, BuyDTBVipActivity.class).putExtra("fromWhere", 92)).setup();
        long prompts = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.permission_second_text) != null).count();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(prompts, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.permission_second_text) != null).count());

        // a member's 立即开通 tells him until when his membership runs (getVip.json's endTime)
        signIn("13800000002", "lawyer456");
        BuyDTBVipActivity member = Robolectric.buildActivity(BuyDTBVipActivity.class,
                new Intent(market, BuyDTBVipActivity.class).putExtra("fromWhere", 92)).setup().get();
        settle(300);
        find(member, R.id.dtbktsm_ljkt_img).performClick();
        assertTrue(awaitTicking(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.agreementdes_tv) != null && ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.agreementdes_tv)).getText().toString().endsWith("2030年06月30日"), 10000, 100));
        // with the network gone, 立即开通's 加载中 layer goes once getVip.json fails, and leaves the screen to the finger
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(awaitTicking(() -> loaded(member), 10000, 100));
        app.callback.ApiClient.setServerBase("http://127.0.0.1:1");
        find(member, R.id.dtbktsm_ljkt_img).performClick();
        assertTrue(awaitTicking(() -> loaded(member), 10000, 100));
    }

    /**
     * Like awaitTicking, but the main looper's tasks run one at a time with the clock a frame on before each, as time passes between
     * them on a phone: the store search's pull frame (ultra-ptr's ScrollChecker) posts itself with no delay until its Scroller ends,
     * which one idle() on the paused clock runs for minutes. cond is asked when no task is due.
     */
    private static boolean awaitFrames(java.util.function.BooleanSupplier cond, long realMs) throws InterruptedException {
        org.robolectric.shadows.ShadowLooper main = shadowOf(android.os.Looper.getMainLooper());
        long end = System.currentTimeMillis() + realMs;
        while (System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(16));
            if (!main.isIdle()) {
                main.runOneTask();
            } else if (cond.getAsBoolean()) {
                return true;
            } else {
                Thread.sleep(20);
            }
        }
        return false;
    }

    /** A guide page's shown words: its top bar's, then " | " and, top to bottom, each line below the bar (a step by its number, "2、"). */
    private static String guide(Activity a) {
        View bar = (View) find(a, R.id.market_top_bar_title_label).getParent();
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        int barBottom = at[1] + bar.getHeight();
        StringBuilder inBar = new StringBuilder();
        StringBuilder below = new StringBuilder();
        java.util.ArrayDeque<View> left = new java.util.ArrayDeque<>(java.util.Collections.singleton(a.getWindow().getDecorView()));
        while (!left.isEmpty()) { // depth first, in the order the screen lays them
            View v = left.pop();
            for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
                left.push(((ViewGroup) v).getChildAt(i));
            }
            if (v instanceof TextView && v.isShown() && v.getHeight() > 0 && ((TextView) v).length() > 0) {
                String words = ((TextView) v).getText().toString();
                v.getLocationInWindow(at);
                if (v.getParent() == bar) {
                    inBar.append(words).append(' ');
                } else if (at[1] >= barBottom) {
                    below.append(' ').append(words.matches("\\d、.+") ? words.substring(0, 2) : words);
                }
            }
        }
        return inBar + "|" + below;
    }

    private static String text(Activity a, int id) {
        View v = find(a, id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** The shown template rows of a list, each as its title, pages and downloads, e.g. "保密协议（双向） 1 页 下载 640". */
    private static java.util.List<String> counted(ListView list) {
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            if (r.findViewById(R.id.tv_document_pages) != null && r.findViewById(R.id.tv_document_pages).isShown()) {
                shown.add(((TextView) r.findViewById(R.id.tv_document_title)).getText() + " " + ((TextView) r.findViewById(R.id.tv_document_pages)).getText()
                        + " " + ((TextView) r.findViewById(R.id.tv_document_download_num)).getText());
            }
        }
        return shown;
    }

    private static ListAdapter rows(ListView list) {
        ListAdapter ad = list.getAdapter();
        return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
    }
}
