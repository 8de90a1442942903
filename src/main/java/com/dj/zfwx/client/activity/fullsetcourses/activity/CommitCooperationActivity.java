/*
 * Runs a form screen where a user enters an association name, a contact name, an email address, a
 * phone number and a note, and submits them as a cooperation request. Text watchers on all five
 * fields keep the submit button's background in step with whether every field holds non-blank
 * text. A tap on submit checks the same rule, sets mCommitting and starts an asynchronous request
 * through OkhttpUtils. A response code of "100" opens SzCommitCoopSucActivity and closes this
 * screen. Any other outcome clears mCommitting and may show a message in a custom popup, which
 * mHandler dismisses after a delay.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsResultStringCommonBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.TkStudentBean;
import com.dj.zfwx.client.activity.fullsetcourses.cusview.CustomToastPopUpView;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提交合作意向
 */
public class CommitCooperationActivity extends ParentActivity implements View.OnClickListener{
    private List<TkStudentBean.ResultBean.StuBean.CoursesBean> dkStudentList = new ArrayList<>();

    private TextView commit_tv;
    private TextView dkstu_amount_tv;

    private EditText associationname_edit;
    private EditText name_edit;
    private EditText email_edit;
    private EditText phone_edit;
    private EditText beizhu_edit;

    /**
     * Created on the first call to showCusToastPop and then reused; it is closed either by a
     * CUSTOM_TOAST_DISMISS message or in onDestroy.
     */
    private CustomToastPopUpView mToastPopupWindow;
    /**
     * True while a cooperation request is waiting for its response.
     */
    private boolean mCommitting = false;
    /**
     * Message id for the delayed dismissal of the popup; onDestroy removes any pending message
     * with this id.
     */
    private static final int CUSTOM_TOAST_DISMISS = 0x2206;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so handleMessage may touch the popup window directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CUSTOM_TOAST_DISMISS) {
                if (mToastPopupWindow != null) {
                    mToastPopupWindow.dismiss();
                }
            }
        }
    };

    /**
     * Must run after setContentView, because every findViewById here needs the inflated layout; it
     * binds views, wires both click targets and attaches the five text watchers.
     */
    private void initView() {
        dkstu_amount_tv = findViewById(R.id.dkstu_amount_tv);

        associationname_edit = findViewById(R.id.associationname_edit);
        name_edit = findViewById(R.id.name_edit);
        email_edit = findViewById(R.id.email_edit);
        phone_edit = findViewById(R.id.phone_edit);

        beizhu_edit = findViewById(R.id.beizhu_edit);
        // Kept as a local because only the note watcher below uses it, to show the character
        // counter.
        TextView beizhu_num_tv = findViewById(R.id.beizhu_num_tv);
        commit_tv = findViewById(R.id.commit_tv);
        RelativeLayout back_rl = findViewById(R.id.tjhzyx_back_rela);

        // With horizontal scrolling off, the note text wraps and the box grows to at most six
        // lines.
        beizhu_edit.setMaxLines(6);
        beizhu_edit.setHorizontallyScrolling(false);
        TextPaint textPaint = commit_tv.getPaint();

        // Fake bold on the paint makes the submit label look bold without a bold font.
        textPaint.setFakeBoldText(true);
        commit_tv.setOnClickListener(this);
        back_rl.setOnClickListener(this);

        // Each watcher re-reads all five fields, not just the one edited, because a change to any
        // field can flip the overall state; only the background changes, and onClick repeats the
        // check before submitting.
        associationname_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String association = associationname_edit.getText().toString();
                String myname = name_edit.getText().toString();
                String myemail = email_edit.getText().toString();
                String myphone = phone_edit.getText().toString();
                String beizhu = beizhu_edit.getText().toString();

                // Trimming makes whitespace-only input count as empty, so a field holding "   "
                // still leaves the button on the inactive background.
                if (association.trim().equals("") || myname.trim().equals("")
                        || myemail.trim().equals("") || myphone.trim().equals("") || beizhu.trim().equals("")) {
                    //不可点击
                    commit_tv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                } else {
                    //可点击
                    commit_tv.setBackgroundResource(R.drawable.sysearchper_open);
                }
            }
        });

        name_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String association = associationname_edit.getText().toString();
                String myname = name_edit.getText().toString();
                String myemail = email_edit.getText().toString();
                String myphone = phone_edit.getText().toString();
                String beizhu = beizhu_edit.getText().toString();

                if (association.trim().equals("") || myname.trim().equals("")
                        || myemail.trim().equals("") || myphone.trim().equals("") || beizhu.trim().equals("")) {
                    //不可点击
                    commit_tv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                } else {
                    //可点击
                    commit_tv.setBackgroundResource(R.drawable.sysearchper_open);
                }
            }
        });

        email_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String association = associationname_edit.getText().toString();
                String myname = name_edit.getText().toString();
                String myemail = email_edit.getText().toString();
                String myphone = phone_edit.getText().toString();
                String beizhu = beizhu_edit.getText().toString();

                if (association.trim().equals("") || myname.trim().equals("")
                        || myemail.trim().equals("") || myphone.trim().equals("") || beizhu.trim().equals("")) {
                    //不可点击
                    commit_tv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                } else {
                    //可点击
                    commit_tv.setBackgroundResource(R.drawable.sysearchper_open);
                }
            }
        });

        phone_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String association = associationname_edit.getText().toString();
                String myname = name_edit.getText().toString();
                String myemail = email_edit.getText().toString();
                String myphone = phone_edit.getText().toString();
                String beizhu = beizhu_edit.getText().toString();

                if (association.trim().equals("") || myname.trim().equals("")
                        || myemail.trim().equals("") || myphone.trim().equals("") || beizhu.trim().equals("")) {
                    //不可点击
                    commit_tv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                } else {
                    //可点击
                    commit_tv.setBackgroundResource(R.drawable.sysearchper_open);
                }
            }
        });

        // The note watcher first refreshes the counter, then runs the same five-field check as the
        // other watchers.
        beizhu_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // For a 37-character note this shows "37/200"; the watcher only displays the
                    // count and does not shorten the text.
                    beizhu_num_tv.setText(String.valueOf(s.length() + "/200"));
                }

                String association = associationname_edit.getText().toString();
                String myname = name_edit.getText().toString();
                String myemail = email_edit.getText().toString();
                String myphone = phone_edit.getText().toString();
                String beizhu = beizhu_edit.getText().toString();

                if (association.trim().equals("") || myname.trim().equals("")
                        || myemail.trim().equals("") || myphone.trim().equals("") || beizhu.trim().equals("")) {
                    //不可点击
                    commit_tv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                } else {
                    //可点击
                    commit_tv.setBackgroundResource(R.drawable.sysearchper_open);
                }
            }
        });
    }

    /**
     * Returns at once after queuing the request; the caller must already have set mCommitting, and
     * the callbacks below are the only places that clear it.
     */
    private void saveCooperate(final String myassociation, final String myname, final String myemail,
                               final String myphone, final String beizhu) {
        Map<String, String> params = new HashMap<String, String>();
        String accessToken = MyApplication.getInstance().getAccess_token();
        // With no access token the key is left out of the map entirely, so the request still goes
        // out without it.
        if (accessToken != null) {
            params.put("access_token", accessToken);
        }
        // Every request sends the same fixed aIdentity value; the other five keys carry the form
        // text as the user typed it, untrimmed.
        params.put("aIdentity","2");
        params.put("adw", myassociation);
        params.put("aContact", myname);
        params.put("aEmail", myemail);
        params.put("aTel", myphone);
        params.put("aNote", beizhu);

        String podetailurl = "https://app.coop-service.example/coo/saveCooperate.json";
        // Runs asynchronously. success is called back on the UI side, where startActivity and
        // the popup are used; failure comes on the network thread.
        OkhttpUtils.getInstance().asy(params, podetailurl,
                new AbstractUiCallBack<FsResultStringCommonBean>() {
                    @Override
                    public void success(FsResultStringCommonBean order) {
                        // Clears the guard for a null response, a missing code or any code other
                        // than "100", so the user can submit again; on "100" it stays set because
                        // the screen is about to finish.
                        if (order == null || order.getCode() == null || !"100".equals(order.getCode())) {
                            mCommitting = false;
                        }
                        if (order != null && order.getCode() != null) {
                            String rcode = order.getCode();
                            if (rcode.equals("100")) {
                                Intent intent = new Intent(CommitCooperationActivity.this, SzCommitCoopSucActivity.class);
                                // The server's result text is forwarded only when non-empty, so
                                // the success screen may get no "resultStr" extra at all.
                                if (order.getResult() != null && !order.getResult().equals("")) {
                                    intent.putExtra("resultStr",order.getResult());
                                }
                                startActivity(intent);
                                // Finishing removes the filled form, so going back from the
                                // success screen does not return to it.
                                finish();
                            } else {
                                // A failing code with an empty result shows nothing, though the
                                // guard has already been cleared above.
                                if (order.getResult() != null && !order.getResult().equals("")) {
                                    showCusToastPop(order.getResult());
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(Exception ex) {
                        // Both the flag write and the popup run on the UI thread, so mCommitting
                        // is only changed there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCommitting = false;
                                showCusToastPop("提交失败，请稍后重试");
                            }
                        });
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tjhzyx_back_rela:
                finish();
                break;

            case R.id.commit_tv: {
                String association = associationname_edit.getText().toString();
                String myname = name_edit.getText().toString();
                String myemail = email_edit.getText().toString();
                String myphone = phone_edit.getText().toString();
                String beizhu = beizhu_edit.getText().toString();

                // Same blank-field rule as the watchers; when it fails the tap is ignored with no
                // message.
                if (association.trim().equals("") || myname.trim().equals("")
                        || myemail.trim().equals("") || myphone.trim().equals("") || beizhu.trim().equals("")) {
                    //不可点击

                } else {
                    //可点击
                    if (!mCommitting) {
                        mCommitting = true;
                        saveCooperate(association, myname, myemail, myphone, beizhu);
                    }
                }
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_commitcooperation);
        // Colours the status bar to match the screen header.
        AndroidUtil.setStatusBar(CommitCooperationActivity.this, R.color.color_2932e1);

        Intent intent = getIntent();
        if (intent != null) {
            intent.getExtras();
        }

        initView();
    }

    @Override
    protected void onDestroy() {
        // The pending dismiss message is dropped before the popup is closed, so the handler does
        // not fire after the activity is gone.
        mHandler.removeMessages(CUSTOM_TOAST_DISMISS);
        if (mToastPopupWindow != null) {
            mToastPopupWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 显示自定义Toast Popup内容
     */
    public void showCusToastPop(String msgtxt) {
        // A new content view is inflated on every call and attached to the popup below.
        View parentView = LayoutInflater.from(CommitCooperationActivity.this).inflate(R.layout.item_cusbg_toast, null);
        TextView toast_txt = parentView.findViewById(R.id.toast_txt);
        toast_txt.setText(msgtxt);

        // Later calls reuse the same popup and only swap its content.
        if (mToastPopupWindow == null) {
            mToastPopupWindow = new CustomToastPopUpView(CommitCooperationActivity.this);
        }
        mToastPopupWindow.setContentView(parentView);
        // The anchor view supplies the window; the popup sits at the top, centred horizontally,
        // pushed down by the dp_7 dimension.
        mToastPopupWindow.showAtLocation(dkstu_amount_tv, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                (int) getResources().getDimension(R.dimen.dp_7));
        // Closes the popup 1500 ms later through mHandler.
        mHandler.sendEmptyMessageDelayed(CUSTOM_TOAST_DISMISS, 1500);
    }
}
