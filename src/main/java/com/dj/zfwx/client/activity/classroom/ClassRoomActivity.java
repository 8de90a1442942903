/*
 * Shows a paged list of classrooms under three tabs, with a keyword search in the top bar, and
 * opens a detail screen for a tapped row. Tab loads go through ClassRoomManager and searches post
 * directly through ApiClient. Both send a successful JSON response to getHandle() as message 3490.
 * updateLayout, called from onDataReady, rebuilds the shared classRoomVectors and refreshes the
 * adapter. isMore is set at the start of each request and decides whether the next response is
 * appended to the list or replaces it. LoadMoreView tracks the page numbers.
 */
package com.dj.zfwx.client.activity.classroom;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.ClassRoom;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.LoadMoreView;

import app.api.ClassRoomManager;
import app.callback.ApiClient;
import app.callback.ResponseCallback;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Vector;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class ClassRoomActivity extends ParentActivity {
    private static final String TAG = "SignInfoActivity";
    private LoadMoreView moreView; // 动态更新ListView
    private ClassRoomAdapter adapters;
    private Vector<ClassRoom> classRoomVectors = new Vector<ClassRoom>();
    private RelativeLayout searchtext_rel;
    /**
     * Holds the mode of the latest request. assembleToClassRoomVector reads it to choose between
     * appending rows and clearing the list first.
     */
    private boolean isMore = false;
    /**
     * Set by a successful search response and consumed once by updateLayout, which then hides the
     * tab bar.
     */
    private boolean issearch = false;
    private TextView leftView, midView, rightView;
    private RelativeLayout sLayout;
    private ImageView searchImageView;
    private TextView noTextView, consoleTextView;
    /**
     * The selected tab, 0 to 2, matching the tags on the three tab views. It is also passed as the
     * list type to classroom_list.
     */
    private int state = 0;
    private EditText toptext;
    /**
     * Last search term. While it is non-null and the tab bar is hidden, load-more pages through
     * search results. Any first-page classroom_list clears it.
     */
    private String searchStr;
    private LinearLayout tapbar_ll;
    private ResponseCallback callback;

    private void classroom_list(boolean more, int type, Object object) {
        isMore = more;
        int pageNo = 1;
        // A next-page request takes its page number from LoadMoreView. A first-page request resets
        // the paging to 1 and leaves search mode.
        if (moreView != null && isMore) {
            pageNo = moreView.getAlreadyNextPage();
        } else {
            moreView.setMore(1, 1);
            searchStr = null;
        }
        // The blocking progress dialog appears only for first-page loads, because load-more shows
        // its own footer.
        if (!isMore) {
            showProgressBarDialog(R.id.classroom_view_all_rel);
        }
        // The third tab is sent to the server as type -1, and the other tabs are sent as their
        // index.
        if (type == 2) {
            type = -1;
        }
        ClassRoomManager classRoomManager = new ClassRoomManager();
        classRoomManager.listClassrooms(type, pageNo,
                new ResponseCallback() {
                    @Override
                    public void handleResponse(JSONObject response) {
                        // ret defaults to 0, so a response without a ret field is treated as
                        // success.
                        int ret = response.optInt("ret", 0);
                        String msg = response.optString("msg", "");
                        setFailedMessage(ret, msg);
                        if (ret == 0) {
                            Log.i(TAG, "\t start to parse jdata");
                            try {
                                Message msgObj = new Message();
                                // The whole response goes to the handler as msg.obj, and it is
                                // parsed later in assembleToClassRoomVector.
                                msgObj.what = 3490;
                                msgObj.obj = response;
                                getHandle().sendMessage(msgObj);
                            } catch (Exception e) {
                                e.printStackTrace();
                                getHandle().sendEmptyMessage(10001);
                            }
                        } else {
                            Log.i(TAG, "\t jdata == null");
                            // A non-zero ret is reported as 10002, while transport errors in
                            // handleError are reported as 10001.
                            getHandle().sendEmptyMessage(10002);
                        }
                    }

                    @Override
                    public void handleError(int statusCode) {
                        Log.e(TAG, "\t Error code: " + statusCode);
                        getHandle().sendEmptyMessage(10001);
                    }
                }, false);
    }


    /**
     * 设置顶部栏的搜索控件布局
     */
    private void setLayoutByUserInfo() {
        // updateLayout calls this again after every load. That reinstalls the first-tap listener
        // below, so after each load the search icon goes back to opening the bar.
        LinearLayout bom = (LinearLayout) findViewById(R.id.classroom_bom_lin_view);
        sLayout = (RelativeLayout) findViewById(R.id.top_bar_search_btn_rel);
        searchtext_rel = (RelativeLayout) findViewById(R.id.top_bar_search_rel);
        setMidTitles(R.string.classroom_title);
        searchImageView = (ImageView) findViewById(R.id.top_bar_btn_search_img);
        ImageView setImageView = (ImageView) findViewById(R.id.top_bar_btn_set_img);
        sLayout.setVisibility(View.VISIBLE);
        searchImageView.setVisibility(View.VISIBLE);
        setImageView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) searchImageView
                .getLayoutParams();
        // Adds a 10dp right margin to the search icon, converted to pixels.
        linearParams.setMargins(0, 0, AndroidUtil.dip2px(this, 10), 0);// 四个参数按顺序分别是左上右下
        searchImageView.setLayoutParams(linearParams);
        // The first tap reveals the search bar, hides its second child and then replaces this
        // listener. Every later tap runs the search instead.
        searchImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchtext_rel.setVisibility(View.VISIBLE);
                searchtext_rel.getChildAt(1).setVisibility(View.GONE);
                searchImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Blank or whitespace-only input is ignored, so no request is sent.
                        if (toptext.getText().toString().trim().length() > 0) {
                            toptext.clearFocus();
                            AndroidUtil.hideSoftInput(toptext);
                            searchStr = searchEditText.getText().toString()
                                    .trim();
                            // Always searches from page 1. Paging the results later goes through
                            // loadMoreListener.
                            by_keywords(searchStr, false, 1);
                        }
                    }
                });
                toptext.requestFocus();
                AndroidUtil.showSoftInput(searchEditText);

            }
        });
        // The keyboard action acts like tapping the icon: before the bar is open it opens the bar,
        // and after that it searches. Returning false leaves the default editor handling in place.
        toptext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                searchImageView.performClick();
                return false;
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classroom);
        initUI();
    }

    /**
     * Wires the views and attaches an empty adapter. The first data load comes from onResume, not
     * from here.
     */
    void initUI() {
        super.setTopBar();
        backBtn.setVisibility(View.VISIBLE);
        tapbar_ll = (LinearLayout) findViewById(R.id.classroom_top_rel);
        leftView = (TextView) findViewById(R.id.classroom_top_rel_left);
        midView = (TextView) findViewById(R.id.classroom_top_rel_mid);
        rightView = (TextView) findViewById(R.id.classroom_top_rel_right);
        noTextView = (TextView) findViewById(R.id.classroom_nocontent_txt);
        consoleTextView = (TextView) findViewById(R.id.classroom_bom_lin_btn_console);
        toptext = (EditText) findViewById(R.id.top_bar_search_edittext);
        moreView = (LoadMoreView) findViewById(R.id.classroom_loadMoreView);
        moreView.setRefreshListioner(new loadMoreListener());
        // The tags hold the tab indexes that topTabClickListener compares with state.
        leftView.setTag(0);
        midView.setTag(1);
        rightView.setTag(2);
        leftView.setOnClickListener(topTabClickListener);
        midView.setOnClickListener(topTabClickListener);
        rightView.setOnClickListener(topTabClickListener);
        consoleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToast(R.string.classroom_doing);
            }
        });
        Button toStudibtn = (Button) findViewById(R.id.classroom_bom_lin_btn);
        toStudibtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToast(R.string.classroom_doing);
            }
        });


        setLayoutByUserInfo();
        setClassRoomAdapter();
        setClassRoomList();

    }

    private View.OnClickListener topTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Reads the tapped tab's index back from its tag. Tapping the tab that is already
            // selected changes nothing.
            int temp = Integer.valueOf(view.getTag().toString());
            if (temp != state) {
                state = temp;
                // Paging is reset before the reload so that the new tab's first response replaces
                // the list instead of being appended to it.
                isMore = false;
                moreView.loadMoreComplete();
                noTextView.setVisibility(View.GONE);
                leftView.setBackgroundResource(state == 0 ? R.drawable.study_top_left_selected : R.drawable.study_top_left_normal);
                midView.setBackgroundResource(state == 1 ? R.drawable.study_top_mid_selected : R.drawable.study_top_mid_normal);
                rightView.setBackgroundResource(state == 2 ? R.drawable.study_top_right_selected : R.drawable.study_top_right_normal);
                leftView.setTextColor(state == 0 ? getResources().getColor(R.color.color_pure_white) : getResources().getColor(R.color.color_blue_selectactivity_lecture));
                midView.setTextColor(state == 1 ? getResources().getColor(R.color.color_pure_white) : getResources().getColor(R.color.color_blue_selectactivity_lecture));
                rightView.setTextColor(state == 2 ? getResources().getColor(R.color.color_pure_white) : getResources().getColor(R.color.color_blue_selectactivity_lecture));
                changeTab();
            }

        }
    };

    /**
     * Builds a fresh adapter, which also empties the shared list, attaches it and requests page 1
     * of the selected tab.
     */
    void changeTab() {
        setClassRoomAdapter();
        setClassRoomList();
        this.classroom_list(false, state, null);
    }


    private View.OnClickListener detailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The tag holds the row position as text. A bad tag or an index past the list end
                // is caught and only logged.
                int position = Integer.parseInt(v.getTag().toString());
                ClassRoom classRoom = classRoomVectors.get(position);
                Intent intent = new Intent(ClassRoomActivity.this,
                        ClassInfoActivity.class);
                intent.putExtra("CLASSROOM_ID", classRoom.classroomId);
                intent.putExtra("CLASSROOM_NAME", classRoom.classroomName);
                startActivity(intent);
            } catch (Exception e) {
                Log.e(TAG, "to detail page onClick has a error!");
            }

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, including right after onCreate, and always reloads
        // page 1 of the current tab.
        classroom_list(false, state, null);
    }

    void updateLayout(Object data) {
        // The first data after a search hides the tab bar. loadMore then uses that hidden state to
        // page search results.
        if (issearch == true) {
            tapbar_ll.setVisibility(View.GONE);
            issearch = false;
        }
        Log.i(TAG, "updateLayout()");
        setLayoutByUserInfo();
        assembleToClassRoomVector(data);
        // The empty-list message is shown only when no classrooms are loaded.
        noTextView.setVisibility(classRoomVectors.size() > 0 ? View.GONE
                : View.VISIBLE);
        moreView.updateFootLayout();
        adapters.notifyDataSetChanged();
    }

    /**
     * The list is cleared in place, and the new adapter shares this same Vector. setClassRoomList
     * must run afterwards to put the new adapter on the list view.
     */
    void setClassRoomAdapter() {
        classRoomVectors.clear();
        adapters = new ClassRoomAdapter(this,
                classRoomVectors, detailClickListener);
    }

    void setClassRoomList() {
        moreView.getMoreViewListView().setAdapter(adapters);
    }

    /**
     * 加载更多
     */
    private class loadMoreListener implements LoadMoreView.OnRefreshListioner {
        @Override
        public void loadMore() {
            // A term is set and the tab bar is hidden only after a search has loaded, so load-more
            // continues the search. Otherwise it fetches the next page of the current tab.
            if (searchStr != null && tapbar_ll.getVisibility() == View.GONE) {
                by_keywords(searchStr, true, 1);
                return;
            }
            classroom_list(true, state, null);

        }
    }

    public void assembleToClassRoomVector(Object jData) {
        LoadMoreView moreView = this.moreView;
        Vector<ClassRoom> classRoomVector = this.classRoomVectors;
        try {
            JSONObject jStudentArray = (JSONObject) jData;
            if (jStudentArray == null) {
                return;
            }
            JSONArray classRoomArray;
            JSONObject itemObj;

            // If "items" is missing, optString returns "" and new JSONArray("") throws before the
            // clear below. The catch at the end then swallows the error, so the list keeps its
            // earlier rows.
            classRoomArray = new JSONArray(jStudentArray.optString("items"));
            // A first-page response replaces the list, and a load-more response is appended to it.
            if (!isMore) {
                classRoomVector.clear();
            }
            int length = classRoomArray.length();
            if (length > 0) {
                for (int j = 0; j < length; j++) {
                    itemObj = classRoomArray.optJSONObject(j);
                    // Entries that are not JSON objects are skipped.
                    if (itemObj != null) {
                        classRoomVector.add(new ClassRoom(itemObj));
                    }
                }
                if (moreView != null) {
                    // The server's count, which defaults to 0, and the current page go to
                    // LoadMoreView, which decides whether more pages remain.
                    moreView.setMore(jStudentArray.optInt("count", 0),
                            moreView.getCurPageNo());
                }
            } else {
                // An empty page sets the paging to 1 of 1.
                moreView.setMore(1, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onDataReady(Object data) {
        updateLayout(data);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends any pending load-more footer and dismisses the progress dialog when the screen
        // leaves the foreground.
        moreView.loadMoreComplete();
        cancelProgressBarDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        moreView.loadMoreComplete();
        cancelProgressBarDialog();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before super.onDestroy so it is not left attached to a finishing
        // activity.
        cancelProgressBarDialog();
        super.onDestroy();
    }

    /*
    搜索
     */
    void by_keywords(String keywords, boolean more, int type) {
        isMore = more;
        int pageNo = 1;
        // The page size of 10 is given to LoadMoreView here and sent as pagesize below, so the two
        // values match.
        int pageSize = Integer.parseInt("10");
        if (null != moreView && more) {
            pageNo = moreView.getAlreadyNextPage();
        } else {
            // The first page of a search resets the paging: no separate first-page size, pages of
            // 10, and 1 of 1.
            moreView.setFirstPageSize(0);
            moreView.setPageSize(pageSize);
            moreView.setMore(1, 1);
        }
        // The domain parameter is the group the application currently has chosen.
        int groupId = MyApplication.getInstance().getGroupChoose();
        if (more == false) {
            showProgressBarDialog(R.id.rel_tab);
        }
        RequestParams requestParams = new RequestParams();
        // Without a term, the request is sent with no keywords parameter.
        if (keywords != null) {
            requestParams.put("keywords", keywords);
        }
        requestParams.put("pageno", String.valueOf(pageNo));
        requestParams.put("pagesize", "10");
        requestParams.put("domain", String.valueOf(groupId));
        // Stored in a field that the HTTP handler reads when the response arrives. A newer search
        // replaces it, so a response from an earlier search still in flight goes to the newest
        // callback.
        callback = new ResponseCallback() {
            @Override
            public void handleResponse(JSONObject response) {
                int ret = response.optInt("ret", 0);
                String msg = response.optString("msg", "");
                setFailedMessage(ret, msg);
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        // Set before the message is posted, so that updateLayout sees search mode
                        // and hides the tab bar.
                        issearch = true;
                        Message msgObj = new Message();
                        msgObj.what = 3490;
                        msgObj.obj = response;
                        getHandle().sendMessage(msgObj);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }

            @Override
            public void handleError(int statusCode) {
                Log.e(TAG, "\t Error code: " + statusCode);
                getHandle().sendEmptyMessage(10001);
            }
        };
        // This string is used only for the log line. The request itself is posted with the same
        // params below.
        StringBuffer sb = new StringBuffer();
        sb.append("https://api.lawclass.example/v3/classroom/findClassroomByKeywords.json").append("?")
                .append(requestParams);
        Log.e("classroomsosuo", sb.toString());
        ApiClient.post("https://api.lawclass.example/v3/classroom/findClassroomByKeywords.json", requestParams,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        Log.i(TAG, "get_category onSuccess!");
                        JSONObject json = null;
                        try {
                            // The bytes are decoded with the platform default charset. A body that
                            // is not valid JSON is reported as error -1, just like a network
                            // failure.
                            String str_json = new String(response);
                            json = new JSONObject(str_json);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.handleError(-1);
                            return;
                        }
                        callback.handleResponse(json);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        Log.i(TAG, "get_category onFailure!");
                        callback.handleError(-1);
                    }
                });
    }
}
