/*
 * Shows a system-message screen with four tabs. Two of them fill a RecyclerView with ten
 * placeholder entries, and one shows a paged notification list loaded through ShopRequest. The
 * paged list uses refreshList or loadMoreList to send a request with NET_REQUEST_CODE, and the
 * reply comes back through showData to setMessageListData. That method merges the page, moves
 * mPageNumber forward and then sends a second request with NET_REQUEST_CODE_SET_READ to mark the
 * unread ids as read. mCurrentRefresh and mPageNumber are shared between these steps and decide
 * whether a reply replaces the list or is added to it.
 */
package com.dj.zfwx.client.activity.new_message;

import com.chad.library.adapter.base.BaseQuickAdapter;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonLoginActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CourseSelCenterContainerActivity;
import com.dj.zfwx.client.activity.market.adapter.NotificationDetailAdapter;
import com.dj.zfwx.client.activity.market.bean.MarketNotificationDetail;
import com.dj.zfwx.client.activity.market.bean.MarketNotificationDetailNet;
import com.dj.zfwx.client.activity.market.bean.NetBean;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.callback.DataCallback;
import app.api.ShopRequest;

import in.srain.cube.views.ptr.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统信息
 */
public class SystemPromptActivity extends ParentActivity implements View.OnClickListener, DataCallback {

    /**
     * Backs the tab content that uses AdapterSystemHint; the point and class tabs swap its adapter
     * on each tap.
     */
    private RecyclerView system_msg_recyclerview;
    /**
     * The first layout wraps the RecyclerView; the second wraps the paged notification list.
     * onClick makes exactly one of them visible.
     */
    private SmartRefreshLayout system_msg_smartrefresh, system_msg_tem_smartrefresh;
    private TextView point_money, is_point, class_time, is_class, model, is_model, article, is_article;
    private View is_view_point, is_view_class, is_view_model, is_view_article;
    /**
     * Holds one flag per tab, in the order point, class, model, article; onClick sets a flag to
     * true and nothing in this class clears it.
     */
    private boolean[] isClick = new boolean[4];
    private ImageView mBack;
    private TextView mTitle;
    private String mTitleText;
    private AdapterSystemHint adapterNoticeMessage;
    private List<DataMessageBean> list;

    private NotificationDetailAdapter mNDAdapter;
    private LoadMoreListView mLoadMoreListView;
    private List<MarketNotificationDetail> mDataItems;
    private ShopRequest mCMManager;
    private final String TAG = "NotificationDetail";
    private boolean DEBUG = false;
    /**
     * Request codes that showData switches on to route each network reply to its handler.
     */
    public static final int NET_REQUEST_CODE = 1;
    public static final int NET_REQUEST_CODE_SET_READ = 2;
    private final int INIT_PAGE_NUMBER = 1;
    private boolean mCurrentRefresh;
    /**
     * Page to request next; it starts at 1, goes back to 1 on each refresh, and goes up by one
     * after each reply that leaves more items on the server.
     */
    private int mPageNumber = INIT_PAGE_NUMBER;
    private int mPageSize = 20;
    /**
     * Message category sent with every list request, read from the "type_id" extra with a default
     * of 1; it also picks the flag passed when marking messages read.
     */
    private int mTypeId = 1;
    private Handler mHandler;


    private void initAdapter() {

        // The local list declared below hides the list field, so this setup does not touch the
        // field.
        system_msg_smartrefresh = findViewById(R.id.system_msg_smartrefresh);
        system_msg_recyclerview = findViewById(R.id.system_msg_recyclerview);


        //系统提示消息适配器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        system_msg_recyclerview.setLayoutManager(linearLayoutManager);//设置显示线性布局
        system_msg_recyclerview.setItemViewCacheSize(100);
        //提高Recyclerview性能
        RecyclerView.RecycledViewPool recycledViewPool = system_msg_recyclerview.getRecycledViewPool();
        // Raises the pool limit for view type 0 only, so up to 100 recycled holders of that type
        // are kept.
        recycledViewPool.setMaxRecycledViews(0, 100);

        List<DataMessageBean> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(new DataMessageBean(1, "你好"));

        }

        BaseQuickAdapter<DataMessageBean, BaseViewHolder> baseQuickAdapter = new AdapterSystemHint(list);

        system_msg_recyclerview.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A logged-out user whose group choice is 0 or 12 is sent to login (12 adds the
                // "tabxk" jump extras). Any other group choice, and every logged-in user, goes to
                // the course center.
                if (!MyApplication.getInstance().isLogin()) {
                    if (MyApplication.getInstance().getGroupChoose()==0){
                            Intent intent =new Intent(SystemPromptActivity.this, CommonLoginActivity.class);
                            startActivity(intent);
                    }else if (MyApplication.getInstance().getGroupChoose()==12) {
                        Intent intent = new Intent(SystemPromptActivity.this, CommonLoginActivity.class);
                        intent.putExtra("loginJumpFrom", "tabxk");
                        intent.putExtra("loginJumpFromSpecial", true);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(SystemPromptActivity.this, CourseSelCenterContainerActivity.class);
                        startActivity(intent);
                    }
                }else {
                    Intent intent = new Intent(SystemPromptActivity.this, CourseSelCenterContainerActivity.class);
                    startActivity(intent);
                }
            }
        });


    }

    private void initView() {
        // Assumes the activity was started with extras; getExtras() returns null otherwise and the
        // next line would throw.
        Bundle bundle = getIntent().getExtras();
        mTitleText = bundle.getString("title");
        mTypeId = bundle.getInt("type_id", 1);
        mDataItems = new ArrayList<>();

        point_money = findViewById(R.id.point_money);
        is_point = findViewById(R.id.is_point);
        is_view_point = findViewById(R.id.is_view_point);
        class_time = findViewById(R.id.class_time);
        is_class = findViewById(R.id.is_class);
        is_view_class = findViewById(R.id.is_view_class);
        model = findViewById(R.id.model);
        is_model = findViewById(R.id.is_model);
        is_view_model = findViewById(R.id.is_view_model);
        article = findViewById(R.id.article);
        is_article = findViewById(R.id.is_article);
        is_view_article = findViewById(R.id.is_view_article);
        RelativeLayout system_back_rel = findViewById(R.id.system_back_rel);
        RelativeLayout point_lay = findViewById(R.id.point_lay);
        point_lay.setOnClickListener(this);
        RelativeLayout class_lay = findViewById(R.id.class_lay);
        class_lay.setOnClickListener(this);
        RelativeLayout model_lay = findViewById(R.id.model_lay);
        model_lay.setOnClickListener(this);
        RelativeLayout article_lay = findViewById(R.id.article_lay);
        article_lay.setOnClickListener(this);
        system_back_rel.setOnClickListener(this);


        // Finds the first refresh layout and attaches its adapter before any tab can be tapped,
        // since onClick uses those views.
        initAdapter();

        mHandler = new Handler();
        // Must exist before refreshList below, which uses it to send the first request.
        mCMManager = new ShopRequest();

        system_msg_tem_smartrefresh = findViewById(R.id.system_msg_tem_smartrefresh);
        mLoadMoreListView = (LoadMoreListView) findViewById(R.id.lv_market_homepage_bottom_list);

        mNDAdapter = new NotificationDetailAdapter(SystemPromptActivity.this, mDataItems);
        mLoadMoreListView.setAdapter(mNDAdapter);
        // Starts the first page load as soon as the list and its adapter are attached.
        refreshList();
    }


    @Override
    public void showData(ResponseData data) {
        // Dismisses the progress dialog before the login check, so the dialog also closes on an
        // early return.
        cancelProgressBarDialog();
        // When checkLogin fails, the reply is dropped without calling either handler.
        if (!checkLogin(data)) {
            return;
        }
        switch (data.requestCode) {
            case NET_REQUEST_CODE:
                setMessageListData(data);
                break;
            case NET_REQUEST_CODE_SET_READ:
                setMessageRea(data);
                break;
            default:
                break;
        }


        if (DEBUG) {
            Log.i(TAG, "showData-->" + data.jsonString);
        }
    }


    @Override
    public void cancelProgressBarDialog() {
        super.cancelProgressBarDialog();
    }


    private void setMessageListData(ResponseData data) {
        // A refresh reply replaces the items already held. A load-more reply keeps them and ends
        // the list's loading-more state.
        if (mCurrentRefresh) {
            mDataItems.clear();
        } else {
            mLoadMoreListView.onLoadMoreComplete();
        }

        // The reply is used only if it parsed into a MarketNotificationDetailNet. Otherwise
        // nothing is added and mPageNumber stays the same.
        if (data.jsonString != null && data.obj != null && MarketNotificationDetailNet.class.isInstance(data.obj)) {
            MarketNotificationDetailNet n = (MarketNotificationDetailNet) data.obj;
            if (n.items != null && n.items.size() != 0) {
                mDataItems.addAll(n.items);
                // Category 1 marks messages read with false, and every other category uses true.
                if (mTypeId == 1) {
                    setMessageRead(n.items, false);
                } else {
                    setMessageRead(n.items, true);
                }
            }

            mNDAdapter.notifyDataSetChanged();
            // Stops paging once the items held reach the server's total. With count 45 and page
            // size 20, the replies leave 20, 40 and then 45 items; mPageNumber goes 1→2→3, and
            // then no more loads are made.
            if (mDataItems.size() >= n.count) {
                mLoadMoreListView.setNoMoreToLoad();
            } else {
                mPageNumber++;
            }
        }
    }


    private void setMessageRea(ResponseData data) {
        // Handles the reply to the mark-read request; it only logs the message when ret is 0 and
        // DEBUG is on, and does not change the displayed items.
        if (data != null&&data.obj!=null&&NetBean.class.isInstance(data.obj)){
            NetBean netBean = (NetBean) data.obj;
            if (netBean.ret == 0) {
                if (DEBUG) {
                    Log.i(TAG, "setMessageRea" + netBean.msg);
                }
            }
        }


    }


    /**
     * 设置消息已读
     */
    private void setMessageRead(List<MarketNotificationDetail> items, boolean hasNext) {

        // Builds a comma-separated list of the unread message ids in this page.
        StringBuffer mMsgIdStr = new StringBuffer();

        if (items != null && items.size() != 0) {

            String split = ",";
            for (int i = 0; i < items.size(); i++) {
                MarketNotificationDetail md = items.get(i);
                // No separator is added after the last item, but an earlier unread id keeps its
                // comma when the items after it are already read.
                if (i == items.size() - 1) {
                    split = "";
                }
                if (md.isRead == 0) {
                    mMsgIdStr.append(md.msgId + split);
                }
            }
            // Removes that one trailing comma. For ids 5 and 6 unread and 7 read, the buffer holds
            // "5,6," and is trimmed to "5,6".
            if (mMsgIdStr.length() > 0 && mMsgIdStr.charAt(mMsgIdStr.length() - 1) == ',') {
                mMsgIdStr.deleteCharAt(mMsgIdStr.length() - 1);
            }
            // The request is sent whenever the page has items, even when none of them were unread.
            mCMManager.setMessageRead(hasNext, MyApplication.getInstance().getAccess_token(), mMsgIdStr.toString(), SystemPromptActivity.this,
                    NetBean.class, NET_REQUEST_CODE_SET_READ);
        }

    }


    @Override
    public void onClick(View v) {
        // Each tab highlights its own label with color_333333, bold type and a visible indicator,
        // and resets the other three to color_666666 and normal type.
        switch (v.getId()) {
            case R.id.article_lay:
                // The article tab shows the RecyclerView layout but keeps whichever adapter it
                // already holds.
                system_msg_smartrefresh.setVisibility(View.VISIBLE);
                system_msg_tem_smartrefresh.setVisibility(View.GONE);
                isClick[3] = true;

                point_money.setTextColor(getResources().getColor(R.color.color_666666));
                point_money.setTypeface(null, Typeface.NORMAL);
                is_view_point.setVisibility(View.GONE);
                class_time.setTextColor(getResources().getColor(R.color.color_666666));
                class_time.setTypeface(null, Typeface.NORMAL);
                is_view_class.setVisibility(View.GONE);
                model.setTextColor(getResources().getColor(R.color.color_666666));
                model.setTypeface(null, Typeface.NORMAL);
                is_view_model.setVisibility(View.GONE);
                article.setTextColor(getResources().getColor(R.color.color_333333));
                article.setTypeface(null, Typeface.BOLD);
                is_view_article.setVisibility(View.VISIBLE);
                break;
            case R.id.system_back_rel:
                finish();
                break;
            case R.id.class_lay:
                system_msg_smartrefresh.setVisibility(View.VISIBLE);
                system_msg_tem_smartrefresh.setVisibility(View.GONE);
                // Rebuilds the RecyclerView with ten placeholder entries of type 2, replacing its
                // adapter on every tap.
                list = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    list.add(new DataMessageBean(2, "你好"));

                }
                adapterNoticeMessage = new AdapterSystemHint(list);
                system_msg_recyclerview.setAdapter(adapterNoticeMessage);
                isClick[1] = true;

                point_money.setTextColor(getResources().getColor(R.color.color_666666));
                point_money.setTypeface(null, Typeface.NORMAL);
                is_view_point.setVisibility(View.GONE);
                class_time.setTextColor(getResources().getColor(R.color.color_333333));
                class_time.setTypeface(null, Typeface.BOLD);
                is_view_class.setVisibility(View.VISIBLE);
                model.setTextColor(getResources().getColor(R.color.color_666666));
                model.setTypeface(null, Typeface.NORMAL);
                is_view_model.setVisibility(View.GONE);
                article.setTextColor(getResources().getColor(R.color.color_666666));
                article.setTypeface(null, Typeface.NORMAL);
                is_view_article.setVisibility(View.GONE);
                break;
            case R.id.model_lay:
                // The model tab is the only tab that shows the paged notification list in place of
                // the RecyclerView.
                system_msg_smartrefresh.setVisibility(View.GONE);
                system_msg_tem_smartrefresh.setVisibility(View.VISIBLE);
                isClick[2] = true;

                point_money.setTextColor(getResources().getColor(R.color.color_666666));
                point_money.setTypeface(null, Typeface.NORMAL);
                is_view_point.setVisibility(View.GONE);
                class_time.setTextColor(getResources().getColor(R.color.color_666666));
                class_time.setTypeface(null, Typeface.NORMAL);
                is_view_class.setVisibility(View.GONE);
                model.setTextColor(getResources().getColor(R.color.color_333333));
                model.setTypeface(null, Typeface.BOLD);
                is_view_model.setVisibility(View.VISIBLE);
                article.setTextColor(getResources().getColor(R.color.color_666666));
                article.setTypeface(null, Typeface.NORMAL);
                is_view_article.setVisibility(View.GONE);
                break;
            case R.id.point_lay:
                system_msg_smartrefresh.setVisibility(View.VISIBLE);
                system_msg_tem_smartrefresh.setVisibility(View.GONE);
                // Rebuilds the RecyclerView with ten type-1 placeholder entries, the same content
                // that initAdapter sets up at start.
                list = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    list.add(new DataMessageBean(1, "你好"));

                }
                adapterNoticeMessage = new AdapterSystemHint(list);
                system_msg_recyclerview.setAdapter(adapterNoticeMessage);
                isClick[0] = true;

                point_money.setTextColor(getResources().getColor(R.color.color_333333));
                point_money.setTypeface(null, Typeface.BOLD);
                is_view_point.setVisibility(View.VISIBLE);
                class_time.setTextColor(getResources().getColor(R.color.color_666666));
                class_time.setTypeface(null, Typeface.NORMAL);
                is_view_class.setVisibility(View.GONE);
                model.setTextColor(getResources().getColor(R.color.color_666666));
                model.setTypeface(null, Typeface.NORMAL);
                is_view_model.setVisibility(View.GONE);
                article.setTextColor(getResources().getColor(R.color.color_666666));
                article.setTypeface(null, Typeface.NORMAL);
                is_view_article.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up all views by id.
        setContentView(R.layout.activity_system_prompt);

        AndroidUtil.setStatusBar(SystemPromptActivity.this, R.color.color_2932e1);
        initView();

    }

    protected void refreshList() {
        // Checks the previous request's mode before overwriting it; if that was a refresh and the
        // list had been marked finished, loading is turned back on.
        if (mCurrentRefresh) {
            if (mLoadMoreListView != null && mLoadMoreListView.getIsSetNoLoad()) {
                mLoadMoreListView.setOkToLoad();
            }

        }
        mPageNumber = INIT_PAGE_NUMBER;
        // Marks the coming reply as a refresh so setMessageListData clears the old items instead
        // of adding to them.
        mCurrentRefresh = true;
        mCMManager.getMyMessage(mPageNumber, mPageSize, MyApplication.getInstance().getAccess_token(), mTypeId, SystemPromptActivity.this,
                MarketNotificationDetailNet.class, NET_REQUEST_CODE);
    }

    /**
     * Asks for the page in mPageNumber, which setMessageListData has already advanced. The false
     * flag makes that reply add to the list rather than replace it.
     */
    protected void loadMoreList() {
        mCurrentRefresh = false;
        mCMManager.getMyMessage(mPageNumber, mPageSize, MyApplication.getInstance().getAccess_token(), mTypeId,
                SystemPromptActivity.this, MarketNotificationDetailNet.class, NET_REQUEST_CODE);
    }


}
