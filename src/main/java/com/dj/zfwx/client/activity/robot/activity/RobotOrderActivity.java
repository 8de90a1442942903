/*
 * Collects a name and phone number, has the user confirm them in a dialog, and submits them
 * through DxlMgr. onCreate inflates the layout and calls initView, which wires the submit button
 * to apply(), the tv_no link to scroll down and focus the name field, and the back button to
 * finish. apply() checks that both fields are non-empty and then opens the confirm dialog. The
 * dialog's callback checks the phone against PHONE_NUMBER_REG and only then calls apply(name,
 * phone), whose HTTP response decides between the success dialog and a toast.
 */
package com.dj.zfwx.client.activity.robot.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianxiaoli.ChatDialogManager;
import com.dj.zfwx.client.activity.dianxiaoli.logic.DxlMgr;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.market.utils.view.SuperToast;
import com.dj.zfwx.client.activity.robot.ObservableScrollView;
import com.dj.zfwx.client.util.AndroidUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;

public class RobotOrderActivity extends ParentActivity {


    /**
     * Accepts exactly 11 digits: a three-digit prefix from the listed alternatives followed by
     * eight digits, anchored at both ends. For example, "13812345678" matches through 13[0-9] plus
     * eight digits, while "12812345678" fails because no alternative starts with 12.
     */
    private static final String PHONE_NUMBER_REG = "^(13[0-9]|14[579]|15[0-3,5-9]|16[6]|17[0135678]|18[0-9]|19[89])\\d{8}$";

    private Button mBtn_submit;
    private EditText mEdit_name ,mEdit_phone;
    private TextView tv_no;
    private ObservableScrollView scrollview;

    /**
     * The empty checks run on trimmed text, so a field holding only spaces is rejected. The name
     * is checked first, so at most one toast appears per tap. The phone format is checked later,
     * in the dialog callback.
     */
    private void apply() {
        final String name = mEdit_name.getText().toString().trim();
        final String phone = mEdit_phone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            SuperToast.showToast(this,"请填写姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            SuperToast.showToast(this,"请填写手机号");
            return;
        }

        // The callback receives the values as confirmed in the dialog, which may differ from the
        // fields' text; on success they are written back into the fields. The dialog is dismissed
        // only for a legal number, so an invalid one leaves it open and shows a toast.
        Dialog dialog = ChatDialogManager.showConfirmDialog(this, name, phone, new DialogConfirmListener() {
            @Override
            public void onCallBack(String confirmedName,String confirmedPhone,Dialog dialog) {
                String phone_number = confirmedPhone;
                if (isChinaPhoneLegal(phone_number)){
                    mEdit_name.setText(confirmedName);
                    mEdit_phone.setText(phone_number);
                    dialog.dismiss();
                    mEdit_phone.clearFocus();
                    mEdit_name.clearFocus();
                    apply(confirmedName, phone_number);
                }else{
                    ToastUtil.showToast(RobotOrderActivity.this,"请填写正确的手机号");
                }

            }
            });
        dialog.show();

    }

    private void initView() {

        scrollview = (ObservableScrollView) findViewById(R.id.scrollview);
        mEdit_name = (EditText) findViewById(R.id.et_name);
        mEdit_phone = (EditText) findViewById(R.id.et_phone);

        mBtn_submit = (Button) findViewById(R.id.btn_submit);
        tv_no = (TextView) findViewById(R.id.tv_no);
        mBtn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                apply();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                scrollview.fullScroll(View.FOCUS_DOWN);
                mEdit_name.requestFocus();

                mEdit_name.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AndroidUtil.showSoftInput(mEdit_name);
                    }
                }, 100);
            }
        });
        findViewById(R.id.top_bar_left_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();}

        });
        // hide the soft keyboard while scrolling
        scrollview.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView who, int l, int t, int old_l, int old_t) {
                // Hides the keyboard only when the vertical offset t decreases; l is not
                // compared.
                if (old_t > t) {
                    AndroidUtil.hideSoftInput(who);
                }
            }
        });
    }

    /**
     * Compiles PHONE_NUMBER_REG on each call and requires the whole string to match, not just a
     * prefix or substring.
     */
    public boolean isChinaPhoneLegal(String str) {

        Pattern p = Pattern.compile(PHONE_NUMBER_REG);
        Matcher m = p.matcher(str);
        return m.matches();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robot_order);
        AndroidUtil.setStatusBar(this);

        initView();

    }


    public interface DialogConfirmListener{
        void onCallBack(String name,String phone,Dialog dialog);
    }
    /**
     * Shows a progress dialog over rl_content, and each callback cancels it first. A success
     * response whose JSON has ret 0 opens the success dialog. Any other ret is handed to onFailure
     * with a null error, so the server's msg is toasted. A body with no ret key gives no feedback
     * beyond closing the progress dialog.
     */
    private void apply(String name, String phone) {
        showProgressBarDialog(R.id.rl_content);
        DxlMgr.getInstance().getApply(name, phone, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                cancelProgressBarDialog();
                try {
                    // Any exception here, including one from a null or non-JSON body, falls back
                    // to the generic retry message.
                    JSONObject jsonObject = JSON.parseObject(new String(responseBody));
                    String msg = jsonObject.getString("msg");
                    ToastUtil.showToast(RobotOrderActivity.this,msg);
                } catch (Exception e) {
                    ToastUtil.showToast(RobotOrderActivity.this, "发送失败，请重试");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                cancelProgressBarDialog();
                JSONObject jsonObject = JSON.parseObject(new String(responseBody));
                if (jsonObject.containsKey("ret")){
                    if (jsonObject.getInteger("ret") == 0){
                        Dialog dialog = ChatDialogManager.showOrderSuccessDialog(RobotOrderActivity.this);
                        dialog.show();
                    }else{
                        onFailure(statusCode,headers,responseBody,null);
                    }
                }
            }
        });
    }

}
