/*
 * Shows a three-tab list of notices. The tab index, state 0 to 2, selects that tab's own Vector of
 * News and its own raw JSON reply through getNewsVector, getJsonObject and setJsonObject. Tapping
 * a tab restyles the header, binds a new NewsAdapter over that tab's Vector and requests the list
 * from NewsManager. A reply with ret 0 is stored for its tab, and onDataReady rebuilds the current
 * tab's Vector from the reply's items array and refreshes the adapter. onResume requests the
 * current tab only when its Vector is empty, and tapping a row opens NewsDetailActivity with that
 * item's fields.
 */
package com.dj.zfwx.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.zfwx.client.bean.News;

import app.api.NewsManager;
import app.callback.ResponseCallback;
import app.db.JsonCache;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 描述:系统通知界面
 *
 */
public class NewsActivity extends ParentActivity {
    private static final String TAG = "NewsActivity";

    private TextView leftView, midView, rightView, nocontentTextView;

    private ListView listView;

    private NewsAdapter adapters;

    /**
     * Each adapter wraps one of these Vector instances directly, so clearing and refilling it in
     * assembleToCartVector is what the list shows after notifyDataSetChanged.
     */
    private Vector<News> newsPXZSVectors = new Vector<News>();
    private Vector<News> newsDJSXVectors = new Vector<News>();
    private Vector<News> newsXTGGVectors = new Vector<News>();

    /**
     * The last successful reply for each tab. Each stays null until that tab's first reply with
     * ret 0 arrives.
     */
    private JSONObject jsonOfResponsePXZS = null;
    private JSONObject jsonOfResponseDJSX = null;
    private JSONObject jsonOfResponseXTGG = null;

    // state有0，1，2三种值，对应着不同选项卡的状态，
    // 下面是服务器的选项卡标记
    private String[] states = {"DJSX", "DJSX", "DJSX"};

    /**
     * 默认是0，表示第一个选项卡
     */
    private int state = 0;

    /**
     * Must run only after a reply for this state has been stored. The "items" value is read as
     * text and parsed again. If the key is missing, optString gives "" and new JSONArray("")
     * throws a JSONException, which is caught here before the clear, so the Vector keeps its
     * previous contents.
     */
    public void assembleToCartVector(int state) {
        try {
            JSONObject jsonObject = getJsonObject(state);
            JSONArray newsJsonArray = new JSONArray(jsonObject.optString("items"));
            // Clearing happens only after parsing succeeds. Array entries that are not objects are
            // skipped, so the Vector can end up shorter than the array.
            getNewsVector(state).clear();
            if (newsJsonArray.length() > 0) {
                for (int j = 0; j < newsJsonArray.length(); j++) {
                    JSONObject good = newsJsonArray.optJSONObject(j);
                    if (good != null) {
                        News item = new News(good);
                        getNewsVector(state).add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // 切换选项卡
    void changeTab() {
        // The adapter is rebound before the request, so the list shows whatever this tab already
        // holds while the fetch runs. list() fetches every time, even when the tab already has
        // items.
        this.setNewsAdapter();
        this.setNewsList();
        this.list(state, false);
    }

    void initUI() {
        super.setTopBar();
        backBtn.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.GONE);
        setMidTitles(R.string.news_title);
        leftView = (TextView) findViewById(R.id.news_top_rel_left);
        midView = (TextView) findViewById(R.id.news_top_rel_mid);
        rightView = (TextView) findViewById(R.id.news_top_rel_right);
        nocontentTextView = (TextView) findViewById(R.id.news_nocontent_txt);
        listView = (ListView) findViewById(R.id.news_view_list);
        leftView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap on the tab already selected does nothing. Otherwise the header is
                // restyled, then state is set, and only then is changeTab called, because
                // changeTab reads state.
                if (state != 0) {
                    nocontentTextView.setVisibility(View.GONE);
                    leftView.setBackgroundResource(R.drawable.study_top_left_selected);
                    midView.setBackgroundResource(R.drawable.study_top_mid_normal);
                    rightView.setBackgroundResource(R.drawable.study_top_right_normal);
                    leftView.setTextColor(getResources().getColor(R.color.color_pure_white));
                    midView.setTextColor(getResources().getColor(R.color.color_pure_black));
                    rightView.setTextColor(getResources().getColor(R.color.color_pure_black));
                    // Padding is reapplied after setBackgroundResource because a new background
                    // drawable can replace a view's padding. Only the left and right tabs are
                    // padded here.
                    NewsActivity.this.setPaddingAfterChangeBackground();
                    state = 0;
                    changeTab();
                }
            }
        });
        midView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (state != 1) {
                    nocontentTextView.setVisibility(View.GONE);
                    leftView.setBackgroundResource(R.drawable.study_top_left_normal);
                    midView.setBackgroundResource(R.drawable.study_top_mid_selected);
                    rightView.setBackgroundResource(R.drawable.study_top_right_normal);
                    leftView.setTextColor(getResources().getColor(R.color.color_pure_black));
                    midView.setTextColor(getResources().getColor(R.color.color_pure_white));
                    rightView.setTextColor(getResources().getColor(R.color.color_pure_black));
                    NewsActivity.this.setPaddingAfterChangeBackground();
                    state = 1;
                    changeTab();
                }
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (state != 2) {
                    nocontentTextView.setVisibility(View.GONE);
                    leftView.setBackgroundResource(R.drawable.study_top_left_normal);
                    midView.setBackgroundResource(R.drawable.study_top_mid_normal);
                    rightView.setBackgroundResource(R.drawable.study_top_right_selected);
                    leftView.setTextColor(getResources().getColor(R.color.color_pure_black));
                    midView.setTextColor(getResources().getColor(R.color.color_pure_black));
                    rightView.setTextColor(getResources().getColor(R.color.color_pure_white));
                    NewsActivity.this.setPaddingAfterChangeBackground();
                    state = 2;
                    changeTab();
                }
            }
        });
        // The first binding shows the empty Vector without a request. The first fetch comes from
        // onResume, which sees that the Vector is empty.
        this.setNewsAdapter();
        this.setNewsList();
    }

    void setPaddingAfterChangeBackground() {
        // Takes the top padding from a dimension resource and sets the other three sides to zero.
        int paddTop = (int) getResources().getDimension(R.dimen.three_top_bar_height);
        leftView.setPadding(0, paddTop, 0, 0);
        rightView.setPadding(0, paddTop, 0, 0);
    }

    // 获取列表数据
    void list(final int state, final boolean isCache) {
        this.showProgressBarDialog(R.id.news_view_all_rel);
        NewsManager spi = new NewsManager();

        // The server tag is looked up by tab index, and all three entries hold the same string.
        // The state parameter shadows the field, so the reply is stored under the tab the request
        // was made for.
        spi.newsList(states[state], new ResponseCallback() {

            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject response) {
                // A missing "ret" reads as 0. An empty reply still counts as success but is not
                // cached.
                int ret = response.optInt("ret", 0);
                setFailedMessage(ret, response.optString("msg", ""));
                if (response.length() > 0 && ret == 0 && isCache)
                    JsonCache.save("v3/news/list.json", response);
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        // If storing the reply throws, the exception is only printed and no
                        // handler message is posted.
                        setJsonObject(response, state);
                        getHandle().sendEmptyMessage(3490);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, isCache);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        initUI();

    }

    @Override
    public void onDataReady() {
        Log.i(TAG, "onDataReady()");
        // Rebuilds from the tab in the state field at the moment this runs.
        assembleToCartVector(state);
        // The placeholder text is shown only when the rebuilt Vector has no items.
        if (getNewsVector(state).size() < 1) {
            nocontentTextView.setVisibility(View.VISIBLE);
        } else {
            nocontentTextView.setVisibility(View.GONE);
        }
        adapters.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only when this tab holds nothing. Returning from the detail screen with 10 items
        // loaded sends no request.
        if (this.getNewsVector(state).size() < 1) {
            list(state, false);
        }

    }

    /*********************
     * activity生命周期函数
     *********************/
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Any value outside 0 to 2 returns null. Callers call size() and clear() on the result without
     * a check, so state must stay within 0 to 2.
     */
    private Vector<News> getNewsVector(int state) {
        switch (state) {
            case 0:
                return newsPXZSVectors;
            case 1:
                return newsDJSXVectors;
            case 2:
                return newsXTGGVectors;
            default:
                break;
        }
        return null;
    }

    private JSONObject getJsonObject(int state) {
        switch (state) {

            case 0:
                return jsonOfResponsePXZS;
            case 1:
                return jsonOfResponseDJSX;
            case 2:
                return jsonOfResponseXTGG;
            default:
                break;
        }
        return null;
    }

    /**
     * A state outside 0 to 2 is ignored, and the reply is dropped.
     */
    public void setJsonObject(JSONObject jsonObject, int state) {
        switch (state) {
            case 0:
                this.jsonOfResponsePXZS = jsonObject;
                break;
            case 1:
                this.jsonOfResponseDJSX = jsonObject;
                break;
            case 2:
                this.jsonOfResponseXTGG = jsonObject;
                break;
            default:
                break;
        }
    }

    // 设置adapter的实例
    void setNewsAdapter() {
        // Every branch builds the same adapter with adapter state 0, so each tab draws clickable
        // title rows. There is no default branch, so a state outside 0 to 2 keeps the previous
        // adapter.
        switch (state) {
            case 0:
                adapters = new NewsAdapter(NewsActivity.this.getLayoutInflater(), this.getNewsVector(state), 0, new MyOnClickListener());
                break;
            case 1:
                adapters = new NewsAdapter(NewsActivity.this.getLayoutInflater(), this.getNewsVector(state), 0, new MyOnClickListener());
                break;
            case 2:
                adapters = new NewsAdapter(NewsActivity.this.getLayoutInflater(), this.getNewsVector(state), 0, new MyOnClickListener());
                break;

        }

    }

    // 将列表放入到ListView里面
    void setNewsList() {
        listView.setAdapter(adapters);
    }

    // 点击每一项对应的监听器
    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(NewsActivity.this, NewsDetailActivity.class);
            // The row tag holds the position NewsAdapter set. It is parsed back to an int and used
            // to index the current tab's Vector, so that Vector must still match the rows on
            // screen.
            News item = NewsActivity.this.getNewsVector(state).get(Integer.parseInt(String.valueOf(v.getTag())));
            intent.putExtra("NEWSID", item.id);
            intent.putExtra("NEWSTITLE", item.title);
            intent.putExtra("NEWSTIME", item.addtime);
            // Passes the server tag of the current tab along with the item's id, title and time.
            intent.putExtra("NEWSSTATE", states[state]);
            NewsActivity.this.startActivity(intent);

        }

    }

}
