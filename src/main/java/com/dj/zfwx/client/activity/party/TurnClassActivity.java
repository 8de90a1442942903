/*
 * Shows a tabbed list of TurnContent items fetched through TurnClassApi, plus a rule tab that
 * shows TurnRuleFragment instead. A tab click sets state and type, restyles the tabs with
 * setTitle, then changeContentView either shows the rule fragment or calls getData. The response
 * goes to the handler from getHandle, and onDataReady parses its "items" into contentList. For a
 * first page it builds a new TurnContentFragment from state, list and count; for a further page it
 * posts the grown list through EventBus. The fragment drives paging through callBack, calling
 * sendpage, then sendmore, then LoadMore, so page and isMore are set before getData reads them.
 */
package com.dj.zfwx.client.activity.party;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.TurnContent;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;

import app.api.TurnClassApi;

import app.callback.ResponseCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TurnClassActivity extends ParentActivity implements
        View.OnClickListener, TurnContentFragment.callBack {

    private TextView title_all, title_new, title_will, title_rule, title_already,
            historyText;
    private TurnRuleFragment ruleFragment;
    private TurnContentFragment contentFragment;
    private ArrayList<TurnContent> contentList = new ArrayList<TurnContent>();
    private LinearLayout turen_title_ll;
    /**
     * state 1 to 5 selects title_all, title_new, title_will, title_rule or title_already; the
     * default 2 matches the default type below. page is only read when isMore is true.
     */
    private int state = 2, page;
    private Button wantclassBtn;
    /**
     * True only while a further page is being fetched; it decides whether onDataReady appends and
     * posts, or replaces the fragment.
     */
    private boolean isMore = false;
    private String type = "9-0";

    @SuppressLint("NewApi")
    public void changeContentView() {
        // The rule tab has no list, so it sends no request and keeps the previous type.
        if (state == 4) {
            ruleFragment = new TurnRuleFragment();
            // isDestroyed needs API 17, hence the NewApi suppression; committing a transaction on
            // a finishing activity is skipped.
            if (!isFinishing() && !isDestroyed()) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.turn_content_framelayout, ruleFragment)
                        .commit();
            }
        }
        else {
            // Cleared so a tab switch fetches page 1 and replaces the fragment instead of
            // appending to the old list.
            isMore = false;
            getData();
        }

    }

    @SuppressLint("NewApi")
    public void changefragment(JSONObject data) {

        // These keys are the ones TurnContentFragment.onCreateView reads; count falls back to 0
        // when the response has none.
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        bundle.putParcelableArrayList("content", contentList);
        bundle.putInt("count", data.optInt("count", 0));
        contentFragment = new TurnContentFragment();
        contentFragment.setArguments(bundle);

        if (!isFinishing() && !isDestroyed()) {
            Log.e("changefragment", ((Object) contentList.isEmpty()) + "");
            getFragmentManager().beginTransaction()
                    .replace(R.id.turn_content_framelayout, contentFragment)
                    .commit();
        }
    }

    public void getData() {
        // The progress dialog is shown only for a first-page load, not while paging.
        if (!isMore)
            showProgressBarDialog(R.id.turn_main_activity_rl);
        // For example, after the fragment sent page 3 and set isMore, page 3 is requested; any
        // other call asks for page 1.
        int p = isMore ? page : 1;
        String token = MyApplication.getInstance().getAccess_token();
        new TurnClassApi().getInfoList(type, p, token, new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                // Transport failures go to the handler as 10001.
                Log.e("ParentActivity", "\t Error code: " + errorCode);
                TurnClassActivity.this.getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject response) {
                // A missing ret counts as 0, i.e. success. setFailedMessage runs on every response
                // before the branch.
                int ret = response.optInt("ret", 0);
                TurnClassActivity.this.setFailedMessage(ret, response.optString("msg", ""));
                if (ret == 0) {
                    Log.i("ParentActivity", "\t start to parse jdata");
                    // The whole response travels as the message object under what 3490; a nonzero
                    // ret sends 10002 with no payload.
                    Message message = new Message();
                    message.obj = response;
                    message.what = 3490;
                    TurnClassActivity.this.getHandle().sendMessage(message);
                } else {
                    Log.i("ParentActivity", "\t jdata == null");
                    TurnClassActivity.this.getHandle().sendEmptyMessage(10002);
                }
            }
        });

    }

    public void initUI() {
        // setTopBar runs before the inherited backBtn and titleTextView are used.
        setTopBar();
        backBtn.setVisibility(View.VISIBLE);
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(getResources().getString(R.string.turnclass));
        turen_title_ll = (LinearLayout) findViewById(R.id.turn_title);

        title_all = (TextView) findViewById(R.id.title_all);
        title_new = (TextView) findViewById(R.id.title_new);
        title_will = (TextView) findViewById(R.id.title_will);
        title_rule = (TextView) findViewById(R.id.title_rule);
        title_already = (TextView) findViewById(R.id.title_already);

        title_all.setOnClickListener(this);
        title_new.setOnClickListener(this);
        title_will.setOnClickListener(this);
        title_rule.setOnClickListener(this);
        title_already.setOnClickListener(this);
        wantclassBtn = (Button) findViewById(R.id.turn_bom_lin_btn);
        historyText = (TextView) findViewById(R.id.turn_bom_lin_txt);
        historyText.setOnClickListener(this);
        wantclassBtn.setOnClickListener(this);
        title_rule.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tab cases set state and type and then reload. The active tab is made unclickable by
        // setTitle, so re-tapping it does nothing.
        MyApplication app = MyApplication.getInstance();
        switch (v.getId()) {
            case R.id.title_all:
                state = 1;
                type = "9-1";
                setTitle();
                changeContentView();
                break;
            case R.id.title_new:
                state = 2;
                type = "9-0";
                setTitle();
                changeContentView();
                break;
            case R.id.title_will:
                state = 3;
                type = "9-2";
                setTitle();
                changeContentView();
                break;
            case R.id.title_rule:
                state = 4;
                setTitle();
                changeContentView();
                break;
            case R.id.title_already:
                state = 5;
                type = "9-3";
                setTitle();
                changeContentView();
                break;
            case R.id.turn_bom_lin_btn:
                // When not logged in, the login dialog gets a callback that clicks this button
                // again, so the navigation repeats after login.
                if (!app.isLogin()) {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            wantclassBtn.performClick();
                        }
                    });
                    break;
                }
                startActivity(new Intent(this, TurnWantActivity.class));
                break;
            case R.id.turn_bom_lin_txt:
                // Same login-then-retry pattern as the button above, leading to the history
                // screen.
                if (!app.isLogin()) {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            historyText.performClick();
                        }
                    });
                    break;
                }
                startActivity(new Intent(this, TurnHistoryAtivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * No fetch happens here; onResume, which always follows onCreate, loads the first page.
     * setTitle needs the views, so it runs after initUI.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turn_main);
        initUI();
        AndroidUtil.setStatusBar(this);
        setTitle();
    }

    /**
     * Receives the response JSON, builds TurnContent items from its "items" array, and either
     * appends them for paging or rebuilds the list fragment.
     */
    @Override
    public void onDataReady(Object data) {
        Log.e("turndataready", data.toString());
        JSONObject object = (JSONObject) data;
        if (object == null)
            return;
        // The list is cleared only for a first page. For example, 10 items on page 1 and 10 more
        // on page 2 leave 20 in the list.
        if (!isMore) {
            contentList.clear();
        }
        try {
            // If "items" is missing or not an array, this throws. The catch only prints it, so no
            // fragment or list update follows.
            JSONArray jsonArray = new JSONArray(object.optString("items"));
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                if (obj != null) {
                    TurnContent content = new TurnContent(obj);
                    contentList.add(content);
                }
            }
            // Paging path: the flag is reset, and the whole grown list is posted under "content"
            // to TurnContentFragment.onEventMainThread instead of recreating the fragment.
            if (isMore) {
                isMore = false;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("content", contentList);
                EventBus.getDefault().post(bundle);
            }
            else {
                changefragment(object);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onDataSet() {
        // Each fragment that was ever created is removed in its own transaction, emptying the
        // content frame.
        if (ruleFragment != null) {
            getFragmentManager().beginTransaction().remove(ruleFragment)
                    .commit();
        }
        if (contentFragment != null) {
            getFragmentManager().beginTransaction().remove(contentFragment)
                    .commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground, such as coming back from TurnWantActivity, reloads page
        // 1 unless the rule tab is showing.
        if (state != 4) {
            isMore = false;
            getData();
        }
    }

    @Override
    public void sendmore() {
        // Only sets the flag; the request starts when LoadMore is called.
        isMore = true;
    }

    @Override
    public void sendpage(int page) {

        // Stored for getData, which uses it only while isMore is true.
        this.page = page;
    }


    @Override
    public void LoadMore() {

        // Uses the page and isMore values set just before by sendpage and sendmore.
        getData();
    }

    /**
     * Each tab gets its selected background and white text only when state matches its number. The
     * outer tabs use left and right drawables, the inner ones middle drawables.
     */
    public void setTitle() {
        title_new.setBackgroundResource(state == 2 ? R.drawable.study_top_mid_selected
                : R.drawable.study_top_mid_weike_normal);
        title_all.setBackgroundResource(state == 1 ? R.drawable.study_top_left_selected
                : R.drawable.study_top_left_normal);
        title_will.setBackgroundResource(state == 3 ? R.drawable.study_top_mid_selected
                : R.drawable.study_top_mid_weike_normal);
        title_rule.setBackgroundResource(state == 4 ? R.drawable.study_top_right_selected
                : R.drawable.study_top_right_normal);
        title_already.setBackgroundResource(state == 5 ? R.drawable.study_top_mid_selected
                : R.drawable.study_top_mid_normal);
        title_new
                .setTextColor(state == 2 ? (getResources()
                        .getColor(R.color.color_pure_white)) : (getResources()
                        .getColor(R.color.color_blue_selectactivity_lecture)));
        title_all
                .setTextColor(state == 1 ? (getResources()
                        .getColor(R.color.color_pure_white)) : (getResources()
                        .getColor(R.color.color_blue_selectactivity_lecture)));
        title_will
                .setTextColor(state == 3 ? (getResources()
                        .getColor(R.color.color_pure_white)) : (getResources()
                        .getColor(R.color.color_blue_selectactivity_lecture)));
        title_rule
                .setTextColor(state == 4 ? (getResources()
                        .getColor(R.color.color_pure_white)) : (getResources()
                        .getColor(R.color.color_blue_selectactivity_lecture)));
        title_already
                .setTextColor(state == 5 ? (getResources()
                        .getColor(R.color.color_pure_white)) : (getResources()
                        .getColor(R.color.color_blue_selectactivity_lecture)));
        // The active tab is made unclickable so tapping it again does not trigger another reload.
        title_new.setClickable(state != 2 ? true : false);
        title_all.setClickable(state != 1 ? true : false);
        title_will.setClickable(state != 3 ? true : false);
        title_rule.setClickable(state != 4 ? true : false);
        title_already.setClickable(state != 5 ? true : false);
    }
}
