/*
 * Shows one group's message thread, a member strip that slides in for a while, paged loading of
 * older messages, and a send box. onCreate first reads the group id, state and name from the
 * intent and builds the views. It then chains requests through myHandler: members first, then the
 * user's details if logged in, then the first message page, and each step goes on whether or not
 * the one before it succeeded. Message pages go back through getHandle() and are merged by
 * onDataReady. pageno, count, list and the isMore/isRefresh flags are shared by the scroll
 * listener, the pull-down listener and the request callbacks.
 */
package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dj.zfwx.client.bean.DianMember;
import com.dj.zfwx.client.bean.Discuss;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.SimplePullDownView;

import app.api.OfflineManager;
import app.api.UserApi;
import app.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class DianDetailActivity extends ParentActivity {

    /**
     * Message codes for myHandler. USERDETAIL and USERDETAIL_FAILED are handled the same way, so
     * message loading goes on after either result.
     */
    public final static int GET_READY_FOR_GETMEMBER = 1200;
    public final static int GET_READY_FOR_SENDCONTENT = 1201;
    public final static int GET_READY_FOR_USERDETAIL = 1202;
    public final static int GET_READY_FOR_USERDETAIL_FAILED = 1203;
    public final static int POST_MESSAGE_FAILED = 1204;
    private static final String TAG = "DianDetailActivity";
    /**
     * Messages in display order, oldest first. Each parsed item is put at index 0, and older pages
     * are added in front on pull-down. The adapter holds this same list and reads it directly.
     */
    private List<Discuss> list = new ArrayList<Discuss>();
    private DianDetailAdapter adapter;
    private EditText inputEditText;
    private String dianId;
    /**
     * Total message count from the server. It caps pageno and is only updated when a page returns
     * at least one item.
     */
    private int count;
    /**
     * Page of the last message request, counted from 1 with 20 messages a page. It is set back to
     * its old value when that request fails.
     */
    private int pageno;
    /**
     * Loading row that is put into footer_layout while a scroll-started reload runs. A child in
     * footer_layout is what marks a load as running.
     */
    private LinearLayout foot;
    /**
     * Fixed list footer. It is emptied by code 7979 and by onDataReady after a load that is not
     * paging.
     */
    private LinearLayout footer_layout;

    private ScrollView scrollView;

    private ArrayList<DianMember> listMembers = new ArrayList<DianMember>();

    private String dianName;

    private TextView nocontentTextView;

    /**
     * 0 picks the group title, 1 the class title and any other value the course title. It is also
     * passed on to DianInfoActivity.
     */
    private int state = 0;
    /**
     * True while the running request pages older messages, so assembleToDianMessageList keeps the
     * existing rows instead of clearing them.
     */
    private boolean isMoreOfDiscuss = false;
    private boolean isRefresh = false;// 是否滑动到底部
    /**
     * Copied from isRefresh when a touch scroll starts. If it is still true when scrolling goes
     * idle, a reload is started.
     */
    private boolean isLoadForRefresh = false;
    private SimplePullDownView pullDownView;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //			用户相关数据...
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private String username;
    /**
     * Read from ISFROMTURN and passed to OfflineManager.setPreApi on create and on each resume.
     */
    private boolean isFromTurn = false;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //			Handler方法监听...
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case GET_READY_FOR_GETMEMBER:
                    onDataReadyForGetGroupMember(msg.obj);
                    break;
                case GET_READY_FOR_SENDCONTENT:
                    onDataReadyForSendContent();
                    break;
                // Sent by group_messages on each failure path. It stops the pull-down spinner and
                // removes the loading row so a later scroll can start a load again.
                case 7979:
                    if (pullDownView != null) {
                        pullDownView.onRefreshComplete();
                    }
                    footer_layout.removeAllViews();
                    break;
                case GET_READY_FOR_USERDETAIL:
                case GET_READY_FOR_USERDETAIL_FAILED:

                    // Messages load either way. On failure username stays unset, and the adapter
                    // gets that value.
                    onDataReadyForGetUserInfo();
                    break;
                case POST_MESSAGE_FAILED:
                    onDataReadyForPostMessageFailed();
                    break;
                default:

                    break;
            }
        }

        ;
    };
    /**
     * -2 means no touch gesture has started yet. A touch scroll sets both to -1, the first
     * onScroll after that records refStart, and each later one moves refEnd, so refEnd >= refStart
     * means the gesture did not end higher up the list.
     */
    private int refStart = -2;
    private int refEnd = -2;
    /**
     * 信息列表滑动时的监听器...
     */
    private OnScrollListener listScrollListener = new OnScrollListener() {
        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // 列表的最下边刚好等于总条目
            // 条目+首条目=总条目时，判断已经到底，则可以加载下一页数据..
            isRefresh = firstVisibleItem + visibleItemCount >= list.size() && totalItemCount > 0 && firstVisibleItem > 0;
            if (refStart == -1) {
                refStart = firstVisibleItem;
            }
            refEnd = firstVisibleItem;
            // Once the last row is out of view and the bottom test fails, the stored load request
            // is dropped.
            if ((firstVisibleItem + visibleItemCount) < totalItemCount) {
                if (isRefresh == false) {
                    isLoadForRefresh = false;
                }
            }

        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            // 当不滚动时
            // 剩余时加载
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && isLoadForRefresh) {
                // A child in footer_layout means a load is already running, so nothing new is
                // started.
                if (footer_layout.getChildCount() >= 1) {

                } else if (refEnd >= refStart) {
                    // Shows the loading row, scrolls to it and calls group_messages(false). That
                    // resets pageno to 1 and replaces the list instead of paging.
                    footer_layout.addView(foot);
                    absListView.setSelection(list.size() + 1);
                    group_messages(false);
                }
            }

            // Start of a drag: reset the gesture range and decide from the current position
            // whether this gesture may start a load.
            if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                refStart = -1;
                refEnd = -1;
                isLoadForRefresh = isRefresh;
            }
        }

    };

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //			点信息界面的内容输入框及监听函数....
    ///////////////////////////////////////////////////////////////////////////////////////////////
    private String mainOldText = null;
    /**
     * Caret position one before the selection end at the moment of the change. It is used to put
     * the caret back when an edit that is too long is undone.
     */
    private int mainBeforeChangedCursorIndex = 0;
    private TextWatcher mainEditWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            mainOldText = s.toString();
            mainBeforeChangedCursorIndex = inputEditText.getSelectionEnd() - 1;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Remaining allowance out of 150, as measured by AndroidUtil.isChineseAndNumber. A
            // negative value means the edit went over the limit, so the text from before the edit
            // is put back and a toast is shown.
            double now = 150.0 - AndroidUtil.isChineseAndNumber(s.toString(), false);
            if (now < 0) {
                inputEditText.setText(mainOldText);
                // The index is checked against the length of the restored text because
                // setSelection rejects positions outside the text.
                if (mainBeforeChangedCursorIndex >= 0 && mainBeforeChangedCursorIndex <= inputEditText.getText().length()) {
                    inputEditText.setSelection(mainBeforeChangedCursorIndex);
                }
                showToast(R.string.law_category_input_over_150);
            }
        }
    };
    /**
     * 输入框发送键进行消息上传
     */
    private TextView.OnEditorActionListener inputEditActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
            // Only the send action is handled. Returning false leaves the event to the default
            // handling as well.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (MyApplication.getInstance().isLogin()) {
                    group_post_message(v.getText().toString().trim());
                } else {
                    // When not logged in, the post waits for the login dialog's callback and reads
                    // the field again at that time.
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            group_post_message(v.getText().toString().trim());
                        }
                    });
                }
            }
            return false;
        }
    };

    /**
     * Fetches the logged-in user's details with the app's access token. On success it stores the
     * real name for the adapter and the head image URL in MyApplication. Every result sends one of
     * the two USERDETAIL codes to myHandler, which loads the first message page, and failures also
     * send 10001 or 10002 to getHandle().
     */
    private void user_detail() {
        showProgressBarDialog(R.id.group_detail_view_all);
        String access_token = MyApplication.getInstance().getAccess_token();
        new UserApi().getUserDetail(access_token, new ResponseCallback() {

            @Override
            public void handleError(int statusCode) {
                Log.e(TAG, "\t Error code: " + statusCode);
                myHandler.sendEmptyMessage(GET_READY_FOR_USERDETAIL_FAILED);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jo) {
                int ret = jo.optInt("ret", 0);
                String message = jo.optString("msg", "");
                setFailedMessage(ret, message);
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        UserInfo userInfo = new UserInfo(jo);
                        username = userInfo.realname;
                        MyApplication.getInstance().setHeadUrl(userInfo.image);
                        myHandler.sendEmptyMessage(GET_READY_FOR_USERDETAIL);
                    } catch (Exception e) {
                        e.printStackTrace();
                        myHandler.sendEmptyMessage(GET_READY_FOR_USERDETAIL_FAILED);
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    myHandler.sendEmptyMessage(GET_READY_FOR_USERDETAIL_FAILED);
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, false);
    }

    /**
     * Replaces listMembers with the items array of a member response. A null obj, sent on failure,
     * keeps the old list. If items is missing, new JSONArray throws before clear and the list is
     * also kept.
     */
    public void assembleToDianMemberList(Object obj) {
        if (obj == null) {
            return;
        }
        try {
            JSONObject jo = (JSONObject) obj;
            JSONArray ja = new JSONArray(jo.optString("items"));
            listMembers.clear();
            if (ja.length() > 0) {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jb = ja.optJSONObject(i);
                    if (jb != null) {
                        DianMember dianInfo = new DianMember(jb);
                        listMembers.add(dianInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges a message page into list. Each item goes to index 0, so a page [A, B, C] becomes C,
     * B, A in front of whatever is kept. The list is only kept, not cleared first, while
     * isMoreOfDiscuss is true.
     */
    public void assembleToDianMessageList(Object obj) {
        if (obj == null) {
            return;
        }
        try {
            JSONObject jo = (JSONObject) obj;
            JSONArray ja = new JSONArray(jo.optString("items"));

            if (!isMoreOfDiscuss) {
                list.clear();
            }
            if (ja.length() > 0) {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jb = ja.optJSONObject(i);
                    if (jb != null) {
                        Discuss dianInfo = new Discuss(jb);
                        list.add(0, dianInfo);
                    }
                }
                // count changes only when the page is not empty, so an empty page past the end
                // keeps the last total.
                count = jo.optInt("count", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the member list for dianId. Success hands the whole response to myHandler. Failure
     * still sends GET_READY_FOR_GETMEMBER with a null obj, so the chain on to user details and
     * messages goes on.
     */
    void group_members() {
        showProgressBarDialog(R.id.group_detail_view_all);
        new OfflineManager().getGroupMembers(dianId, new ResponseCallback() {

            @Override
            public void handleError(final int statusCode) {
                Log.e(TAG, "\t Error code: " + statusCode);
                getHandle().sendEmptyMessage(10001);
                myHandler.sendEmptyMessage(GET_READY_FOR_GETMEMBER);
            }

            @Override
            public void handleResponse(final JSONObject jo) {
                int ret = jo.optInt("ret", 0);
                String message = jo.optString("msg", "");
                setFailedMessage(ret, message);
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        Message msg = new Message();
                        msg.what = GET_READY_FOR_GETMEMBER;
                        msg.obj = jo;
                        myHandler.sendMessage(msg);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                    myHandler.sendEmptyMessage(GET_READY_FOR_GETMEMBER);
                }
            }
        });
    }

    /**
     * Requests one page of 20 messages for dianId. The page number comes from isMore and the
     * number of rows held. The response is tagged with ISMORE and handed to getHandle(), and any
     * failure restores pageno and sends 7979 to myHandler.
     */
    void group_messages(final boolean isMore) {
        isMoreOfDiscuss = isMore;
        // Saved so every failure path can undo the page step.
        final int prevPageno = pageno;
        // Paging only happens once at least one full page of 20 is held. Otherwise the call falls
        // back to a fresh first-page load with the progress dialog, even when isMore was true.
        if (isMore && list != null && list.size() >= 20) {
            pageno++;
            // Caps pageno at one past the last page. With count 45, count / 20 + 1 is 3, so a step
            // from 3 to 4 stays 4, and a later step from 4 to 5 is set back to 4.
            if (pageno > (count / 20 + 1)) {
                pageno = count / 20 + 2;
            }
        } else {
            showProgressBarDialog(R.id.group_detail_view_all);
            pageno = 1;// init为第一页
            isMoreOfDiscuss = false;
        }
        new OfflineManager().getGroupMessages(dianId, pageno, 20, new ResponseCallback() {

            @Override
            public void handleError(final int statusCode) {
                Log.e(TAG, "\t Error code: " + statusCode);
                pageno = prevPageno;
                getHandle().sendEmptyMessage(10001);
                myHandler.sendEmptyMessage(7979);
            }

            @Override
            public void handleResponse(final JSONObject jo) {
                int ret = jo.optInt("ret", 0);
                String message = jo.optString("msg", "");
                setFailedMessage(ret, message);
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        // ISMORE records the caller's argument, not the fallback above, so it can
                        // be true while isMoreOfDiscuss is false. onDataReady reads it back to
                        // choose how to scroll.
                        jo.put("ISMORE", isMore);
                        Message msg = new Message();
                        msg.what = 3490;
                        msg.obj = jo;
                        // The page goes to the parent's handler under code 3490, not to myHandler.
                        getHandle().sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        pageno = prevPageno;
                        myHandler.sendEmptyMessage(7979);
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    pageno = prevPageno;
                    getHandle().sendEmptyMessage(10002);
                    myHandler.sendEmptyMessage(7979);
                }
            }
        });
    }

    /**
     * Posts content to the group. Success leads to onDataReadyForSendContent, and ret 60001 shows
     * the post-failed dialog. Other non-zero ret values send 10002, and request errors send 10001,
     * to getHandle().
     */
    void group_post_message(final String content) {
        Log.i(TAG, "group_post_message content = " + content);
        showProgressBarDialog(R.id.group_detail_view_all);
        new OfflineManager().postMessage(dianId, content, new ResponseCallback() {

            @Override
            public void handleError(final int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(final JSONObject jo) {
                int ret = jo.optInt("ret", 0);
                String message = jo.optString("msg", "");
                setFailedMessage(ret, message);
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        Message msg = new Message();
                        msg.what = GET_READY_FOR_SENDCONTENT;
                        msg.obj = jo;
                        myHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    if (ret == 60001) {
                        myHandler.sendEmptyMessage(POST_MESSAGE_FAILED);
                    } else {
                        getHandle().sendEmptyMessage(10002);
                    }
                }
            }
        });
    }

    /**
     * Extras are read only when the intent has any. Otherwise dianId and dianName stay null and
     * state stays 0.
     */
    void initInstance() {
        if (getIntent().getExtras() != null) {
            dianId = getIntent().getStringExtra("DID");
            state = getIntent().getIntExtra("DSTATE", 0);
            dianName = getIntent().getStringExtra("DNAME");// 群名
            isFromTurn = getIntent().getBooleanExtra("ISFROMTURN", false);
        }
    }

    void initUI() {

        super.setTopBar();

        backBtn.setVisibility(View.VISIBLE);

        // Together with the next two lines: state 0 gives the group title, 1 the class title and
        // anything else the course title. A non-empty dianName replaces all of them.
        String barTitle = state == 0 ? getResources().getString(R.string.dian_group_title) : getResources()
                .getString(R.string.dian_group_course);
        String barText = state == 1 ? getResources().getString(R.string.dian_group_class) : barTitle;

        barText = (dianName == null || dianName.length() <= 0) ? barText : dianName;
        // 父类内容..
        super.setMidTitles(barText);
        titleTextView.setMaxWidth(AndroidUtil.dip2px(DianDetailActivity.this, 230));

        // 右导航按钮设置..
        RelativeLayout botBtn = (RelativeLayout) findViewById(R.id.top_bar_right_rel_dian);
        botBtn.setVisibility(View.VISIBLE);
        // Opens the group info screen with the members loaded so far, which is an empty list until
        // group_members returns, and with ISFROMTURN set to true.
        botBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Intent intent = new Intent(DianDetailActivity.this, DianInfoActivity.class);
                intent.putExtra("DMEMBERS", listMembers);
                intent.putExtra("DNAME", dianName);
                intent.putExtra("DSTATE", state);
                intent.putExtra("DID", dianId);
                intent.putExtra("ISFROMTURN", true);
                startActivity(intent);
            }
        });
        // 滑动界面的信息界面滑动条控件
        scrollView = (ScrollView) findViewById(R.id.group_detail_view_top_heads_scroll);

        nocontentTextView = (TextView) findViewById(R.id.group_detail_nocontent_txt);

        // 取输入框对象...
        inputEditText = ((EditText) findViewById(R.id.group_detail_bottom_txt));

        ////////////////////////////////////////////////////////////////////////////////////////////
        //	List滑动加载条界面..
        ///////////////////////////////////////////////////////////////////////////////////////////
        foot = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.bottom_load_more, null);
        // This container is the list's footer, and foot is added to it or removed as loads start
        // and end.
        footer_layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.load_more_view, null);

        pullDownView = (SimplePullDownView) findViewById(R.id.group_detail_view_bom_pullDownView);
        pullDownView.setRefreshTextForDown();
        pullDownView.setRefreshListioner(new ListenerForPuller());

        // The adapter is given the same list object, so changes to list show after
        // notifyDataSetChanged.
        adapter = new DianDetailAdapter(getLayoutInflater(), list, null);

        ListView messageListView = (ListView) findViewById(R.id.group_detail_view_list);

        messageListView.setOnScrollListener(listScrollListener);
        messageListView.addFooterView(footer_layout); // 设置列表底部视图必须要放在setAdapter之前，否则会出现错误

        messageListView.setAdapter(adapter);

        // Gives the loading row its text and a height of 50dp.
        TextView more = (TextView) foot.findViewById(R.id.refresh_bom_txt);
        LinearLayout.LayoutParams footerLayoutParams = (LinearLayout.LayoutParams) more.getLayoutParams();
        footerLayoutParams.height = AndroidUtil.dip2px(DianDetailActivity.this, 50);
        more.setText(R.string.pulldownview_down_refresh);
        more.setLayoutParams(footerLayoutParams);

        inputEditText.addTextChangedListener(mainEditWatcher);
        inputEditText.setOnEditorActionListener(inputEditActionListener);
        ////////////////////////////////////////////////////////////////////////////////////////////
        //	结束List滑动加载条界面..
        ///////////////////////////////////////////////////////////////////////////////////////////	
    }

    /**
     * initInstance must run first because it sets isFromTurn and dianId. setPreApi comes before
     * group_members so the first request already uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dian_group_detail);

        initInstance();
        OfflineManager.setPreApi(isFromTurn);
        initUI();

        group_members();

    }

    /**
     * Applies a message page on myHandler's thread. ISMORE is read before merging. The empty-text
     * view and the pull-down list switch visibility on whether any messages are held, and the
     * adapter gets the current username before it is refreshed.
     */
    @Override
    public void onDataReady(final Object obj) {
        myHandler.post(new Runnable() {

            @Override
            public void run() {
                // Size before merging, used to work out how many rows were added in front.
                final int oldSize = list.size();
                boolean isM = false;
                try {
                    JSONObject jo = (JSONObject) obj;
                    isM = jo.optBoolean("ISMORE");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                assembleToDianMessageList(obj);
                nocontentTextView.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                pullDownView.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);

                if (pullDownView != null) {
                    pullDownView.onRefreshComplete();
                }
                if (adapter != null) {
                    adapter.setUserName(username);
                    adapter.notifyDataSetChanged();
                }

                // A fresh load removes the loading row and jumps to the newest message at the
                // bottom.
                if (!isM) {
                    footer_layout.removeAllViews();
                    ListView messageListView = (ListView) findViewById(R.id.group_detail_view_list);
                    messageListView.setSelection(list.size());
                } else if (list.size() > oldSize) {
                    int newPos = list.size() - oldSize;
                    ListView messageListView = (ListView) findViewById(R.id.group_detail_view_list);
                    messageListView.setSelectionFromTop(newPos, 60);
                }
            }
        });
    }

    /**
     * Handles the member response, or null after a failure. It fills listMembers, goes on to the
     * user-detail or message request, and schedules the member strip.
     */
    void onDataReadyForGetGroupMember(final Object obj) {
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                assembleToDianMemberList(obj);
                // Logged-in users fetch their details first so username is set before messages are
                // shown. Otherwise messages load at once.
                if (MyApplication.getInstance().isLogin()) {
                    user_detail();
                } else {
                    group_messages(false);
                }

                // Ten seconds later, if any members were loaded, the strip of member heads is
                // filled and shown.
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listMembers != null && listMembers.size() > 0) {
                            // Heads go into the scroll view's first child, which is emptied first,
                            // one inflated row per member.
                            LinearLayout v = (LinearLayout) scrollView.getChildAt(0);
                            v.removeAllViews();
                            int containerItems = listMembers.size();
                            for (int idx = 0; idx < containerItems; idx++) {
                                View parentLayout = getLayoutInflater().inflate(R.layout.dian_detail_head_view, null);
                                v.addView(parentLayout);
                                TextView TV_titleLeft = (TextView) parentLayout.findViewById(R.id.dian_detail_head_name_txt);
                                ImageView showImg = (ImageView) parentLayout.findViewById(R.id.dian_detail_head_img);
                                DianMember aConfig = listMembers.get(idx);
                                // A non-empty icon is added to the base image path and loaded with
                                // headimg as the placeholder. An empty icon shows headimg
                                // directly.
                                String urlPath = aConfig.icon.trim();
                                if (urlPath != null && urlPath.length() > 0) {
                                    urlPath = "https://images.example/photo/" + urlPath;
                                    TV_titleLeft.setText(aConfig.name);
                                    AndroidUtil.loadNetImage(urlPath, showImg, R.drawable.headimg);
                                } else {
                                    TV_titleLeft.setText(aConfig.name);
                                    showImg.setImageResource(R.drawable.headimg);
                                }
                            }
                            scrollView.setVisibility(View.VISIBLE);
                            // Slides in from 60dp to the right over 1.5 s.
                            Animation translate = new TranslateAnimation(AndroidUtil.dip2px(DianDetailActivity.this, 60), 0, 0, 0);
                            translate.setDuration(1500);
                            scrollView.startAnimation(translate);
                            // Waits 16.5 s, the 1.5 s slide-in plus 15 s on screen, then slides
                            // out over 1.5 s and keeps the end position. When the slide-out ends,
                            // the view is hidden and its children are removed.
                            myHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Animation translate = new TranslateAnimation(0, AndroidUtil.dip2px(DianDetailActivity.this, 60), 0, 0);
                                    translate.setDuration(1500);
                                    translate.setFillAfter(true);
                                    translate.setFillEnabled(true);
                                    translate.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            scrollView.setVisibility(View.GONE);
                                            scrollView.removeAllViews();
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                    scrollView.startAnimation(translate);

                                }
                            }, 1500 + 15000);
                        }

                    }
                }, 10000);
            }
        });
    }

    /**
     * Next step after the user-detail request, whatever its result: loads the first message page.
     */
    void onDataReadyForGetUserInfo() {
        myHandler.post(new Runnable() {

            @Override
            public void run() {

                group_messages(false);

            }
        });
    }

    /**
     * Shown for ret 60001 from a post. It closes the progress dialog and shows a one-button dialog
     * whose text depends on state.
     */
    void onDataReadyForPostMessageFailed() {
        myHandler.post(new Runnable() {

            @Override
            public void run() {
                cancelProgressBarDialog();
                // state 1 picks the class text and every other state picks the course text.
                int tipId = state == 1 ? R.string.dian_group_post_msg_failed_class
                        : R.string.dian_group_post_msg_failed_course;
                showSureBtnDialog(null, getResources().getString(tipId), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        cancelSureBtnDialog();
                    }
                });
            }
        });
    }

    /**
     * After a successful post it closes the progress dialog and the keyboard, clears the input,
     * then reloads the first page so the new message appears.
     */
    void onDataReadyForSendContent() {
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                AndroidUtil.hideSoftInput(inputEditText);
                inputEditText.setText("");
                showRegToast(R.string.dian_detail_send_success);

                // When the thread was empty, the empty-text view and the member strip are hidden
                // before the reload.
                if (nocontentTextView.getVisibility() == View.VISIBLE) {
                    scrollView.setVisibility(View.GONE);
                    nocontentTextView.setVisibility(View.GONE);
                }
                group_messages(false);

            }
        });
    }

    /**
     * setPreApi is a static call on OfflineManager. It is reset whenever this screen pauses and
     * set again from isFromTurn when the screen resumes.
     */
    @Override
    public void onPause() {
        super.onPause();
        OfflineManager.resetPreApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        OfflineManager.setPreApi(isFromTurn);
    }

    /**
     * Pull-down handler. It calls group_messages(true), which adds the next older page in front if
     * at least 20 messages are held and otherwise reloads page 1.
     */
    private class ListenerForPuller implements SimplePullDownView.OnRefreshListioner {
        public ListenerForPuller() {
        }


        @Override
        public void onRefresh() {
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "onRefresh");
                    // Hidden here so the empty-text view does not show while the load runs.
                    // onDataReady sets it again from the result.
                    nocontentTextView.setVisibility(View.GONE);

                    group_messages(true);
                }
            });
        }
    }
}
