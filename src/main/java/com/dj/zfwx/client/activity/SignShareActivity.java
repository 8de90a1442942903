/*
 * Shows an invite/share page for a class or enrollment activity: it loads the invite price, bonus
 * and link, then lets the user share an invite text to Sina Weibo. onCreate reads the intent
 * extras and calls invite_code_get; its network callbacks post codes to the shared handler, which
 * first dismisses the progress overlay and then sends each code to its step (onDataReady,
 * shareInfoFunction, binding, posting, re-login). Sharing runs detail, then shareInfoFunction,
 * then ShareWeiboClickListener; if no Sina binding exists it goes through AuthListener and
 * user_bind before shareSinaWeiBo posts the status. The invite fields are written by the fetch
 * callbacks and read later when the share text is built.
 */
package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dj.zfwx.client.activity.classroom.ClassLectureActivity;
import com.dj.zfwx.client.bean.ClassDetail;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.weibo.RequestListener;
import com.dj.zfwx.client.util.weibo.StatusesAPI;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import app.api.ClassRoomManager;
import app.api.OfflineManager;
import app.api.UserApi;
import app.callback.ResponseCallback;
import app.db.JsonCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen whose state lives in the fields below; network callbacks hand results to the UI through
 * the handler field instead of touching views themselves.
 */
@SuppressLint("HandlerLeak")
public class SignShareActivity extends ParentActivity {
    /**
     * Activity or class id from the SIGNID extra; it is reused for the first fetch, the re-login
     * retry and the class detail request.
     */
    private String signId;
    /**
     * Name from the SIGNNAME extra; in the non-classroom path the fetched activity_name replaces
     * it after trimming.
     */
    private String signName;
    /**
     * When true, the classroom API is used, the title becomes the fixed "邀人" text and the page
     * offers buying instead of the bonus text.
     */
    private boolean isFromClassRoom = false;
    private boolean isFromTrain = false;
    /**
     * Written by invite_code_get; shown through String.valueOf, so 99 appears as "99.0" in the
     * share text.
     */
    private double invite_price;
    /**
     * Bonus amount; String.valueOf turns 50 into "50" for the bonus button and header text.
     */
    private int invite_back_price;
    private String invite_url;

    private static final String TAG = "SignShareActivity";
    /**
     * Handler codes; each must differ from the others and from the literal 3490 so the switch
     * picks the right step.
     */
    private static final int PUSH_WEIBO_SUCCESS_FOR_SHARELEC = 1408;
    private static final int PUSH_WEIBO_ERROR = 1409;
    private static final int PUSH_WEIBO_ERROR_TIME = 1410;
    private static final int SHARE_LOGIN_FAILED = 8464;
    private static final int USER_SINA_BIND = 1411;
    private static final int USER_GET_REALNAME = 1412;

    /**
     * Runs on the thread that created the activity, so UI work requested from network callbacks
     * happens here.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Done for every code first, so each response path closes the overlay that its request
            // opened.
            cancelProgressBarDialog();

            switch (msg.what) {
                case 3490:// 正常返回数据
                    onDataReady();
                    break;
                case PUSH_WEIBO_SUCCESS_FOR_SHARELEC:
                    onDataReadyForShareSinaSuccess();
                    break;
                case PUSH_WEIBO_ERROR:
                    showToast(R.string.lecture_talk_weibo_error);
                    break;
                case PUSH_WEIBO_ERROR_TIME:
                    showToast(R.string.lecture_talk_weibo_error_time);
                    break;
                case SHARE_LOGIN_FAILED:
                    onDataReadyForLoginFailed();
                    break;
                case USER_SINA_BIND:
                    onDataReadyForBindSina(msg.obj.toString());
                    break;
                case USER_GET_REALNAME:
                    // This case has no break and falls into default, which only breaks.
                    shareInfoFunction(msg.obj);
                default:
                    break;
            }

            super.handleMessage(msg);
        }

    };

    /**
     * invite/code/get 获取邀请码
     */
    private void invite_code_get(final String cid, boolean isCache) {
        showProgressBarDialog(R.id.signshare_view_all_rel);

        String token = MyApplication.getInstance().getAccess_token();

        // Classroom mode reads price fields from the class detail response and keeps the intent's
        // signName; the other mode trims the activity name.
        if (isFromClassRoom) {
            new ClassRoomManager().getClassDetail(cid, token, isCache, new ResponseCallback() {

                @Override
                public void handleResponse(JSONObject jsonObject) {
                    // A response with no "ret" counts as success because the default is 0.
                    int ret = jsonObject.optInt("ret", 0);

                    if (ret == 0) {// 如果有返回数据
                        Log.i(TAG, "\t start to parse jdata");
                        try {
                            // Classroom responses keep the price under "invite_price", while the
                            // offline branch reads "price".
                            invite_price = jsonObject.optDouble("invite_price", 0);
                            invite_back_price = jsonObject.optInt("invite_back_price", 0);
                            invite_url = jsonObject.optString("url");

                            handler.sendEmptyMessage(3490);
                        } catch (Exception e) {
                            e.printStackTrace();
                            getHandle().sendEmptyMessage(10001);
                        }

                    } else {// 获取数据失败
                        Log.i(TAG, "\t jdata == null");
                        getHandle().sendEmptyMessage(10002);
                    }
                }

                @Override
                public void handleError(int error) {
                    Log.e(TAG, "\t Error code: " + error);
                    getHandle().sendEmptyMessage(10001);

                }
            });

        } else {
            new OfflineManager().getInviteCode(cid, token, isCache, new ResponseCallback() {

                @Override
                public void handleResponse(JSONObject jsonObject) {
                    int ret = jsonObject.optInt("ret", 0);
                    // The cache write comes before the login check, so only a ret of 0 is cached.
                    if (jsonObject.length() > 0 && ret == 0 && isCache) {
                        JsonCache.put("v3/activity/invite_code/get.json", jsonObject);
                    }

                    // These two ret values mean the session must be renewed;
                    // onDataReadyForLoginFailed then logs in again or closes the screen.
                    if (ret == 10008 || ret == 10011) {
                        handler.sendEmptyMessage(SHARE_LOGIN_FAILED);
                        return;
                    }

                    String msg = jsonObject.optString("msg", "");
                    setFailedMessage(ret, msg);
                    if (ret == 0) {// 如果有返回数据
                        Log.i(TAG, "\t start to parse jdata");
                        try {
                            int position = -1;

                            // Cuts the name after its last "班", or else before its last "招生简章".
                            // Example: "法律实务班招生简章" gives "法律实务班"; "刑法招生简章" gives "刑法". A missing
                            // field yields "", which stays unchanged.
                            signName = jsonObject.optString("activity_name");
                            position = signName.lastIndexOf("班");
                            if (position != -1) {
                                signName = signName.substring(0, position + 1);
                            } else {
                                position = signName.lastIndexOf("招生简章");
                                if (position != -1) {
                                    signName = signName.substring(0, position);
                                }
                            }

                            invite_price = jsonObject.optDouble("price", 0);
                            invite_back_price = jsonObject.optInt("invite_back_price", 0);
                            invite_url = jsonObject.optString("url");

                            handler.sendEmptyMessage(3490);
                        } catch (Exception e) {
                            e.printStackTrace();
                            getHandle().sendEmptyMessage(10001);
                        }

                    } else {// 获取数据失败
                        Log.i(TAG, "\t jdata == null");
                        getHandle().sendEmptyMessage(10002);
                    }
                }

                @Override
                public void handleError(int error) {
                    Log.e(TAG, "\t Error code: " + error);
                    getHandle().sendEmptyMessage(10001);

                }
            });
        }

    }

    /**
     * Fetches the user's profile so the share text can include real name and mobile; the full JSON
     * goes to the handler as USER_GET_REALNAME.
     */
    private void detail() {
        showProgressBarDialog(R.id.signshare_view_all_rel);

        String token = MyApplication.getInstance().getAccess_token();
        new UserApi().getUserDetail(token, new ResponseCallback() {

            @Override
            public void handleResponse(JSONObject jsonObject) {
                int ret = jsonObject.optInt("ret", 0);
                String msg = jsonObject.optString("msg", "");

                setFailedMessage(ret, msg);
                if (ret == 0) {// 如果有返回数据
                    Log.i(TAG, "\t start to parse jdata");

                    try {
                        // The avatar URL is saved in the application before the share dialog
                        // opens.
                        MyApplication.getInstance().setHeadUrl(jsonObject.optString("image"));

                        Message message = new Message();
                        message.what = USER_GET_REALNAME;
                        message.obj = jsonObject;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }

                } else {// 获取数据失败
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }

            @Override
            public void handleError(int error) {
                Log.e(TAG, "\t Error code: " + error);
                getHandle().sendEmptyMessage(10001);
            }
        }, false);
    }

    /**
     * Logs in again only if both stored name and password are non-empty; otherwise the screen
     * closes.
     */
    private void onDataReadyForLoginFailed() {
        String loginName, pwd;
        MyApplication mApplication = MyApplication.getInstance();
        loginName = mApplication.getLoginNameAndPwd()[0];
        pwd = mApplication.getLoginNameAndPwd()[1];

        Log.e(TAG, "name == " + loginName);
        if (loginName != null && loginName.length() > 0 && pwd != null && pwd.length() > 0) {
            login(false, loginName, pwd, mApplication.isAutoLogin(), false);
            // The inherited refresh callback is set to fetch the invite data again with the same
            // id and no caching.
            refresh = new InterfaceForJump() {
                @Override
                public void viewRefresh() {
                    invite_code_get(signId, false);
                }
            };
        } else {
            finish();
        }

    }

    /**
     * Already runs from handleMessage, which has closed the overlay; the posted runnable closes it
     * again and shows the success toast.
     */
    private void onDataReadyForShareSinaSuccess() {

        handler.post(new Runnable() {

            @Override
            public void run() {

                cancelProgressBarDialog();

                showToast(R.string.lecture_talk_weibo_success);

            }
        });
    }

    /**
     * Expects the profile JSONObject put in message.obj by detail(); the cast fails for any other
     * type.
     */
    private void shareInfoFunction(Object msg) {

        cancelProgressBarDialog();

        JSONObject jsonObject = (JSONObject) msg;

        UserInfo userInfo = new UserInfo(jsonObject);
        String shareContent;

        // Classroom sharing uses fixed resource text and URL, and the Weibo text joins content,
        // description and URL; the other branches use the fetched invite_url and price.
        if (isFromClassRoom) {// 课程班

            // The classroom button label is plain "分享" with no colored span.
            String btnName = new String("分享");
            SpannableString btnSp = new SpannableString(btnName);

            shareContent = String.format(getResources().getString(R.string.classroom_share_content), userInfo.realname, signName);

            showShareDialog(btnSp, shareContent, getResources().getString(R.string.classroom_share_url), 0, new ShareWeiboClickListener(shareContent + getResources().getString(R.string.classroom_share_description)
                    + getResources().getString(R.string.classroom_share_url)), null, null, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showProgressBarDialog(R.id.partyinfo_view_all_rel);
                }
            });
        } else if (isFromTrain) {
            // The bonus label must be at least 27 characters after formatting, since characters 23
            // through 26 are colored and setSpan throws when the range passes the end.
            String btnName = String.format(getResources().getString(R.string.summary_pro_share_bonus), String.valueOf(invite_back_price));
            SpannableString btnSp = new SpannableString(btnName);
            btnSp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_red_party_share)), 23, 23 + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // Fills the template with real name, price and mobile; the same text is passed to the
            // dialog and to the Weibo listener.
            shareContent = String.format(getResources().getString(R.string.summary_pro_share_content), userInfo.realname, String.valueOf(invite_price), userInfo.mobile);

            // The last listener given to showShareDialog only shows the progress overlay over
            // partyinfo_view_all_rel.
            showShareDialog(btnSp, shareContent, invite_url, 0, new ShareWeiboClickListener(shareContent), null, null, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showProgressBarDialog(R.id.partyinfo_view_all_rel);
                }
            });
        } else {
            // Same construction as the training branch, including the fixed 23 to 27 span range.
            String btnName = String.format(getResources().getString(R.string.summary_pro_share_bonus), String.valueOf(invite_back_price));
            SpannableString btnSp = new SpannableString(btnName);
            btnSp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_red_party_share)), 23, 23 + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            shareContent = String.format(getResources().getString(R.string.summary_pro_share_content), userInfo.realname, String.valueOf(invite_price), userInfo.mobile);

            showShareDialog(btnSp, shareContent, invite_url, 0, new ShareWeiboClickListener(shareContent), null, null, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showProgressBarDialog(R.id.partyinfo_view_all_rel);
                }
            });
        }
    }

    /**
     * Called after a successful bind; the content is the share text carried through AuthListener
     * and user_bind.
     */
    private void onDataReadyForBindSina(final String content) {

        handler.post(new Runnable() {

            @Override
            public void run() {

                cancelProgressBarDialog();

                shareSinaWeiBo(content);
            }
        });
    }

    /**
     * Carries one share text to Weibo; binding slot 0 is used for Sina here, in AuthListener and
     * in shareSinaWeiBo.
     */
    private class ShareWeiboClickListener implements View.OnClickListener {
        private String content;

        public ShareWeiboClickListener(String content) {
            this.content = content;
        }

        @Override
        public void onClick(View v) {

            // The share dialog closes before authorization or posting starts.
            cancelShareDialog();

            if (MyApplication.getInstance().getLoginBinded(0) == false) {
                // Starts OAuth with the given app key and redirect URL and an empty scope; the
                // text is handed to AuthListener so the post can run after binding.
                WeiboAuth weiboAuth = new WeiboAuth(SignShareActivity.this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
                weiboAuth.anthorize(new AuthListener(this.content));
            } else {
                shareSinaWeiBo(this.content);
            }

        }

    }

    /**
     * Receives the Weibo OAuth result; only a valid session leads on to binding and posting.
     */
    class AuthListener implements WeiboAuthListener {
        private String content;

        public AuthListener(String content) {
            this.content = content;
        }

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);

            // An invalid session and an SDK exception both show the network_lost toast; cancel
            // does nothing.
            if (mAccessToken.isSessionValid()) {
                // Expiry is stored as a 14-digit number in yyyyMMddHHmmss form in the device's
                // default time zone, not as epoch millis.
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                String date = sDateFormat.format(new Date(mAccessToken.getExpiresTime()));

                MyApplication.getInstance().setLoginBind(mAccessToken.getToken(), Long.parseLong(date), mAccessToken.getUid(), 0);

                user_bind(content);
            } else {
                showToast(R.string.network_lost);
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            showToast(R.string.network_lost);
        }

        @Override
        public void onCancel() {
        }
    }

    // 	sina  bind
    private void user_bind(final String content) {
        showProgressBarDialog(R.id.partyinfo_view_all_rel);

        String token = MyApplication.getInstance().getAccess_token();
        new UserApi().bindUser(token, "sina", new ResponseCallback() {

            @Override
            public void handleError(int error) {
                Log.e(TAG, "\t Error code: " + error);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jsonObject) {

                // A null response posts nothing.
                if (jsonObject == null) {
                    return;
                }

                int ret = jsonObject.optInt("ret", 0);
                String msg = jsonObject.optString("msg", "");

                setFailedMessage(ret, msg);
                if (ret == 0) {// 如果有返回数据
                    Log.i(TAG, "\t start to parse jdata");

                    try {
                        Message message = new Message();
                        message.what = USER_SINA_BIND;
                        message.obj = content;

                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {// 获取数据失败
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }

            }
        }, false);

    }

    /**
     * Posts the text as a status with the stored slot-0 token; a null token only closes the
     * overlay.
     */
    private void shareSinaWeiBo(final String content) {
        showProgressBarDialog(R.id.partyinfo_view_all_rel);
        String accessToken = MyApplication.getInstance().getLoginBindToken(0);

        if (accessToken != null) {
            Oauth2AccessToken mAccessToken = new Oauth2AccessToken(accessToken, null);
            StatusesAPI mStatusesAPI = new StatusesAPI(mAccessToken);

            // Sends "0.0" for both coordinates; each outcome reaches the UI as a handler code.
            mStatusesAPI.update(content, "0.0", "0.0", new RequestListener() {

                @Override
                public void onComplete4binary(ByteArrayOutputStream responseOS) {

                }

                @Override
                public void onIOException(IOException e) {
                    handler.sendEmptyMessage(PUSH_WEIBO_ERROR);
                }

                @Override
                public void onError(WeiboException e) {

                    JSONObject jsonres = null;
                    try {
                        // The exception message is read as JSON; if it is not JSON, jsonres stays
                        // null and the generic error toast is used.
                        jsonres = new JSONObject(e.getMessage());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    // Only error_code 20019 picks the time-specific toast; any other code or
                    // missing value gives the generic one.
                    if (jsonres != null && jsonres.optInt("error_code", -1) == 20019) {
                        handler.sendEmptyMessage(PUSH_WEIBO_ERROR_TIME);
                    } else {
                        handler.sendEmptyMessage(PUSH_WEIBO_ERROR);
                    }
                }

                @Override
                public void onComplete(String response) {

                    Message msg = new Message();
                    msg.what = PUSH_WEIBO_SUCCESS_FOR_SHARELEC;
                    msg.obj = content;
                    handler.sendMessage(msg);
                }
            });
        } else {
            cancelProgressBarDialog();
        }
    }

    /**
     * Used in classroom mode from the buy button; it fetches the class detail fresh and opens
     * ClassLectureActivity with the parsed ClassDetail.
     */
    void class_detail(String cid) {
        showProgressBarDialog(R.id.signshare_view_all_rel);

        String token = MyApplication.getInstance().getAccess_token();

        new ClassRoomManager().getClassDetail(cid, token, false, new ResponseCallback() {

            @Override
            public void handleResponse(JSONObject jsonObject) {
                int ret = jsonObject.optInt("ret", 0);
                String msg = jsonObject.optString("msg", "");

                setFailedMessage(ret, msg);
                if (ret == 0) {// 如果有返回数据
                    Log.i(TAG, "\t start to parse jdata");

                    try {
                        // The overlay is closed here because this success path opens the next
                        // screen directly instead of posting to the handler.
                        cancelProgressBarDialog();

                        ClassDetail classinfo = new ClassDetail(jsonObject);
                        Intent mIntent = new Intent(SignShareActivity.this, ClassLectureActivity.class);

                        mIntent.putExtra("CLASSDETAIL", classinfo);
                        startActivity(mIntent);

                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }

                } else {// 获取数据失败
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }

            @Override
            public void handleError(int error) {
                Log.e(TAG, "\t Error code: " + error);
                getHandle().sendEmptyMessage(10001);

            }
        });

    }

    /**
     * Fields keep their defaults when the intent has no extras, so signId stays null.
     */
    void initInstance(Bundle bundle) {
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            signId = intent.getStringExtra("SIGNID");
            signName = intent.getStringExtra("SIGNNAME");
            isFromClassRoom = intent.getBooleanExtra("ISFROMCLASSROOM", false);
            isFromTrain = intent.getBooleanExtra("ISFROMTRAIN", false);
        }
    }

    void initUI() {
        super.setTopBar();
        backBtn.setVisibility(View.VISIBLE);
        if (isFromClassRoom) {
            setMidTitles("邀人");
        } else {
            setMidTitles(R.string.signshare_title);
        }
    }

    /**
     * Order matters: the extras must be read before initUI picks the title and before the fetch
     * uses signId.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signshare);

        initInstance(savedInstanceState);
        initUI();
        invite_code_get(signId, false);

    }

    @Override
    public void onDataReady() {
        // Runs only after a successful invite fetch, which is when the app-wide login flag is set
        // to true.
        MyApplication.getInstance().setIsLogin(true);

        TextView signshare_view_fav_txt = (TextView) findViewById(R.id.signshare_view_fav_txt);
        Button signshare_view_share_btn = (Button) findViewById(R.id.signshare_view_share_btn);
        TextView signshare_view_to_lecture = (TextView) findViewById(R.id.signshare_txt_to_lecture);

        // The bonus text is built and set even in classroom mode, where the view is hidden right
        // after.
        String text = String.format(getResources().getString(R.string.signshare_top_content_mid), String.valueOf(invite_back_price));
        SpannableStringBuilder sp = AndroidUtil.setParamStringWithSizeAndColor(null, this, R.string.signshare_top_content_change, getResources().getColor(R.color.color_red_party_share), text);
        signshare_view_fav_txt.setText(sp);

        // Classroom mode turns the main button into a buy action and shows the link to the share
        // flow; otherwise the main button starts sharing.
        if (isFromClassRoom) {
            signshare_view_fav_txt.setVisibility(View.GONE);
            signshare_view_to_lecture.setVisibility(View.VISIBLE);

            signshare_view_share_btn.setText(R.string.select_option_buy);
            signshare_view_share_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    class_detail(signId);
                }
            });

            signshare_view_to_lecture.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    detail();
                }
            });

        } else {
            signshare_view_share_btn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    detail();
                }
            });
        }
    }

    /**
     * Closes any overlay left showing after returning from OAuth, the lecture screen or a request
     * that posted no message.
     */
    @Override
    public void onResume() {
        super.onResume();
        cancelProgressBarDialog();
    }

}
