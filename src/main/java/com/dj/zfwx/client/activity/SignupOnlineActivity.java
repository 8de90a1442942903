/*
 * Runs a signup form: it reads prices and flags from the launching Intent, fetches the user's
 * detail on resume to fill the name, phone and organisation fields, and submits the signup. Typing
 * in the organisation field starts keyword lookups whose replies arrive on mHandle and fill an
 * autocomplete dropdown. Picking an entry is recorded in isChooseOrg so that the lookup caused by
 * the picked text does not reopen the list. Submitting either signs up directly, first joins a
 * newly typed organisation through addGroup, or goes through RegisterActivity for phone
 * verification. Once an order number exists, onDataReady or onActivityResult move on to
 * SignSubmitActivity, SignShareActivity or CourseMainActivity.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dj.zfwx.client.bean.GroupSub;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.api.OfflineManager;
import app.api.UserApi;
import app.callback.ResponseCallback;
import app.db.JsonCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Silences the lint check on the anonymous Handler subclass held in mHandle.
 */
@SuppressLint("HandlerLeak")
public class SignupOnlineActivity extends ParentActivity {
    private static final String TAG = "signupOnlineActivity";

    /**
     * Encoded as "<boolean>@<text>", for example "true@Group A" after a dropdown pick;
     * onDataReadyForGetKeywords splits it at the first '@' and resets it to "false@" once it has
     * been used.
     */
    private String isChooseOrg = "false@"; // 从下列表中选择集团/公司

    /**
     * Request code for RegisterActivity; onActivityResult reads the returned "SIGNNO" extra under
     * it.
     */
    private static final int CHECKPHONE_CODE = 4562;

    /**
     * Request code for SignSubmitActivity; onActivityResult reacts to any result under this code,
     * whatever the resultCode.
     */
    private static final int JUMPTO_ONLINE = 1031;
    private static final int GET_GROUPS_SUCCESS = 1032;
    private static final int ADD_GROUPS_SUCCESS = 1033;

    private static final int USER_VIEW_DETAIL_SUCCESS = 5230;

    private EditText nameEditText;

    private EditText phoneEditText;

    private AutoCompleteTextView selectChooseView;

    private TextView phoneTextView;

    private Button subButton;

    /**
     * Filled from the "NEWSID" extra but sent on to other screens as "SIGNID".
     */
    private String signId;

    private String signName;

    private UserInfo userInfo;

    /**
     * oldText and newText let autoWatcher skip lookups when the text did not really change;
     * assembleToGroupNameVector also filters results against newText.
     */
    private String oldText = "";

    private String newText = "";

    /**
     * Parallel to autoIdList: entry i here is the display name whose id is entry i there; both
     * hold at most five entries and signup uses them to map typed text to an id.
     */
    private List<String> autoList = new ArrayList<>();

    private List<String> autoIdList = new ArrayList<>();

    /**
     * The cash values come from Intent extras and are only forwarded to SignSubmitActivity; they
     * stay 0.00 when the extra is missing.
     */
    private double norCash = 0.00;

    private double inviteCash = 0.00;

    private double signCash = 0.00;

    private double likeCash = 0.00;

    private double oldCash = 0.00;

    /**
     * Order number, set either from a signup response's "orderid" or from the "SIGNNO" extra
     * returned by RegisterActivity.
     */
    private String no;

    // 报名后用来切换到APP的“我”
    private boolean isSignup = false;
    /**
     * When false, users whose lmstatus is false skip payment and go straight to
     * CourseMainActivity.
     */
    private boolean isHasPrice = true;

    private String payway;

    private ArrayAdapter<String> autoAdapter;

    private boolean old_student = false;// 是否是老学员
    private boolean isFromApply = false;// 是否是从在线报名点报名来
    private boolean isFromTrain = false;// 是否是从面授点报名来

    /**
     * Every message first cancels the progress dialog, so a keyword-lookup reply also dismisses a
     * dialog shown by detail, addGroup or signup.
     */
    private final Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            cancelProgressBarDialog();
            switch (msg.what) {
                case USER_VIEW_DETAIL_SUCCESS:
                    onDataReadyForGetUserDetail();
                    break;
                case GET_GROUPS_SUCCESS:
                    onDataReadyForGetKeywords(msg.obj);
                    break;
                case ADD_GROUPS_SUCCESS:
                    onDataReadyForAddGroup();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    // 关键字匹配
    TextWatcher autoWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable editable) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // Records the text before the edit so onTextChanged can compare it with the new text.
            if (!oldText.equals(s.toString()))
                oldText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            newText = s.toString();

            // Queries only on a real change; for example "ab" becoming "abc" calls
            // getGroupByKeywords("abc"), while setText with the same value does nothing.
            if (!oldText.equals(newText)) {
                getGroupByKeywords(newText);
            }
        }
    };


    /**
     * 添加组织机构
     */
    private void addGroup(String groupId, String groupName) {
        // On success the dialog is dismissed by mHandle when ADD_GROUPS_SUCCESS arrives; failures
        // go to getHandle() instead.
        this.showProgressBarDialog(R.id.signuponline_view_all);

        String token = MyApplication.getInstance().getAccess_token();

        new UserApi().applyOrg(groupId, groupName, token,
                new ResponseCallback() {

                    @Override
                    public void handleError(int errorCode) {

                        Log.e(TAG, "\t Error code: " + errorCode);
                        getHandle().sendEmptyMessage(10001);
                    }

                    @Override
                    public void handleResponse(JSONObject jsonObject) {
                        // optInt defaults to 0, so a reply with no "ret" field is treated as
                        // success.
                        int ret = jsonObject.optInt("ret", 0);
                        String msg = jsonObject.optString("msg", "");
                        setFailedMessage(ret, msg);

                        if (ret == 0) {
                            Log.i(TAG, "\t start to parse jdata");
                            try {
                                // ADD_GROUPS_SUCCESS leads to signup(true), so the actual signup
                                // runs only after the join has been accepted.
                                mHandle.sendEmptyMessage(ADD_GROUPS_SUCCESS);
                            } catch (Exception e) {
                                e.printStackTrace();
                                getHandle()
                                        .sendEmptyMessage(10001);
                            }
                        } else {
                            Log.i(TAG, "\t jdata == null");
                            getHandle().sendEmptyMessage(10002);
                        }
                    }
                }, false);
    }

    /**
     * Returns true only when every returned item's name contains newText. For newText "abc", names
     * ["abc1","xabc"] give true and fill both lists, while ["abc1","ab"] give false. The lists are
     * cleared before the check, so a false result still empties the old suggestions. A null
     * argument returns false and leaves the lists untouched.
     */
    private boolean assembleToGroupNameVector(Object jObj) {
        if (jObj == null)
            return false;

        boolean isMatch = false;

        try {
            JSONObject jObject = (JSONObject) jObj;
            // A missing "items" key gives "", which the JSONArray constructor rejects; the catch
            // then returns false before the lists are cleared.
            JSONArray items = new JSONArray(jObject.optString("items"));// columns/items
            // 还原autolist内容
            autoList.clear();
            autoIdList.clear();
            // 如果大于0
            if (items.length() > 0) {

                boolean flage = true;// 标记是否全部匹配
                String name;
                GroupSub gs;
                JSONObject jo;
                for (int i = 0; i < items.length(); i++) {
                    jo = items.optJSONObject(i);
                    gs = new GroupSub(jo);
                    name = gs.name;
                    // A null name also counts as a mismatch, so that result set is rejected as a
                    // whole.
                    if (name == null || name.indexOf(newText) == -1) {
                        flage = false;
                    }
                }
                if (!flage) {
                    return isMatch;
                }
                isMatch = true;
                JSONObject jObject2;
                for (int i = 0; i < items.length(); i++) {
                    jObject2 = items.optJSONObject(i);
                    // The limit counts positions rather than added entries, so a null object among
                    // the first five leaves fewer than five suggestions.
                    if (jObject2 != null && i < 5) {//最多显示5个
                        gs = new GroupSub(jObject2);
                        autoList.add(gs.name);
                        autoIdList.add(gs.id);
                    }
                }
            } else {
                isMatch = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isMatch;
    }

    /**
     * fromCache is passed to getUserDetail, and a successful non-empty reply is saved to JsonCache
     * only when it is true.
     */
    private void detail(boolean fromCache) {
        this.showProgressBarDialog(R.id.signuponline_view_all);

        String token = MyApplication.getInstance().getAccess_token();
        new UserApi().getUserDetail(token, new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {

                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jObject) {
                int ret = jObject.optInt("ret", 0);
                String msg = jObject.optString("msg", "");
                setFailedMessage(ret, msg);

                // 缓存数据
                if (jObject.length() > 0 && ret == 0 && fromCache) {
                    JsonCache.save("v3/user/detail.json", jObject);
                }
                if (ret == 0) {

                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        // On success the parsed user is stored and its image becomes the head URL;
                        // USER_VIEW_DETAIL_SUCCESS then fills the form.
                        userInfo = new UserInfo(jObject);
                        MyApplication.getInstance().setHeadUrl(userInfo.image);
                        mHandle.sendEmptyMessage(USER_VIEW_DETAIL_SUCCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }

            }
        }, fromCache);
    }

    /**
     * Runs with no progress dialog, and errors are only logged, so a failed lookup just leaves the
     * current suggestions in place.
     */
    private void getGroupByKeywords(String keyword) {

        Log.i(TAG, "getGroupByKeywords keyword = " + keyword);
        UserApi api = new UserApi();

        api.getRelatedOrg(keyword, new ResponseCallback() {

            @Override
            public void handleError(int errorCode) {

                Log.e(TAG, "\t Error code: " + errorCode);
            }

            @Override
            public void handleResponse(JSONObject jObject) {
                int ret = jObject.optInt("ret", 0);
                String msg = jObject.optString("msg", "");
                setFailedMessage(ret, msg);

                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        // The whole reply travels as msg.obj so that parsing and adapter changes
                        // happen in mHandle's handleMessage, not in the callback.
                        Message msg2 = new Message();
                        msg2.what = GET_GROUPS_SUCCESS;
                        msg2.obj = jObject;
                        mHandle.sendMessage(msg2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                }
            }
        });
    }

    /**
     * Forwards only the signup's name and id; no price data is passed to the share screen.
     */
    private void jumpToSignShareActivity() {
        Intent intent = new Intent(SignupOnlineActivity.this,
                SignShareActivity.class);
        intent.putExtra("SIGNNAME", signName);
        intent.putExtra("SIGNID", signId);
        startActivity(intent);
    }

    private void onDataReadyForAddGroup() {
        signup(true);
    }

    private void onDataReadyForGetKeywords(Object jObj) {

        Log.i(TAG, "onDataReadyForGetKeywords !!");

        // Posted again to mHandle, so the work runs after the current message has finished and the
        // dialog has been cancelled.
        mHandle.post(new Runnable() {

            @Override
            public void run() {
                // 获取从下拉菜单中选取集团/公司：的标记
                int index = isChooseOrg.indexOf("@");
                // For "true@Group A", index is 4, isMenuSelect is true and selectStr is "Group A".
                boolean isMenuSelect = Boolean.parseBoolean(isChooseOrg
                        .substring(0, index));
                String selectStr = isChooseOrg.substring(index + 1,
                        isChooseOrg.length());

                // 如果是下拉框选过来的,重置标志
                if (isMenuSelect && selectStr.equals(newText)) {
                    // The lookup caused by a dropdown pick is consumed once and ignored, so the
                    // list does not pop up again over the chosen value.
                    isChooseOrg = "false@";
                } else {
                    // Suggestions change only when every result matched; otherwise the adapter
                    // keeps pointing at the lists that were just cleared.
                    if (assembleToGroupNameVector(jObj)) {
                        Log.i(TAG, "onDataReadyForGetKeywords isChange!");

                        setAutoAdapterAndJobTextView();

                        // Posting to the view lets the new adapter take effect before the dropdown
                        // is shown.
                        selectChooseView.post(new Runnable() {
                            @Override
                            public void run() {
                                selectChooseView.showContextMenu();
                                selectChooseView.showDropDown();
                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * A verified, non-empty mobile is shown read-only in phoneTextView; any other mobile is put
     * into the editable phoneEditText, and that visibility later decides which view the submit
     * check tests.
     */
    private void onDataReadyForGetUserDetail() {

        if (userInfo != null) {
            nameEditText.setText(userInfo.realname);
            if (userInfo.mobile == null || userInfo.mobile.length() == 0 || !userInfo.mobile_verify.equals("1")) {
                phoneTextView.setVisibility(View.GONE);
                phoneEditText.setVisibility(View.VISIBLE);
                phoneEditText.setText(userInfo.mobile);
            } else {
                phoneEditText.setVisibility(View.GONE);
                phoneTextView.setVisibility(View.VISIBLE);
                phoneTextView.setText(userInfo.mobile);
            }

            // For an unverified organisation "Group A", the field reads "Group A " followed by the
            // set_userinfo_group_verify string.
            selectChooseView.setText(userInfo.org_verify ? userInfo.org_name : userInfo.org_name + " " + this.getResources().getString(R.string.set_userinfo_group_verify));
        }

        // The listeners are added after the text above is set, so on the first fill that setText
        // does not start a lookup.
        setChooseJobView();
    }

    /**
     * The adapter wraps the shared autoList, so later clear and add calls in
     * assembleToGroupNameVector change what it holds.
     */
    private void setAutoAdapterAndJobTextView() {
        autoAdapter = new ArrayAdapter<String>(SignupOnlineActivity.this,
                android.R.layout.simple_dropdown_item_1line, autoList);

        selectChooseView.setAdapter(autoAdapter);
    }

    /**
     * 设置选择公司/集团的输入框
     */
    private void setChooseJobView() {

        // Only an unverified organisation gets focus, pick and typing handlers; a verified one has
        // its click listener cleared.
        if (!userInfo.org_verify) {
            selectChooseView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Clears the field only when it still holds the exact unverified form
                        // built in onDataReadyForGetUserDetail; that clearing itself fires
                        // autoWatcher with an empty keyword.
                        if (selectChooseView
                                .getText()
                                .toString()
                                .equals(userInfo.org_name
                                        + " "
                                        + getResources()
                                        .getString(
                                                R.string.set_userinfo_group_verify))) {
                            selectChooseView.setText("");
                        }

                        selectChooseView.showDropDown();
                    }
                }
            });

            selectChooseView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Object o = parent.getItemAtPosition(position);
                    String chooseData = o.toString();
                    // Stores the picked text so that the lookup caused by it is skipped in
                    // onDataReadyForGetKeywords.
                    isChooseOrg = "true@" + chooseData;
                }
            });

            // Suggestions may show after a single typed character.
            selectChooseView.setThreshold(1);
            selectChooseView.addTextChangedListener(autoWatcher);
        } else {
            selectChooseView.setOnClickListener(null);
        }
    }

    /**
     * Checks run in order: name, then whichever phone view is visible, then the route is chosen by
     * mobile_verify: direct signup when it is "1", otherwise phone verification.
     */
    private void setViewClicklistener() {
        subButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After a completed signup the button only repeats the navigation in onDataReady
                // and sends no new request.
                if (isSignup) { // 判断：如果已报名状态
                    onDataReady();
                } else {
                    // A false result from AndroidUtil.getEditTextOrTextViewLengthIsNull is treated
                    // as an empty field and triggers the prompt.
                    if (!AndroidUtil.getEditTextOrTextViewLengthIsNull(nameEditText)) {
                        nameEditText.requestFocus();
                        showToast(R.string.onlineSignup_writename);
                    } else if (phoneEditText.getVisibility() == View.VISIBLE && !AndroidUtil.getEditTextOrTextViewLengthIsNull(phoneEditText)) {
                        phoneEditText.requestFocus();
                        showToast(R.string.onlineSignup_writephone);
                    } else if (phoneTextView.getVisibility() == View.VISIBLE && !AndroidUtil.getEditTextOrTextViewLengthIsNull(phoneTextView)) {
                        phoneTextView.requestFocus();
                        showToast(R.string.onlineSignup_writephone);
                    } else if (userInfo != null && userInfo.mobile_verify.equals("1")) {
                        signup(false);
                    } else if (userInfo == null) {
                        // With no user loaded yet, a fresh detail request is started.
                        detail(false);
                        if (userInfo != null && userInfo.mobile_verify.equals("1")) {
                            signup(false);
                        } else if (userInfo != null) {
                            toCheckPhone();// 验证手机号码
                        }
                    } else {
                        toCheckPhone();
                    }
                }
            }
        });
    }

    /**
     * 报名提交
     */
    private void signup(boolean isJoinGroup) {
        this.showProgressBarDialog(R.id.signuponline_view_all);

        String token = MyApplication.getInstance().getAccess_token();

        String name = nameEditText.getText().toString().trim();
        // Reads the phone from phoneTextView, the read-only view that onDataReadyForGetUserDetail
        // fills when the mobile is verified, which is the case on the click path that calls
        // signup.
        String phone = phoneTextView.getText().toString().trim();
        String groupName = selectChooseView.getText().toString().trim();
        String groupId = null;
        for (int i = 0; i < autoList.size(); i++) {
            if (autoList.get(i).equals(groupName)) {
                groupId = autoIdList.get(i);
                break;
            }
        }

        // Signs up directly when the organisation text equals the stored one, or when isJoinGroup
        // says the join already succeeded; otherwise it joins first, and ADD_GROUPS_SUCCESS calls
        // back with true.
        if (userInfo.org_name.equals(groupName) || isJoinGroup) {
            // 1-lm，0-not
            new OfflineManager().signUp(signId, name, phone, groupName, userInfo.lmstatus ? "1"
                    : "0", token, false, new ResponseCallback() {

                @Override
                public void handleError(int errorCode) {

                    Log.e(TAG, "\t Error code: " + errorCode);
                    getHandle().sendEmptyMessage(10001);
                }

                @Override
                public void handleResponse(JSONObject jObject) {
                    int ret = jObject.optInt("ret", 0);
                    String msg = jObject.optString("msg", "");
                    setFailedMessage(ret, msg);

                    if (ret == 0) {

                        Log.i(TAG, "\t start to parse jdata");
                        try {
                            // A missing "orderid" leaves no as an empty string.
                            no = jObject.optString("orderid");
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
            });
        } else {// 先加入新的集团/公司
            addGroup(groupId, groupName);
        }
    }

    /**
     * Hands the current form values and signId to RegisterActivity; a non-empty "SIGNNO" in its
     * result is then taken as the order number.
     */
    private void toCheckPhone() {
        Intent intent = new Intent(SignupOnlineActivity.this, RegisterActivity.class);
        intent.putExtra("MODIFYTYPE", 2);
        intent.putExtra("FROMSIGNUP", true);
        intent.putExtra("PHONENUM", phoneEditText.getText().toString());
        // 回传参数，手机号，姓名，公司，是否来至链动、课程ID
        intent.putExtra("SIGNNAME", nameEditText.getText().toString().trim());
        intent.putExtra("SIGNORG", selectChooseView.getText().toString().trim());
        intent.putExtra("SIGNISLM", userInfo.lmstatus ? "1" : "0");
        intent.putExtra("SIGNID", signId);


        startActivityForResult(intent, CHECKPHONE_CODE);
    }


    /**
     * With no extras, every field keeps its default and signId stays null. "SIGNCASH" arrives as a
     * string: it is parsed and passed through AndroidUtil.formatDoubleToTwo, and an unparsable
     * value leaves signCash at 0.00.
     */
    void initInstance(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            signId = intent.getStringExtra("NEWSID");
            signName = intent.getStringExtra("SIGNNAME");
            payway = intent.getStringExtra("SIGNPAYWAY");
            norCash = intent.getDoubleExtra("SIGNNORCASH", 0.00);
            inviteCash = intent.getDoubleExtra("SIGNFAVCASH", 0.00);
            likeCash = AndroidUtil.formatDoubleToTwo(intent.getDoubleExtra("SIGNINLIKECASH", 0.00));
            oldCash = AndroidUtil.formatDoubleToTwo(intent.getDoubleExtra("SIGNINOLDCASH", 0.00));
            isHasPrice = intent.getBooleanExtra("SIGNHASPRICE", true);
            old_student = intent.getBooleanExtra("OLDSTUDENT", false);
            isFromApply = intent.getBooleanExtra("ISFROMAPPLY", false);
            isFromTrain = intent.getBooleanExtra("ISFROMTRAIN", false);
            if (intent.getStringExtra("SIGNCASH") != null
                    && intent.getStringExtra("SIGNCASH").length() > 0) {
                try {
                    signCash = AndroidUtil.formatDoubleToTwo(Double.parseDouble(intent.getStringExtra("SIGNCASH")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Must run after setContentView so findViewById resolves; the click listener is attached last
     * because it uses the views found here.
     */
    void initUI() {
        super.setTopBar();
        backBtn.setVisibility(View.VISIBLE);
        setMidTitles(R.string.onlineSignup_title);
        nameEditText = (EditText) findViewById(R.id.signuponline_view_name_edittext);
        phoneEditText = (EditText) findViewById(R.id.signuponline_view_phone_edittext);
        selectChooseView = (AutoCompleteTextView) findViewById(R.id.signuponline_view_group_txt);
        phoneTextView = (TextView) findViewById(R.id.signuponline_view_phone_txt);
        subButton = (Button) findViewById(R.id.signuponline_view_btn_submit);

        setViewClicklistener();
    }

    /**
     * A checked phone with a non-empty "SIGNNO" marks the signup done and opens SignSubmitActivity
     * with the stored amounts; a failed or cancelled check leaves the form as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //验证手机号码完成后，跳转页面
        if (requestCode == CHECKPHONE_CODE) {
            if (resultCode == RESULT_OK) {
                Log.i(TAG, "\t checkphone result ok");
                no = data.getStringExtra("SIGNNO");
                if (no != null && no.length() > 0) {
                    isSignup = true;
                    Intent intent = new Intent(SignupOnlineActivity.this, SignSubmitActivity.class);
                    intent.putExtra("SIGNID", signId);
                    intent.putExtra("SIGNNAME", signName);
                    intent.putExtra("SIGNPAYWAY", payway);
                    intent.putExtra("ORDERNO", no);
                    intent.putExtra("SIGNCASH", signCash);
                    intent.putExtra("SIGNINVCASH", inviteCash);
                    intent.putExtra("SIGNINLIKECASH", likeCash);
                    intent.putExtra("SIGNINOLDCASH", oldCash);
                    intent.putExtra("SIGNNORCASH", norCash);
                    intent.putExtra("OLDSTUDENT", old_student);
                    intent.putExtra("MYCASH",
                            Double.parseDouble(userInfo.user_money));
                    intent.putExtra("ISFROMAPPLY", isFromApply);
                    startActivityForResult(intent, JUMPTO_ONLINE);
                }
            }
        } else if (requestCode == JUMPTO_ONLINE) {
            //支付页面返回，跳转APP的我，然后所有思报名页面finish掉
            finish();

            Intent intent = new Intent(SignupOnlineActivity.this, CourseMainActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a CourseMainActivity already on the stack and
            // removes the screens above it; BOTTOMINDEX 2 is read there.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("BOTTOMINDEX", 2);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI looks up views; extras are read first so the fields
        // are ready before any listener can fire.
        setContentView(R.layout.activity_signuponline);

        /**这句代码是使状态栏透明 */
        AndroidUtil.setStatusBar(SignupOnlineActivity.this);
        initInstance(savedInstanceState);
        initUI();
    }

    /**
     * Setting isSignup first makes later button presses come back here. lmstatus true goes to the
     * share screen; otherwise isHasPrice chooses between the payment screen and
     * CourseMainActivity.
     */
    @Override
    public void onDataReady() {
        isSignup = true;
        if (userInfo.lmstatus) {
            finish();
            jumpToSignShareActivity();
        } else {// 非链动学员
            if (isHasPrice) {
                Intent intent = new Intent(SignupOnlineActivity.this, SignSubmitActivity.class);
                intent.putExtra("SIGNID", signId);
                intent.putExtra("SIGNNAME", signName);
                intent.putExtra("SIGNPAYWAY", payway);
                intent.putExtra("ORDERNO", no);
                intent.putExtra("SIGNCASH", signCash);
                intent.putExtra("SIGNINVCASH", inviteCash);
                intent.putExtra("SIGNNORCASH", norCash);
                intent.putExtra("SIGNINLIKECASH", likeCash);
                intent.putExtra("SIGNINOLDCASH", oldCash);
                // MYCASH is user_money parsed as a double.
                intent.putExtra("MYCASH", Double.parseDouble(userInfo.user_money));
                intent.putExtra("ISFROMAPPLY", isFromApply);
                intent.putExtra("ISFROMTRAIN", isFromTrain);
                startActivityForResult(intent, JUMPTO_ONLINE);
            } else {
                finish();
                // 跳转APP的《课程》
                Intent intent = new Intent(SignupOnlineActivity.this, CourseMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("BOTTOMINDEX", 2);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        // The detail is fetched only while no user is loaded, so returning from RegisterActivity
        // or another screen does not overwrite values typed into the form.
        if (userInfo == null) {
            detail(false);
        }
        super.onResume();
    }
}
