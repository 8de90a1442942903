/*
 * Shows the message box, a list of message categories loaded from the shop service and refreshed
 * on every resume and after login. Each reply reaches showData, which passes it to
 * setMessageValues. That method refills mMessageListDatas, the list given to the adapter, and
 * posts a MessageEvent carrying the summed unread count. Tapping a row opens
 * NotificationDetailActivity with the row's type id and a title. Going back posts a market refresh
 * event, and four taps on the title toggle the floating service button.
 */
package com.dj.zfwx.client.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.adapter.NotificationBoxAdapter;
import com.dj.zfwx.client.activity.market.bean.MarketNotificationHome;
import com.dj.zfwx.client.activity.market.bean.MarketNotificationHomeNet;
import com.dj.zfwx.client.activity.market.event.MarketRefreshfEvent;
import com.dj.zfwx.client.activity.market.event.MessageEvent;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.market.utils.view.ActivityStackManager;
import com.dj.zfwx.client.activity.market.utils.view.SuperToast;
import com.dj.zfwx.client.activity.market.view.floatview.FloatViewHelper;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.callback.DataCallback;
import app.api.ShopRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class NotificationBoxActivity extends ParentActivity implements View.OnClickListener, DataCallback, AdapterView.OnItemClickListener {

    /**
     * Request code sent with the list request; showData only acts on replies that carry it.
     */
    public static final int NET_REQUEST_CODE = 1;

    private final String TAG = "NotificationBoxActivity";
    private boolean DEBUG = false;

    private ImageView mBack;
    private TextView mTitle;

    private ListView mMessageListView;
    private ArrayList<MarketNotificationHome> mMessageListData;
    private NotificationBoxAdapter mNoticeBoxAdapter;

    private ArrayList<MarketNotificationHomeNet.MessageBox> mMessageListDatas;

    /**
     * Sends the list request; replies come back through this activity's DataCallback methods.
     */
    private ShopRequest mCMManager;
    private boolean mCurrentRefresh = true;
    /**
     * Counts title taps toward the four-tap toggle and is reset to 0 on the fourth tap.
     */
    private int mTopTitleClickNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_contract_messagebox);

        Bundle bundle = getIntent().getExtras();

        mCMManager = new ShopRequest();

        mMessageListDatas = new ArrayList<>();

        RelativeLayout viewBar = (RelativeLayout) findViewById(R.id.tools_bar_rl_view_bar);
        viewBar.setBackgroundColor(getResources().getColor(R.color.color_title_blue));
        AndroidUtil.setStatusBar(this, R.color.color_title_blue);

        mBack = (ImageView) findViewById(R.id.market_top_bar_left_back);
        mTitle = (TextView) findViewById(R.id.market_top_bar_title_label);
        mMessageListView = (ListView) findViewById(R.id.lv_message_box_list);


        mBack.setOnClickListener(this);
        mMessageListView.setOnItemClickListener(this);

        mTitle.setText("消息盒子");

        mTitle.setOnClickListener(this);

        // The adapter is given mMessageListDatas, so later updates change that same list in place
        // and then notify the adapter.
        mNoticeBoxAdapter = new NotificationBoxAdapter(this, mMessageListDatas);
        mMessageListView.setAdapter(mNoticeBoxAdapter);

        // Clears the stack helper, then adds this activity under TAG.
        ActivityStackManager.clearStack();
        ActivityStackManager.add2Stack(TAG, this);
    }

    @Override
    protected void onLoginSuccess() {
        refreshList();
    }


    /*
           消息盒子列表
     */
    private void refreshList() {
        // Sends the access token; the request code lets showData route the reply to
        // setMessageValues.
        mCMManager.getSystemMessage(MyApplication.getInstance().getAccess_token(), this, MarketNotificationHomeNet.class, NotificationBoxActivity.NET_REQUEST_CODE);
    }

    @Override
    public void onResume() {
        // Reloading before the superclass call refreshes the list every time the screen returns to
        // the front, not only when it is first created.
        refreshList();
        super.onResume();
    }

    @Override
    public void showData(ResponseData rd) {
        // A reply rejected by checkLogin is dropped without touching the list.
        if(!checkLogin(rd)) {
            return;
        }
        switch (rd.requestCode) {
            case NET_REQUEST_CODE:
                setMessageValues(rd);
                break;
        }
    }

    private void setMessageValues(ResponseData rd){
        // The list changes only when the reply has JSON text and a parsed
        // MarketNotificationHomeNet object; any other reply leaves the current rows as they are.
        if (rd.jsonString != null) {
            if (rd.obj != null && MarketNotificationHomeNet.class.isInstance(rd.obj)) {
                MarketNotificationHomeNet mdNet = (MarketNotificationHomeNet) rd.obj;
                // Clearing first rebuilds the list from the latest reply instead of appending
                // duplicates on each resume.
                mMessageListDatas.clear();

                if (mdNet.list != null) {
                    // Sums the unread counts across all categories and posts the total through
                    // EventBus; for example, counts 2 and 3 post 5, and an empty list posts 0.
                    int c = 0;
                    for (int i = 0; i < mdNet.list.size(); i++) {
                        c += mdNet.list.get(i).msgCount;
                    }
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.msgCount = c;
                    EventBus.getDefault().post(messageEvent);

                    mMessageListDatas.addAll(mdNet.list);
                    mNoticeBoxAdapter.notifyDataSetChanged();
                } else {
                    //本地测试数据。。。
                    for (int i = 0; i < 2; i++) {
                        MarketNotificationHomeNet.MessageBox md = new MarketNotificationHomeNet.MessageBox();
                        md.createTime = "2016-11-30 13:58:11";
                        md.typeName = "通知消息";
                        md.messageDesc = "您有新的消息！";
                        md.orderSort = 1;
                        if (i > 0) {
                            md.typeName = "系统消息";
                            md.orderSort = 1;
                        }
                        mMessageListDatas.add(md);
                    }
                    mNoticeBoxAdapter.notifyDataSetChanged();
                }
            }
            if (DEBUG) {
                Log.i(TAG, "showData-->" + rd.jsonString);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.market_top_bar_left_back://回退
                onBackPressed();
                break;
            case R.id.message_rl://通知消息
                Intent intent_notification = new Intent(this, NotificationDetailActivity.class);
                Bundle bundle_notification = new Bundle();
                bundle_notification.putString("title", "通知消息");
                intent_notification.putExtras(bundle_notification);
                startActivity(intent_notification);
                break;
            case R.id.market_top_bar_title_label:
                mTopTitleClickNum++;

                // On the fourth tap the stored service-popup flag is inverted and saved, and the
                // counter restarts. For example, a stored false becomes true and the toast reports
                // it as on.
                if (mTopTitleClickNum == 4) {
                    boolean open = !DataTools.getServicePop(this);
                    DataTools.setServicePop(this, open);
                    mTopTitleClickNum = 0;
                    SuperToast.showToast(this, "悬浮按钮:" + (open ? "开！" : "关！"));
                    // Turning the flag off also hides the floating view; any exception thrown
                    // while hiding is caught and ignored.
                    if(!open){
                        try{
                            FloatViewHelper.getInstance(this).hide();
                        }catch (Exception e){}
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row object is cast to MessageBox, the type stored in the adapter's list.
        MarketNotificationHomeNet.MessageBox mf = (MarketNotificationHomeNet.MessageBox) adapterView.getAdapter().getItem(i);
        Intent intent = new Intent(this, NotificationDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type_id", mf.typeId);

        // Type 2 gets the system-message title and type 1 the notification title; any other type
        // opens the detail screen with no title extra.
        if (mf.typeId == 2) {
            bundle.putString("title", "系统消息");
        } else if (mf.typeId == 1) {
            bundle.putString("title", "通知消息");
        }

        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The refresh event is posted before the activity finishes and is tagged as coming from
        // the message box.
        EventBus.getDefault().post(new MarketRefreshfEvent(1,MarketRefreshfEvent.FROM_MESSAGE_BOX));
        super.onBackPressed();
    }
}
