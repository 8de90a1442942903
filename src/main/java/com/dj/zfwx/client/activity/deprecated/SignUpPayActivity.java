/*
 * Shows a paged list of members for the id taken from saved state or the intent, plus a second
 * paged list of keyword search results, and lets the user enter an amount for a member and report
 * that order as paid. The footers (LoadMoreView) track paging, and only one of the two footers is
 * made visible at a time. Network callbacks keep the raw response in a field and post a message;
 * parsing into the vectors and the adapter refresh happen later on the main thread. isGetMember
 * records which list was shown last, so after a successful payment that list is reloaded from page
 * one.
 */
package com.dj.zfwx.client.activity.deprecated;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.Member;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.LoadMoreView;

import app.api.CheckinManager;
import app.callback.ResponseCallback;
import app.db.JsonCache;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会员列表
 */
@SuppressLint("HandlerLeak")
public class SignUpPayActivity extends ParentActivity {
    private final static String TAG = "SignUpPayActivity";
    /**
     * Message codes sent only to this class's own handler, never to getHandle(), so they just need
     * to differ from each other.
     */
    private final static int PAY_CASH_SUCCESS = 549343;
    private final static int SIGNUP_SEARCH_SUCCESS = 9693475;

    private LoadMoreView moreView, searchMoreView;
    private ListView listView, searchListView;
    private SignUpPayAdapter adapters, searchAdapters;
    /**
     * Backing lists shared by reference with the two adapters; rows change only after the matching
     * notifyDataSetChanged call.
     */
    private Vector<Member> memberVectors = new Vector<Member>();
    private Vector<Member> searchVectors = new Vector<Member>();
    /**
     * Each holds the last successful response until it is parsed on the main thread;
     * jsonOfResponse is set back to null once parsed.
     */
    private JSONObject jsonOfResponse = null, jdataOfSearch;
    private TextView noTextView;
    /**
     * signCash pre-fills the amount dialog, and searchString is reused for search load-more and
     * for the reload after a payment.
     */
    private String id, signCash = "0.0", searchString;
    private final String SIGNUP_PAY_ID = "signup_paY_id";
    /**
     * isMoreOf* say whether the pending request appends a page or replaces the list; isFromMember
     * says which vector tagVector indexes.
     */
    private boolean isGetMember = true, isMoreOfSearch = false, isMoreOfMember = false, isFromMember = true;
    /**
     * -1 means no row has been picked; the dialog's OK button then only closes the dialog.
     */
    private int tagVector = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signuppay);
        initInstance(savedInstanceState);
        initUI();
        member_list(false, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Calls loadMoreComplete on whichever footer is visible and closes the progress dialog,
        // since a request may still be pending when the screen is left.
        if (moreView.getVisibility() == View.VISIBLE) {
            moreView.loadMoreComplete();
        }
        if (searchMoreView.getVisibility() == View.VISIBLE) {
            searchMoreView.loadMoreComplete();
        }
        cancelProgressBarDialog();
    }

    @Override
    protected void onDestroy() {
        cancelProgressBarDialog();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (moreView.getVisibility() == View.VISIBLE) {
            moreView.loadMoreComplete();
        }
        if (searchMoreView.getVisibility() == View.VISIBLE) {
            searchMoreView.loadMoreComplete();
        }
        cancelProgressBarDialog();
    }

    /**
     * Saved state wins over the intent. Both id and signCash are saved, so they survive the
     * activity being recreated.
     */
    void initInstance(Bundle savedInstanceState) {
        Bundle getExtras = getIntent().getExtras();
        if (savedInstanceState != null) {
            id = savedInstanceState.getString(SIGNUP_PAY_ID);
            // Passing signCash as the default keeps "0.0" when the bundle has no "SIGNCASH" entry.
            signCash = savedInstanceState.getString("SIGNCASH", signCash);
        } else if (getExtras != null) {
            // The intent uses the key "SIGNID", while saved state uses SIGNUP_PAY_ID.
            id = getIntent().getStringExtra("SIGNID");
            try {
                signCash = getIntent().getStringExtra("SIGNCASH");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void initUI() {
        super.setTopBar();
        search_layout.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.VISIBLE);
        leftText.setText(R.string.signUpPay_title);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftText.getLayoutParams();
        params.setMargins(AndroidUtil.dip2px(this, 43.0F), 0, 0, 0);
        leftText.setLayoutParams(params);
        searchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vh) {
                AndroidUtil.hideSoftInput(findViewById(R.id.signup_pay_view_all_rel));
                // Text that is blank after trimming reloads the full member list from page one
                // instead of searching.
                if (searchEditText.getText().toString() != null && searchEditText.getText().toString().trim().length() > 0) {
                    member_keywords(searchEditText.getText().toString().trim(), false, false);
                } else {
                    member_list(false, false);
                }
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                AndroidUtil.hideSoftInput(findViewById(R.id.signup_pay_view_all_rel));
                if (searchEditText.getText().toString() != null && searchEditText.getText().toString().trim().length() > 0) {
                    member_keywords(searchEditText.getText().toString().trim(), false, false);
                } else {
                    member_list(false, false);
                }
                // Returning false lets the editor's default handling of the action run as well.
                return false;
            }
        });

        AndroidUtil.hideSoftInput(findViewById(R.id.signup_pay_view_all_rel));
        noTextView = (TextView) findViewById(R.id.signup_pay_nocontent_txt);
        moreView = (LoadMoreView) findViewById(R.id.signup_pay_loadMoreView);
        // Each footer gets its own listener, which requests the next page of its own list only.
        moreView.setRefreshListioner(new loadMoreListener());
        listView = (ListView) findViewById(R.id.signup_pay_view_list);
        searchMoreView = (LoadMoreView) findViewById(R.id.signup_pay_search_loadMoreView);
        searchMoreView.setRefreshListioner(new searchLoadMoreListener());
        searchListView = (ListView) findViewById(R.id.signup_pay_view_search_list);

        setMemberAdapter(); // 会员的适配器
        setSignPayList(); //设置适配器
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(SIGNUP_PAY_ID, id);
        outState.putString("SIGNCASH", signCash);
        super.onSaveInstanceState(outState);
    }

    /**
     * Page 1 is used and the search footer is reset with setMore(1, 1) unless isMoreData is set,
     * in which case the footer's next page is requested. Only a first-page request shows the
     * progress dialog, and the keyword is kept in searchString for later pages.
     */
    void member_keywords(String keywords, boolean isMoreData, final boolean isCache) {
        searchString = keywords;
        isMoreOfSearch = isMoreData;
        int pageNo = 1;
        if (searchMoreView != null && isMoreData) {
            pageNo = searchMoreView.getAlreadyNextPage();
        } else {
            pageNo = 1;
            searchMoreView.setMore(1, 1);
        }
        if (!isMoreData)
            showProgressBarDialog(R.id.signup_pay_view_all_rel);
        String access_token = MyApplication.getInstance().getAccess_token();
        new CheckinManager().searchMembersByKeyword(id, keywords, pageNo, access_token, new ResponseCallback(){
            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }
            @Override
            public void handleResponse(JSONObject response) {

                // A missing "ret" defaults to 0 and is treated as success; for example, {} is not
                // cached, because its length is 0, but is still posted as a search success.
                int ret = response.optInt("ret", 0);
                String msg = response.optString("msg", "");
                setFailedMessage(ret, msg);
                if (response.length() > 0) {
                    if (ret == 0) {
                        if(isCache) {
                            // The response is cached only when caching was requested, the response
                            // is non-empty and ret is 0.
                            JsonCache.save("v3/activity/member/by_keywords.json", response);
                        }
                    }
                }
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        // Only the reference is stored here; it is parsed in
                        // onDataReadyForSearchSuccess after the handler delivers
                        // SIGNUP_SEARCH_SUCCESS.
                        jdataOfSearch = response;
                        handler.sendEmptyMessage(SIGNUP_SEARCH_SUCCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    // A non-zero ret goes to the parent's handler as 10002; transport errors are
                    // sent as 10001.
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, isCache);
    }

    /**
     * Switches the screen to search mode: isGetMember becomes false, the member footer is hidden
     * and the search footer is shown. A notice dialog and the no-content text appear only when
     * assembleToSearchLecturesVector returns a message. The list scrolls to the top only for a
     * fresh search, not for an appended page.
     */
    private void onDataReadyForSearchSuccess() {
        isGetMember = false;
        String errorMessage = assembleToSearchLecturesVector();
        if (errorMessage != null) {
            showSureBtnDialog(getResources().getString(R.string.dialog_notice),
                    errorMessage, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelSureBtnDialog();
                        }
                    });
            noTextView.setVisibility(View.VISIBLE);
        } else
            noTextView.setVisibility(View.GONE);
        moreView.setVisibility(View.GONE);
        searchMoreView.setVisibility(View.VISIBLE);
        searchMoreView.updateFootLayout();
        searchAdapters.notifyDataSetChanged();
        if (!isMoreOfSearch)
            searchListView.setSelection(0);
    }

    /**
     * Uses the same paging rules as member_keywords, applied to moreView: page 1 with a footer
     * reset unless isMoreData is set.
     */
    void member_list(boolean isMoreData, final boolean isCache) {
        isMoreOfMember = isMoreData;
        int pageNo = 1;
        if (moreView != null && isMoreData) {
            pageNo = moreView.getAlreadyNextPage();
        } else {
            pageNo = 1;
            moreView.setMore(1, 1);
        }
        if (!isMoreData)
            showProgressBarDialog(R.id.signup_pay_view_all_rel);
        String access_token = MyApplication.getInstance().getAccess_token();
        new CheckinManager().listMembers(id, pageNo, access_token, new ResponseCallback(){
            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }
            @Override
            public void handleResponse(JSONObject response) {

                // As with search, a missing "ret" counts as success.
                int ret = response.optInt("ret", 0);
                String msg = response.optString("msg", "");
                setFailedMessage(ret, msg);
                if (response.length() > 0) {
                    if (ret == 0) {
                        if(isCache) {
                            JsonCache.save("v3/activity/member/list.json", response);
                        }
                    }
                }
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        // The response is stored for assembleToMemberVector; message 3490 goes to
                        // the parent's handler, not to this class's handler.
                        jsonOfResponse = response;
                        getHandle().sendEmptyMessage(3490);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, isCache);
    }


    /**
     * Switches the screen back to member mode, showing the no-content text when no members remain
     * after filtering.
     */
    @Override
    public void onDataReady() {
        isGetMember = true;
        assembleToMemberVector();
        if (memberVectors.size() > 0)
            noTextView.setVisibility(View.GONE);
        else
            noTextView.setVisibility(View.VISIBLE);
        moreView.setVisibility(View.VISIBLE);
        searchMoreView.setVisibility(View.GONE);
        moreView.updateFootLayout();
        adapters.notifyDataSetChanged();
        if (!isMoreOfMember)
            listView.setSelection(0);
    }

    /**
     * Replaces the list, or appends to it when isMoreOfMember is set, with the "items" of
     * jsonOfResponse, skipping members whose status is 2. For example, a first page of 3 items
     * where one has status 2 leaves 2 rows, and the footer gets setMore(count, current page).
     */
    public void assembleToMemberVector() {
        try {
            if (jsonOfResponse == null) {
                return;
            }
            // A missing "items" key yields "" and new JSONArray("") throws, so the catch leaves
            // the vector untouched.
            JSONArray jsonArray = new JSONArray(jsonOfResponse.optString("items"));
            if (!isMoreOfMember) {
                // Clearing happens before the length check, so an empty first page empties the
                // member list.
                memberVectors.clear();
            }
            Member member;
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.optJSONObject(i);
                    if (json != null) {
                        member = new Member(json);
                        if (member.status != 2) {
                            memberVectors.add(member);
                        }
                    }
                }
                if (moreView != null) {
                    moreView.setMore(jsonOfResponse.optInt("count", 0), moreView.getCurPageNo());
                }
            } else {
                moreView.setMore(1, 1);
            }
            // Cleared so that a later call without a new response returns at once instead of
            // adding the same page again.
            jsonOfResponse = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a message only when a page comes back empty while the footer is on page 1; otherwise
     * it returns null, including when parsing fails.
     */
    public String assembleToSearchLecturesVector() {
        try {
            JSONArray jsonArray = new JSONArray(jdataOfSearch.optString("items"));
            Member searchMember;
            if (jsonArray.length() > 0) {
                // Here clearing happens only when the page has items, so an empty later page keeps
                // the earlier results.
                if (!isMoreOfSearch)
                    searchVectors.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.optJSONObject(i);
                    if (json != null) {
                        searchMember = new Member(json);
                        if (searchMember.status != 2) {
                            searchVectors.add(searchMember);
                        }
                    }
                }
                if (searchMoreView != null) {
                    searchMoreView.setMore(jdataOfSearch.optInt("count", 0), searchMoreView.getCurPageNo());
                }
            } else {
                if (searchMoreView != null && searchMoreView.getCurPageNo() == 1) {
                    searchVectors.clear();
                    return getResources().getString(R.string.search_nolecture);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    void setMemberAdapter() {
        // Both adapters use type 0; the listener's flag tells a click which vector its row
        // position indexes.
        adapters = new SignUpPayAdapter(this, memberVectors, 0, new MyOnClickListener(true));
        searchAdapters = new SignUpPayAdapter(this, searchVectors, 0, new MyOnClickListener(false));
    }

    void setSignPayList() {
        listView.setAdapter(adapters);
        searchListView.setAdapter(searchAdapters);
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog is closed for every message, including codes that the switch
            // ignores.
            cancelProgressBarDialog();
            switch (msg.what) {
                case SIGNUP_SEARCH_SUCCESS:
                    onDataReadyForSearchSuccess();
                    break;
                case PAY_CASH_SUCCESS:
                    onDataReadyForSignUpSuccess();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Reloads page one of whichever list was shown last; the search list is reloaded only if a
     * non-empty keyword was kept.
     */
    private void onDataReadyForSignUpSuccess() {
        showToast(R.string.signUpPay_signup);
        // 根据标识符，更新列表信息
        if (isGetMember) {
            member_list(false, false);
        } else {
            if (searchString != null && searchString.length() > 0) {
                member_keywords(searchString, false, false);
            }
        }
    }

    private class loadMoreListener implements LoadMoreView.OnRefreshListioner {
        @Override
        public void loadMore() {
            member_list(true, false);
        }
    }

    private class searchLoadMoreListener implements LoadMoreView.OnRefreshListioner {
        @Override
        public void loadMore() {
            member_keywords(searchString, true, false);
        }
    }

    // 选择值更改的方式
    private class MyOnClickListener implements View.OnClickListener {
        private boolean isFrom;

        public MyOnClickListener(boolean isFrom) {
            this.isFrom = isFrom;
        }

        /**
         * The button tag is the row position set by the adapter. If parsing the tag fails,
         * tagVector and isFromMember keep whatever values were set before parsing, and the dialog
         * still opens pre-filled with signCash.
         */
        @Override
        public void onClick(View v) {
            try {
                isFromMember = isFrom;
                tagVector = Integer.parseInt(v.getTag().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            showModifyDialog(3, signCash, 0, changeCashOkClickListener);
        }
    }

    // 确定成功后处理
    private View.OnClickListener changeCashOkClickListener = new View.OnClickListener() {

        // Reads the dialog's text as a double: a negative or non-numeric value shows a failure
        // toast and clears the field, while 0 or more closes the dialog and reports the member's
        // order_id with the amount passed through formatDoubleToTwo.
        @Override
        public void onClick(View v) {
            try {
                Member member;
                if (tagVector < 0) {
                    cancelModifyDialog();
                    return;
                } else if (isFromMember) {
                    // An index past the vector's end throws into the outer catch, which just
                    // closes the dialog.
                    member = memberVectors.get(tagVector);
                } else
                    member = searchVectors.get(tagVector);

                try {
                    Double doubleCash = Double.parseDouble(userDialog.getModify());
                    if (doubleCash < 0) {
                        showToast(R.string.dialog_modifycash_failed);
                        userDialog.cleanNameEditText();
                    } else {
                        cancelModifyDialog();
                        order_success(member.order_id, String.valueOf(AndroidUtil.formatDoubleToTwo(doubleCash)), false);
                        AndroidUtil.hideSoftInput(v);
                    }
                } catch (Exception e) {
                    showToast(R.string.dialog_modifycash_failed);
                    userDialog.cleanNameEditText();
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                cancelModifyDialog();
            }
        }
    };

    /**
     * Always shows the progress dialog; on ret 0 it posts PAY_CASH_SUCCESS to this class's
     * handler, which triggers the list reload.
     */
    private void order_success(String oid, String cash, final boolean isCache) {
        showProgressBarDialog(R.id.signup_pay_view_all_rel);
        String token = MyApplication.getInstance().getAccess_token();
        new CheckinManager().reportOrderSuccess(oid, cash, token, isCache, new ResponseCallback(){
            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }
            @Override
            public void handleResponse(JSONObject response) {

                int ret = response.optInt("ret", 0);
                String msg = response.optString("msg", "");
                setFailedMessage(ret, msg);
                if (response.length() > 0) {
                    if (ret == 0) {
                        if(isCache) {
                            JsonCache.save("v3/activity/order/success.json", response);
                        }
                    }
                }
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        handler.sendEmptyMessage(PAY_CASH_SUCCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        });
    }

}
