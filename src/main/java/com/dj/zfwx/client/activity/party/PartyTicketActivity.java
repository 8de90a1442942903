/*
 * Shows the user's party tickets in one list with two tabs: unclaimed (state 0) and claimed (state
 * 1). Each tab has its own stored JSON response and its own Vector of TicketSummary. Switching
 * tabs rebuilds the adapter over that tab's Vector, attaches it, and requests that tab's list from
 * OfflineManager, and onResume repeats the request when the user is logged in. A successful
 * response is kept by setJsonObject, and onDataReady parses the current tab's stored JSON into its
 * Vector, shows either the list panel or the empty text, and refreshes the adapter. Row clicks
 * read the position tag set by PartyTicketAdapter and open TicketDetailActivity for that ticket.
 */
package com.dj.zfwx.client.activity.party;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.TicketDetailActivity;
import com.dj.zfwx.client.bean.TicketSummary;
import com.dj.zfwx.client.util.MyApplication;

import app.api.OfflineManager;
import app.callback.ResponseCallback;
import app.db.JsonCache;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PartyTicketActivity extends ParentActivity {
    private static final String TAG = "PartyTicketActivity";
    private PartyTicketAdapter adapters;
    private TextView leftView, rightView, nocontentTextView;
    private RelativeLayout midrelView;
    private ListView listView;
    /**
     * Both vectors are handed to the adapters by reference, so refilling them in place and then
     * calling notifyDataSetChanged is what updates the visible list.
     */
    private Vector<TicketSummary> ticketNotVectors = new Vector<>();
    private Vector<TicketSummary> ticketAlreadyVectors = new Vector<>();
    /**
     * Holds the last successful list response for each tab; each stays null until ticket_list
     * succeeds for that tab.
     */
    private JSONObject jsonOfResponseNot = null;
    private JSONObject jsonOfResponseAlready = null;
    private int state = 0;//0为未领取，1为已领取

    /**
     * Rebuilds the Vector for flag from the "items" array in that tab's stored response. If
     * "items" is missing, optString yields an empty string, the JSONArray constructor throws, and
     * the catch runs before clear, so the old entries stay. Null array elements are skipped, so
     * three items with one null give a Vector of two.
     */
    public void assembleToTicketVector(int flag) {
        try {
            JSONArray jsonArray = new JSONArray(getJsonObject(flag).optString("items"));
            // Clearing happens only after the parse has succeeded, so a malformed response leaves
            // the previous list untouched.
            getTicketVector(flag).clear();

            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.optJSONObject(i);
                    if (null != json) {
                        TicketSummary summary = new TicketSummary(json);
                        getTicketVector(flag).add(summary);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here: the new adapter must wrap the new tab's Vector before it is attached,
     * and only then does the request fill that Vector.
     */
    void changeTab() {
        setTicketAdapter();
        setTicketList();
        ticket_list(state, false);
    }

    void initUI() {
        super.setTopBar();
        backBtn.setVisibility(View.VISIBLE);

        search_layout.setVisibility(View.GONE);
        setMidTitles(R.string.partyticket_title);

        leftView = (TextView) findViewById(R.id.partyticket_top_rel_left);
        rightView = (TextView) findViewById(R.id.partyticket_top_rel_right);
        nocontentTextView = (TextView) findViewById(R.id.partyticket_nocontent_txt);
        midrelView = (RelativeLayout) findViewById(R.id.partyticket_below_rel);
        midrelView.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.partyticket_view_list);

        leftView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the tab that is already active does nothing, so no duplicate request is
                // sent. Both panels are hidden until onDataReady decides which one to show.
                if (state != 0) {
                    nocontentTextView.setVisibility(View.GONE);
                    midrelView.setVisibility(View.GONE);
                    leftView.setBackgroundResource(R.drawable.study_top_left_selected);
                    rightView.setBackgroundResource(R.drawable.study_top_right_normal);
                    leftView.setTextColor(getResources().getColor(R.color.color_pure_white));
                    rightView.setTextColor(getResources().getColor(R.color.color_172dca));
                    // state must be set before changeTab runs, because setTicketAdapter and
                    // ticket_list both read it.
                    state = 0;
                    changeTab();
                }
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (state != 1) {
                    nocontentTextView.setVisibility(View.GONE);
                    midrelView.setVisibility(View.GONE);
                    leftView.setBackgroundResource(R.drawable.study_top_left_normal);
                    rightView.setBackgroundResource(R.drawable.study_top_right_selected);
                    leftView.setTextColor(getResources().getColor(R.color.color_172dca));
                    rightView.setTextColor(getResources().getColor(R.color.color_pure_white));
                    state = 1;
                    changeTab();
                }
            }
        });

        // The first adapter binds to the unclaimed tab because state starts at 0; no data is
        // requested here, only in onResume.
        setTicketAdapter();
        setTicketList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_partyticket);
        initUI();
    }

    @Override
    public void onDataReady() {
        Log.i(TAG, "onDataReady()");
        // Works on the current tab only. An empty Vector shows the no-content text and hides the
        // list panel; a non-empty one does the reverse.
        assembleToTicketVector(state);
        if (getTicketVector(state).size() < 1) {
            midrelView.setVisibility(View.GONE);
            nocontentTextView.setVisibility(View.VISIBLE);
        } else {
            midrelView.setVisibility(View.VISIBLE);
            nocontentTextView.setVisibility(View.GONE);
        }
        adapters.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MyApplication.getInstance().isLogin()) {
            // Requests on every resume, including the first one after onCreate, and scrolls back
            // to the top. When the user is logged out, nothing is requested.
            ticket_list(state, false);
            listView.setSelection(0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 根据flag值来返回相应的 JsonObject
     *
     * @return 若flag不为0或者1，返回null
     */
    private JSONObject getJsonObject(int flag) {
        // Any flag other than 0 or 1 returns null.
        switch (flag) {
            case 0:
                return jsonOfResponseNot;
            case 1:
                return jsonOfResponseAlready;
        }
        return null;
    }

    /**
     * 传递 JsonObject 的值到 jsonOfResponse变量
     */
    public void setJsonObject(JSONObject jsonOfResponse, int flag) {
        // Flags other than 0 or 1 are ignored, and neither field changes.
        switch (flag) {
            case 0:
                jsonOfResponseNot = jsonOfResponse;
                break;
            case 1:
                jsonOfResponseAlready = jsonOfResponse;
                break;
        }
    }

    /**
     * 根据 flag值来 返回对应的 Vector
     *
     * @return flag值不为0和1时候，返回null
     */
    private Vector<TicketSummary> getTicketVector(int flag) {
        switch (flag) {
            case 0:
                return ticketNotVectors;

            case 1:
                return ticketAlreadyVectors;
        }
        return null;
    }

    /**
     * Each call creates a fresh adapter bound to the active tab's Vector; the old adapter is
     * simply replaced.
     */
    void setTicketAdapter() {
        switch (state) {
            case 0:
                adapters = new PartyTicketAdapter(PartyTicketActivity.this, getTicketVector(0),
                        new MyOnClickListener());
                break;
            case 1:
                adapters = new PartyTicketAdapter(PartyTicketActivity.this, getTicketVector(1),
                        new MyOnClickListener());
                break;
        }

    }

    void setTicketList() {
        listView.setAdapter(adapters);
    }

    /**
     * 请求票券列表
     */
    void ticket_list(final int state, final boolean isref) {
        showProgressBarDialog(R.id.partyticket_view_all_rel);
        String access_token = MyApplication.getInstance().getAccess_token();
        OfflineManager manager = new OfflineManager();

        manager.listTickets(state, access_token, new ResponseCallback() {

            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject response) {
                // A missing "ret" counts as success because the default is 0. setFailedMessage
                // receives the code and message in every case, success included.
                int retErr = response.optInt("ret", 0);
                setFailedMessage(retErr, response.optString("msg", ""));

                // A response is cached only when it is non-empty, successful and isref is true.
                if (response.length() > 0 && 0 == retErr && isref) {
                    // 缓存到本地
                    JsonCache.put("v3/activity/ticket/list.json", response);
                }
                if (0 == retErr) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        // Only the raw response is stored and a handler message posted; parsing
                        // into the Vector is left to assembleToTicketVector.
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
        }, isref);
    }

    private class MyOnClickListener implements android.view.View.OnClickListener {

        public MyOnClickListener() {
            super();
        }

        @Override
        public void onClick(View view) {
            Intent intent = null;
            intent = new Intent(PartyTicketActivity.this, TicketDetailActivity.class);

            // The tag is the row position set by PartyTicketAdapter, turned back into an int
            // through String.valueOf and parseInt. It indexes the current tab's Vector, so the
            // displayed rows must belong to that tab.
            TicketSummary s = getTicketVector(state).get(
                    Integer.parseInt(String.valueOf(view.getTag())));
            intent.putExtra("TICKETID", s.no);
            intent.putExtra("TICKETNAME", s.name);
            startActivity(intent);
        }

    }

}
