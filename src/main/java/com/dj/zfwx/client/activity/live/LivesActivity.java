/*
 * Lists live classrooms in three tabs, with state 0, 1 or 2 selecting left, middle or right, and
 * loads them page by page from LiveManager. A tab click updates tab styling and rebuilds the
 * adapter over a cleared liveLists. It then requests page 1; LoadMoreView's loadMore callback
 * requests the next page with isMore set. Each request is numbered by listRequestSeq, and
 * responses from older requests are dropped before they reach the base activity's handler.
 * onDataReady parses the items into liveLists, appending when isMore is set and replacing
 * otherwise. It then sets the empty-state views for the current tab and refreshes the list.
 * onResume reloads the first page, so data is fetched whenever the screen returns to the
 * foreground.
 */
package com.dj.zfwx.client.activity.live;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.Live;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.LoadMoreView;

import app.api.LiveManager;
import app.callback.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *直播列表Activity
 *
 */

public class LivesActivity extends ParentActivity {

    /**
     * Called by LoadMoreView when the user scrolls for more; fetches the following page of the tab
     * currently selected.
     */
    private class loadMoreListener implements LoadMoreView.OnRefreshListioner {
        @Override
        public void loadMore() {
            live_list(true, state);
        }
    }

    static final int TIME_CHANGE = 60000;

    private static final String TAG = "LivesActivity";

    private TextView todoTitle;
    private TextView doingTitle;
    private TextView doneTitle;
    private RelativeLayout noLayout;
    private Button goButton;
    private LoadMoreView moreView;
    private TextView noTextView;
    private TextView remind_text;
    private LivesAdapter adapters;
    /**
     * Shared with the adapter. assembleToClassRoomVector and setLiveAdapter modify this same list
     * instance instead of replacing it.
     */
    private ArrayList<Live> liveLists = new ArrayList<Live>();
    /**
     * Set by live_list for each request and read later when the response is parsed, so it must
     * describe the most recent request.
     */
    private boolean isMore = false;
    /**
     * Incremented per request; callbacks compare their captured value with it so only the latest
     * request's result is handled.
     */
    private volatile int listRequestSeq = 0;
    /**
     * Current tab: 0, 1 or 2. It is also sent as the status filter in list requests.
     */
    private int state = 0;

    private View.OnClickListener goOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Switches to the first tab by simulating its click; nothing happens if that tab is
            // already current.
            todoTitle.performClick();
        }
    };

    @SuppressLint("InflateParams")
    private View.OnClickListener topTabClickListener = new View.OnClickListener() {
        private int tag;

        @SuppressLint("ResourceAsColor")
        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            // The tab's view tag must be an integer string; it becomes the new state.
            tag = Integer.valueOf(v.getTag().toString());
            // Re-clicking the current tab is ignored, so no reload happens.
            if (tag != state) {
                state = tag;
                isMore = false;
                moreView.loadMoreComplete();
                noTextView.setVisibility(View.GONE);
                todoTitle.setBackgroundResource(state == 0 ? R.drawable.study_top_left_selected
                        : R.drawable.study_top_left_normal);
                doingTitle.setBackgroundResource(state == 1 ? R.drawable.study_top_mid_selected
                        : R.drawable.study_top_mid_normal);
                doneTitle.setBackgroundResource(state == 2 ? R.drawable.study_top_right_selected
                        : R.drawable.study_top_right_normal);
                todoTitle.setTextColor(state == 0 ? getResources()
                        .getColor(R.color.color_pure_white) : getResources().getColor(
                        R.color.color_blue_selectactivity_lecture));
                doingTitle.setTextColor(state == 1 ? getResources().getColor(
                        R.color.color_pure_white) : getResources().getColor(
                        R.color.color_blue_selectactivity_lecture));
                doneTitle.setTextColor(state == 2 ? getResources()
                        .getColor(R.color.color_pure_white) : getResources().getColor(
                        R.color.color_blue_selectactivity_lecture));
                // Runs after the state and styling update so that the request uses the new state.
                changeTab();
            }
        }
    };

    private View.OnClickListener detailClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // The clicked view's tag is read as an index into liveLists. A bad tag or
                // out-of-range index is caught and only logged.
                int id = Integer.parseInt(v.getTag().toString());
                Live liveClassRoom = liveLists.get(id);
                Intent mIntent = new Intent(LivesActivity.this,
                        LiveDetailActivity.class);
                mIntent.putExtra("LIVE_ID", liveClassRoom.id);
                mIntent.putExtra("LIVE_NAME", liveClassRoom.name);
                mIntent.putExtra("LIVE_STATE", state);
                mIntent.putExtra("LIVE_BEGAINTIME", liveClassRoom.transcribe_time);
                startActivity(mIntent);
            } catch (Exception e) {
                Log.e("LivesActivity", "to detail page onClick has a error!");
            }
        }
    };

    /**
     * Parses a list response and fills liveLists. For a first-page load the list is cleared first;
     * for more-loading, items are appended. A null object leaves the list untouched.
     */
    public void assembleToClassRoomVector(Object object) {
        LoadMoreView moreViewAssemble = moreView;
        ArrayList<Live> vector = liveLists;
        JSONObject jsonObject;
        Live liveClassRoom;
        JSONObject json;


        try {
            if ((jsonObject = (JSONObject) object) == null)
                return;
            // "items" is read as a string and re-parsed, so a missing key becomes an empty string
            // and throws, which the catch below logs.
            JSONArray jArray = new JSONArray(jsonObject.optString("items"));
            if (isMore == false)
                vector.clear();
            int size = jArray.length();
            if (size > 0) {
                for (int i = 0; i < size; ++i) {
                    // Array entries that are not JSON objects are skipped.
                    if ((json = jArray.optJSONObject(i)) != null) {
                        liveClassRoom = new Live(json);
                        vector.add(liveClassRoom);
                    }
                }
                // "count" (default 0) and the current page tell LoadMoreView whether more pages
                // remain.
                if (moreViewAssemble != null)
                    moreViewAssemble.setMore(jsonObject.optInt("count", 0),
                            moreViewAssemble.getCurPageNo());
            } else {
                // An empty page sets paging to one page of one.
                moreViewAssemble.setMore(1, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here. The adapter is rebuilt over the cleared list and attached before the
     * first page of the new tab is requested.
     */
    void changeTab() {
        setLiveAdapter();
        setLiveList();
        adapters.setViewTag(state);
        live_list(false, state);
    }

    void initUI() {
        super.setTopBar();
        super.setMidTitles(getResources().getString(R.string.live_list_maintitle));
        backBtn.setVisibility(View.VISIBLE);
        todoTitle = (TextView) findViewById(R.id.lives_txt_todo);
        doingTitle = (TextView) findViewById(R.id.lives_txt_doing);
        doneTitle = (TextView) findViewById(R.id.lives_txt_done);
        noLayout = (RelativeLayout) findViewById(R.id.lives_rel_no);
        goButton = (Button) findViewById(R.id.lives_btn_go_todo);
        moreView = (LoadMoreView) findViewById(R.id.lives_loadMoreView);
        moreView.setRefreshListioner(new loadMoreListener());
        noTextView = (TextView) findViewById(R.id.lives_nocontent_txt);
        todoTitle.setOnClickListener(topTabClickListener);
        doingTitle.setOnClickListener(topTabClickListener);
        doneTitle.setOnClickListener(topTabClickListener);
        goButton.setOnClickListener(goOnClickListener);
        remind_text = (TextView) findViewById(R.id.live_text_nolive_remaind);
        setLiveAdapter();
        setLiveList();
    }

    /**
     * 获取直播课室列表
     */
    private void live_list(final boolean isMore, int status) {
        // Records the request kind for assembleToClassRoomVector to read when the response
        // arrives.
        this.isMore = isMore;
        int pageIndex = 1;
        // More-loading asks LoadMoreView for its next page number. A fresh load uses page 1 and
        // resets paging to one page of one.
        if (moreView != null && isMore == true) {
            pageIndex = moreView.getAlreadyNextPage();
        } else {
            moreView.setMore(1, 1);
        }
        if (isMore == false) {
            // The blocking progress dialog is shown only for first-page loads, not for paging.
            showProgressBarDialog(R.id.lives_main_rel);
        }
        String access_token = MyApplication.getInstance().getAccess_token();
        LiveManager manager = new LiveManager();
        // Captured per request so both callbacks can tell whether a newer request has been issued
        // since.
        final int seq = ++listRequestSeq;

        String type = "0";
        manager.liveList(status, type, access_token, pageIndex, new ResponseCallback() {
            @Override
            public void handleError(int errCode) {
                Log.e(TAG, "\t Error code: " + errCode);
                // Errors from superseded requests are dropped, so only the latest request reports
                // failure.
                if (seq != listRequestSeq)
                    return;
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject reqJSONObject) {
                if (seq != listRequestSeq)
                    return;

                int ret = reqJSONObject.optInt("ret", 0);
                // ret defaults to 0 when absent, which counts as success.
                setFailedMessage(ret, reqJSONObject.optString("msg", ""));
                // On success the whole response is passed to the handler with code 3490; parsing
                // happens later on that path.
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        Message msg = new Message();
                        msg.what = 3490;
                        msg.obj = reqJSONObject;
                        getHandle().sendMessage(msg);

                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {

                    Log.i(TAG, "\t jdata == null");
                    // A non-zero ret sends code 10002, while transport errors above send 10001.
                    getHandle().sendEmptyMessage(10002);
                }


            }
        }, false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lives);
        initUI();
    }

    /**
     * Applies the parsed list, then shows empty-state views per tab. Tabs 0 and 1 use the
     * no-content layout when the list is empty, and tab 1 also shows the reminder text and go
     * button. Other tabs use the plain no-content text instead.
     */
    @Override
    public void onDataReady(Object object) {
        assembleToClassRoomVector(object);
        if (state == 0) {
            noTextView.setVisibility(View.GONE);
            noLayout.setVisibility(liveLists.size() > 0 ? View.GONE : View.VISIBLE);
            remind_text.setVisibility(View.GONE);
            goButton.setVisibility(View.GONE);
        } else if (state == 1) {
            noTextView.setVisibility(View.GONE);
            remind_text.setVisibility(View.VISIBLE);
            goButton.setVisibility(View.VISIBLE);
            noLayout.setVisibility(liveLists.size() > 0 ? View.GONE : View.VISIBLE);
        } else {
            noLayout.setVisibility(View.GONE);
            noTextView.setVisibility(liveLists.size() > 0 ? View.GONE : View.VISIBLE);
        }


        // Footer and adapter are refreshed after the list changes so the ListView matches
        // liveLists.
        moreView.updateFootLayout();
        adapters.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        cancelProgressBarDialog();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any pending load-more indicator and progress dialog while the screen is not
        // visible.
        moreView.loadMoreComplete();
        cancelProgressBarDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load happens here rather than in onCreate, and the list is reloaded every time
        // the activity resumes.
        live_list(false, state);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        moreView.loadMoreComplete();
        cancelProgressBarDialog();
    }

    void setLiveAdapter() {
        // The list is cleared before the new adapter wraps it, so the old tab's rows vanish until
        // the new response arrives.
        liveLists.clear();
        adapters = new LivesAdapter(this, liveLists, detailClickListener);
    }

    void setLiveList() {
        moreView.getMoreViewListView().setAdapter(adapters);
    }

}
