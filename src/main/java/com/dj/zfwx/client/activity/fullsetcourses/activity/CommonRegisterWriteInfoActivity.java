/*
 * Collects a job, a name and a password for a phone number handed over in an intent extra, and
 * submits them as a registration. Text watchers on the four inputs call checkInfoWriteState after
 * every edit; it turns the next button on only when the job and name are non-blank and both
 * passwords match with at least six characters. Typing in the job field queries a firm-search
 * service and lists up to five suggestions; picking one records its org id in orgidSave. register
 * passes the AuthManager result to myHandler as a message code, and myHandler closes the progress
 * dialog, then opens the success screen, a toast popup or one of two dialogs. EventBus string
 * events close the page when other screens report success.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.RegisterJobAutoAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.JobAutoBean;
import com.dj.zfwx.client.activity.fullsetcourses.cusview.CustomToastPopUpView;
import com.dj.zfwx.client.activity.fullsetcourses.util.StatusBarUtils;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.util.AndroidUtil;

import app.api.AuthManager;
import app.callback.ResponseCallback;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通用注册写信息页
 */
public class CommonRegisterWriteInfoActivity extends ParentActivity implements View.OnClickListener {
    private RelativeLayout writeinfo_rela, setpwd_showorhide_rela, surepwd_showorhide_rela;
    private RecyclerView jobauto_rv;
    private ImageView setpwd_state, surepwd_state;
    private LinearLayout oftenback_lin;
    private EditText job_edit, name_edit, setpwd_edit, surepwd_edit;
    private TextView txzcxx_tv, nextbtn_tv, complete_tv;
    /**
     * Used as the username in register and forwarded to the success screen; becomes null if the
     * intent carries no "phoneEditSave" extra, since getStringExtra returns null for a missing
     * key.
     */
    private String phoneEditSave = "";
    private RegisterJobAutoAdapter registerJobAutoAdapter;
    private List<JobAutoBean.DataBean> jobAutoList = new ArrayList<>();//职址自动补充集合
    /**
     * Must be set before job_edit.setText, because setText fires afterTextChanged at once and the
     * watcher reads this flag to skip a new search.
     */
    private boolean isChooseAutoJob = false;//是否是选中自动补充的职业 true 是
    /**
     * "-1" means no suggestion is chosen; register then sends a null orgid. Any manual edit of the
     * job field resets it to "-1".
     */
    private String orgidSave = "-1";
    /**
     * Written from the register response before the handler message is sent, so the
     * REGISTER_REGISTER_FAIL and REGISTER_MULTIPLEREGISTRATION branches of myHandler read the
     * message for the same response.
     */
    private String registerfailmsg = "";
    private PopupWindow mPopupWindow;
    /**
     * Created on the first showCusToastPop call and reused afterwards; only its content view is
     * replaced on later calls.
     */
    private CustomToastPopUpView mToastPopupWindow;

    /**
     * What-codes that myHandler switches on; each must be distinct from the others for the switch
     * to route correctly.
     */
    private static final int REGISTER_REGISTER_SUCCESS = 4031;//注册成功
    private static final int REGISTER_REGISTER_FAIL = 4032;//注册失败
    /**
     * Sent for ret 10001, the phone-already-registered answer, and leads to showAlreadyRegister.
     */
    private static final int MOBILE_GET_CODE_FAILED = 4035;
    private static final int REGISTER_MULTIPLEREGISTRATION = 4036;//多次注册
    /**
     * Sent from handleError when the registration request fails.
     */
    private static final int ACCESS_ERROR = 4037;
    private static final int CUSTOM_TOAST_DISMISS = 8710;//取消自定义toast

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonregisterwriteinfo);
        // Subscribes onEventMainThread to posted strings; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        StatusBarUtils.setTextDark(this, true);
        AndroidUtil.setStatusBar(CommonRegisterWriteInfoActivity.this, R.color.white);
        Intent intent = getIntent();
        if (intent != null) {
            phoneEditSave = intent.getStringExtra("phoneEditSave");
        }
        System.out.println("230616--- phoneEditSave=" + phoneEditSave);
        // Must follow setContentView, because initView looks up every view in that layout.
        initView();
    }

    @Override
    protected void onDestroy() {
        // Drops a queued toast-dismiss message so it cannot fire after the page is gone, then
        // closes any toast popup still showing.
        myHandler.removeMessages(CUSTOM_TOAST_DISMISS);
        if (mToastPopupWindow != null) {
            mToastPopupWindow.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(String msg) {//消息订阅回调
        // Any of these three success events closes this page; other strings, including the
        // "mutiregisterback" this page posts itself, are ignored.
        if (msg.equals("CommonRegisterSucback") || msg.equals("FindSocietyAccountSucback") || msg.equals("FindSocietyRegisterApplySucback")) {
            finish();
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        writeinfo_rela = (RelativeLayout) findViewById(R.id.writeinfo_rela);
        jobauto_rv = (RecyclerView) findViewById(R.id.jobauto_rv);//职址自动补充rv
        setpwd_state = (ImageView) findViewById(R.id.setpwd_state);
        surepwd_state = (ImageView) findViewById(R.id.surepwd_state);
        setpwd_showorhide_rela = (RelativeLayout) findViewById(R.id.setpwd_showorhide_rela);
        surepwd_showorhide_rela = (RelativeLayout) findViewById(R.id.surepwd_showorhide_rela);

        job_edit = (EditText) findViewById(R.id.job_edit);
        name_edit = (EditText) findViewById(R.id.name_edit);
        setpwd_edit = (EditText) findViewById(R.id.setpwd_edit);
        surepwd_edit = (EditText) findViewById(R.id.surepwd_edit);
        txzcxx_tv = (TextView) findViewById(R.id.txzcxx_tv);
        oftenback_lin = (LinearLayout) findViewById(R.id.oftenback_lin);//返回
        nextbtn_tv = (TextView) findViewById(R.id.nextbtn_tv);

        // Runs after all lookups, because initData needs jobauto_rv and initListener needs every
        // view. nextbtn_tv gets no listener here: it stays unclickable until checkInfoWriteState
        // enables it.
        initData();
        initUi();
        initListener();
    }

    /**
     * 初始化adapter
     */
    private void initData() {
        // The adapter is given jobAutoList itself, so getJobAutoDataSuc refills this same list in
        // place instead of handing over a new one.
        registerJobAutoAdapter = new RegisterJobAutoAdapter(CommonRegisterWriteInfoActivity.this, R.layout.item_jobauto, jobAutoList);
        jobauto_rv.setLayoutManager(new LinearLayoutManager(CommonRegisterWriteInfoActivity.this));
        jobauto_rv.setAdapter(registerJobAutoAdapter);
        registerJobAutoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // position indexes the list the adapter shows, so the item matches the tapped row.
                JobAutoBean.DataBean item = jobAutoList.get(position);
                if (item != null) {
                    if (item.getName() != null) {
                        // Set before setText; see the field note. The text change it causes is
                        // then used up without starting a search.
                        isChooseAutoJob = true;
                        orgidSave = String.valueOf(item.getOrgId());
                        job_edit.setText(item.getName());
                        // Moves the cursor to the end of the inserted name.
                        job_edit.setSelection(item.getName().length());
                        System.out.println("230616--- orgidSave=" + orgidSave);
                    }
                }

            }
        });
    }

    /**
     * 初始化界面
     */
    private void initUi() {
        TextPaint tp = txzcxx_tv.getPaint();
        tp.setFakeBoldText(true);
    }

    /**
     * 设置监听
     */
    private void initListener() {
        writeinfo_rela.setOnClickListener(this);
        setpwd_showorhide_rela.setOnClickListener(this);
        surepwd_showorhide_rela.setOnClickListener(this);
        oftenback_lin.setOnClickListener(this);

        job_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, whether typed or set from a suggestion, so the button
                // state follows the job text.
                checkInfoWriteState();
                if (isChooseAutoJob) {//自动补充选中的职业，不再弹出自动补充
                    // The flag is cleared right away, so only the one change caused by the
                    // suggestion click is exempt; the next keystroke searches again.
                    isChooseAutoJob = false;
                    visibleJobAutoRv(false);
                } else {
                    // Typing invalidates a chosen org id. For example, choosing a firm and then
                    // deleting one character makes register send a null orgid.
                    orgidSave = "-1";//开始输入职业时还原
                    // Blank or whitespace-only text hides the list and sends no request.
                    if (!s.toString().trim().equals("")) {
                        getJobAutoData(s.toString().trim());
                    } else {
                        visibleJobAutoRv(false);
                    }
                }
                System.out.println("230616--- 2 orgidSave=" + orgidSave);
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
                checkInfoWriteState();

            }
        });
        setpwd_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInfoWriteState();
            }
        });
        surepwd_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInfoWriteState();
            }
        });
    }

    /**
     * 校验信息有没有填写完整
     */
    private void checkInfoWriteState() {
        // Inputs are trimmed, so text made only of spaces counts as empty and surrounding spaces
        // do not count toward a password's length.
        boolean jobisnull = job_edit.getText().toString().trim().equals("");
        boolean jobisok = (jobisnull) ? false : true;
        boolean nameisnull = name_edit.getText().toString().trim().equals("");
        boolean nameisok = (nameisnull) ? false : true;
        String setpwd = setpwd_edit.getText().toString().trim();
        String surepwd = surepwd_edit.getText().toString().trim();
        boolean writestate = true;
        // Either password empty: the button is disabled and no toast appears.
        if (setpwd.equals("") || surepwd.equals("")) {
            writestate = false;
        } else {
            // Equal lengths: a match shorter than six shows the minimum-length toast, for example
            // "abc12"/"abc12"; a mismatch such as "abc123"/"abc124" shows the not-equal toast.
            if (setpwd.length() == surepwd.length()) {
                if (TextUtils.equals(setpwd, surepwd)) {//相同
                    if (setpwd.length() < 6) {
                        showCusToastPop(surepwd_edit, getResources().getString(R.string.msg_newpwdlessthansixdigit));//最小
                        writestate = false;
                    }
                } else {
                    showCusToastPop(surepwd_edit, getResources().getString(R.string.reg_pwd_different));//两次输入密码不一致
                    writestate = false;
                }
            } else {
                // Unequal lengths: a confirmation shorter than the password, for example "abc"
                // against "abc123", only disables the button while typing goes on; a longer one,
                // such as "abc1234", also shows the not-equal toast.
                if (surepwd.length() > setpwd.length()) {
                    showCusToastPop(surepwd_edit, getResources().getString(R.string.reg_pwd_different));//两次输入密码不一致
                }
                writestate = false;
            }
        }
        // Enabling attaches this activity as the click listener and disabling removes it, so the
        // button's look and its clickability change together.
        if (jobisok && nameisok && writestate) {
            nextbtn_tv.setBackgroundResource(R.drawable.loginact_btn_able);
            nextbtn_tv.setOnClickListener(this);
        } else {
            nextbtn_tv.setBackgroundResource(R.drawable.loginact_btn_unable);
            nextbtn_tv.setOnClickListener(null);
        }
    }

    /**
     * 显示或者隐藏 密码框的密码
     *
     * @param edit      密码输入框
     * @param imageView 显示状态图标
     */
    private void showOrHide(EditText edit, ImageView imageView) {
        // The cursor position is saved first and restored at the end, because setInputType can
        // move the selection.
        int index = edit.getSelectionStart();
        // Any type other than exactly text plus password is switched to the masked password type.
        // Only the masked type is switched to visible.
        if (edit.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            imageView.setImageResource(R.drawable.loginpwd_bs);
        } else {
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            imageView.setImageResource(R.drawable.loginpwd_zk);
        }
        edit.setSelection(index);
    }

    /**
     * 职业 自动补充数据请求
     */
    private void getJobAutoData(String keyword) {
        // Sent as request parameters together with the trimmed keyword.
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("data", "json");
        params.put("channel", "12");
        String url = "https://passport.service.example/search_firm";
        // The request is asynchronous; the result only changes the list's visibility and contents.
        OkhttpUtils.getInstance().asy(params, url, new AbstractUiCallBack<JobAutoBean>() {
            @Override
            public void success(JobAutoBean jobAutoBean) {
                //请求成功
                if (jobAutoBean != null) {
                    // The list is shown only when ret is "0" and the data is non-empty; any other
                    // answer hides it.
                    if (jobAutoBean.getRet().equals("0")) {
                        if (jobAutoBean.getData() != null) {
                            if (jobAutoBean.getData().size() > 0) {
                                visibleJobAutoRv(true);
                                getJobAutoDataSuc(jobAutoBean.getData());
                            } else {
                                visibleJobAutoRv(false);
                            }
                        } else {
                            visibleJobAutoRv(false);
                        }
                    } else {
                        visibleJobAutoRv(false);
                    }
                }
            }

            // A failed request changes nothing, so any list already shown stays visible.
            @Override
            public void failure(Exception e) {
                //请求失败

            }
        });
    }

    /**
     * 自动补充数据回调，刷新视图
     */
    private void getJobAutoDataSuc(List<JobAutoBean.DataBean> _jobAutoBeans) {
        // Cleared and refilled in place because the adapter holds this same list object;
        // notifyDataSetChanged then redraws it.
        jobAutoList.clear();
        // Keeps at most five entries. For example, eight results fill indices 0 to 4, and the
        // other three are dropped.
        if (_jobAutoBeans.size() <= 5) {//只显示5条数据
            jobAutoList.addAll(_jobAutoBeans);
        } else {
            for (int i = 0; i < 5; i++) {
                jobAutoList.add(_jobAutoBeans.get(i));
            }
        }
        registerJobAutoAdapter.notifyDataSetChanged();
    }

    /**
     * 控制职业自动补充条目 是否显示
     */
    private void visibleJobAutoRv(boolean isv) {
        jobauto_rv.setVisibility((isv) ? View.VISIBLE : View.GONE);
    }


    /**
     * 注册
     */
    private void register(String username, String name, String pwd, String cityname, String orgid, String userjob, String type) {
        // Every myHandler message cancels this progress dialog first, so each outcome of the
        // request closes it.
        showProgressBarDialog(R.id.writeinfo_rela);
        System.out.println("230616---注册前： 手机号：" + username + " 姓名：" + name + " place：" + cityname + " orgid：" + orgid + " 单位：" + userjob);
        AuthManager am = new AuthManager();
        am.registerPassport(username, name, pwd, cityname, orgid, userjob, type, new ResponseCallback() {
            @Override
            public void handleResponse(JSONObject jsonObject) {

                // optInt returns 0 when ret is absent, so such a response takes the success
                // branch.
                int ret = jsonObject.optInt("ret", 0);
                // Becomes "" when the response has no msg; myHandler then shows nothing for the
                // fail and multiple-registration codes.
                registerfailmsg = jsonObject.optString("msg", "");
                if (ret == 0) {
                    try {
                        Message msg = new Message();
                        msg.what = REGISTER_REGISTER_SUCCESS;
                        // An absent djnumber gives "", which is still a String, so the success
                        // screen still opens, with an empty number.
                        msg.obj = jsonObject.optString("djnumber", "");
                        myHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (ret == 10001) {//表示手机号已注册
                    Message msg = new Message();
                    msg.what = MOBILE_GET_CODE_FAILED;
                    msg.obj = false;
                    myHandler.sendMessage(msg);
                } else if (ret == 1) {
                    // ret 1 opens the multiple-registration dialog, which shows the server's msg.
                    myHandler.sendEmptyMessage(REGISTER_MULTIPLEREGISTRATION);
                } else {
                    myHandler.sendEmptyMessage(REGISTER_REGISTER_FAIL);
                }
            }

            @Override
            public void handleError(int errorCode) {
                // ACCESS_ERROR cancels the progress dialog and tells the user.
                myHandler.sendEmptyMessage(ACCESS_ERROR);
            }
        }, false);
    }

    /**
     * 处理各业务handler
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Runs for every code, including the toast-dismiss timer.
            cancelProgressBarDialog();
            switch (message.what) {
                case REGISTER_REGISTER_SUCCESS://注册成功
                    // instanceof is already false for null. The success screen gets the phone, the
                    // trimmed password and the djnumber; this page stays open until an EventBus
                    // event closes it.
                    if (message.obj != null && message.obj instanceof String) {
                        Intent intent = new Intent(CommonRegisterWriteInfoActivity.this, CommonRegisterSucActivity.class);
                        intent.putExtra("phoneEditSave", phoneEditSave);
                        intent.putExtra("pwdEditSave", setpwd_edit.getText().toString().trim());
                        intent.putExtra("djnumberSave", message.obj.toString());
                        startActivity(intent);
                    }
                    break;
                case REGISTER_REGISTER_FAIL://注册失败
                    if (registerfailmsg != null && registerfailmsg.length() > 0) {
                        showCusToastPop(surepwd_edit, registerfailmsg);
                    }
                    break;
                case MOBILE_GET_CODE_FAILED://该手机号已注册
                    showAlreadyRegister();
                    break;
                case ACCESS_ERROR:
                    showCusToastPop(surepwd_edit, "网络异常，请稍后重试");
                    break;
                case REGISTER_MULTIPLEREGISTRATION://多次注册提示
                    if (registerfailmsg != null && registerfailmsg.length() > 0) {
                        showMutiRegister(registerfailmsg);
                    }
                    break;
                case CUSTOM_TOAST_DISMISS:
                    if (mToastPopupWindow != null) {
                        mToastPopupWindow.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * 已注册
     */
    private void showAlreadyRegister() {
        // Reuses the agreement dialog layout with other texts.
        View contentview = LayoutInflater.from(CommonRegisterWriteInfoActivity.this).inflate(R.layout.commonlogin_agreementdia, null);
        TextView wxts_tv = contentview.findViewById(R.id.wxts_tv);
        TextView agreementdes_tv = contentview.findViewById(R.id.agreementdes_tv);
        LinearLayout cancel_close = contentview.findViewById(R.id.cancel_close);
        TextView agreecontinue_tv = contentview.findViewById(R.id.agreecontinue_tv);
        TextView giveuplogin_tv = contentview.findViewById(R.id.giveuplogin_tv);
        View bottom_view = contentview.findViewById(R.id.bottom_view);
        RecordClassDialog agreementDialog = new RecordClassDialog(CommonRegisterWriteInfoActivity.this, contentview);
        // Neither an outside touch nor back closes it, so only the close control or the
        // find-password button dismisses it.
        agreementDialog.setCanceledOnTouchOutside(false);
        agreementDialog.setCancelable(false);
        agreementDialog.show();
        TextPaint tp = wxts_tv.getPaint();
        tp.setFakeBoldText(true);
        TextPaint tp1 = agreecontinue_tv.getPaint();
        tp1.setFakeBoldText(true);
        // Shows bottom_view and hides the second button, so only the find-password action is
        // offered.
        bottom_view.setVisibility(View.VISIBLE);
        giveuplogin_tv.setVisibility(View.GONE);
        agreecontinue_tv.setText(R.string.reg_find_pwd_title);
        agreementdes_tv.setText(R.string.reg_find_pwd_info_phone);
        cancel_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreementDialog != null) {
                    agreementDialog.dismiss();
                }
            }
        });
        agreecontinue_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreementDialog != null) {
                    agreementDialog.dismiss();
                }
                // Opens forgot-password without finishing this page.
                Intent intent = new Intent(CommonRegisterWriteInfoActivity.this, CommonForgotPwdActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 弹出自动补充
     */
    private void showAutoSupplementPop(View anchor) {
        // Returns early while mPopupWindow is null.
        if (mPopupWindow == null) {
            return;
        }
        // Drops below the anchor, shifted up by dp_3.
        mPopupWindow.showAsDropDown(anchor, (int) getResources().getDimension(R.dimen.dp_0), (int) -getResources().getDimension(R.dimen.dp_3));
    }

    /**
     * 关闭自动补充
     */
    private void dismissAutoSupplementPop() {
        if (mPopupWindow == null) {
            return;
        }
        mPopupWindow.dismiss();
    }

    /**
     * 多次注册提示，可用协会/机构账号登录或继续注册
     */
    private void showMutiRegister(String msg) {
        // Same layout as showAlreadyRegister, but both buttons are shown and the body text is the
        // server message.
        View contentview = LayoutInflater.from(CommonRegisterWriteInfoActivity.this).inflate(R.layout.commonlogin_agreementdia, null);
        TextView wxts_tv = contentview.findViewById(R.id.wxts_tv);
        TextView agreementdes_tv = contentview.findViewById(R.id.agreementdes_tv);
        LinearLayout cancel_close = contentview.findViewById(R.id.cancel_close);
        TextView agreecontinue_tv = contentview.findViewById(R.id.agreecontinue_tv);
        TextView giveuplogin_tv = contentview.findViewById(R.id.giveuplogin_tv);
        // As in showAlreadyRegister, the dialog can be closed only through its own controls.
        RecordClassDialog agreementDialog = new RecordClassDialog(CommonRegisterWriteInfoActivity.this, contentview);
        agreementDialog.setCanceledOnTouchOutside(false);
        agreementDialog.setCancelable(false);
        agreementDialog.show();
        TextPaint tp = wxts_tv.getPaint();
        tp.setFakeBoldText(true);
        TextPaint tp1 = agreecontinue_tv.getPaint();
        tp1.setFakeBoldText(true);
        TextPaint tp2 = giveuplogin_tv.getPaint();
        tp2.setFakeBoldText(true);
        agreecontinue_tv.setText("用协会/机构账号登录");
        giveuplogin_tv.setText("继续注册");
        agreementdes_tv.setText(msg);
        cancel_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreementDialog != null) {
                    agreementDialog.dismiss();
                }
            }
        });
        // This choice posts "mutiregisterback", opens the login page and finishes this one; this
        // page's own subscriber ignores that string.
        agreecontinue_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreementDialog != null) {
                    agreementDialog.dismiss();
                }
                //跳转登录页面
                EventBus.getDefault().post("mutiregisterback");
                Intent intent = new Intent(CommonRegisterWriteInfoActivity.this, CommonLoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        giveuplogin_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreementDialog != null) {
                    agreementDialog.dismiss();
                }
                //继续注册
                register(phoneEditSave, name_edit.getText().toString().trim(), setpwd_edit.getText().toString().trim(),
                        null, (orgidSave.equals("-1")) ? null : orgidSave, job_edit.getText().toString().trim(), "0");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every handled click hides the suggestion list first, including the back button and the
        // password toggles.
        visibleJobAutoRv(false);
        switch (v.getId()) {
            case R.id.oftenback_lin:
                finish();
                break;
            case R.id.setpwd_showorhide_rela:
                showOrHide(setpwd_edit, setpwd_state);
                break;
            case R.id.surepwd_showorhide_rela:
                showOrHide(surepwd_edit, surepwd_state);
                break;
            case R.id.nextbtn_tv:
                // Reached only while checkInfoWriteState has attached the listener, so the fields
                // have just passed its checks; cityname is always null from this page.
                register(phoneEditSave, name_edit.getText().toString().trim(), setpwd_edit.getText().toString().trim(),
                        null, (orgidSave.equals("-1")) ? null : orgidSave, job_edit.getText().toString().trim(), "1");
                break;
            default:
                break;
        }
    }

    /**
     * 显示自定义背景toast
     */
    public void showCusToastPop(View view, String msg) {
        // A new content view is inflated for each message and placed in the shared popup.
        View contentview = LayoutInflater.from(CommonRegisterWriteInfoActivity.this).inflate(R.layout.item_cusbg_toast, null);
        TextView toast_txt = (TextView) contentview.findViewById(R.id.toast_txt);
        toast_txt.setText(msg);

        if (mToastPopupWindow == null) {
            mToastPopupWindow = new CustomToastPopUpView(CommonRegisterWriteInfoActivity.this);
        }
        mToastPopupWindow.setContentView(contentview);
        // Anchored below the given view and shifted up by dp_9.
        mToastPopupWindow.showAsDropDown(view, (int) getResources().getDimension(R.dimen.dp_0), (int) -getResources().getDimension(R.dimen.dp_9));
        // Each call drops any pending dismissal and queues its own 1500 ms later.
        myHandler.removeMessages(CUSTOM_TOAST_DISMISS);
        myHandler.sendEmptyMessageDelayed(CUSTOM_TOAST_DISMISS, 1500);
    }
}
