/*
 * Screen for looking up a forgotten society course-listening account using three inputs: society
 * name, employer name and real name. Typing in the society or employer box sends a keyword search,
 * and up to five hits appear in a suggestion list under that box. Tapping a hit fills the box; for
 * the society it also keeps the orgId to send with the lookup. Every edit of the three boxes
 * re-checks whether next may be pressed and clears any earlier duplicate-name choice. Pressing
 * next posts the inputs, and the reply's ret code leads to a manual-review dialog, a success
 * screen, a same-name list to pick a zyzh from, or a registration dialog.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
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
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.DuplicateNameZyzhAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.RegisterJobAutoAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FindSocietyAccountBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.JobAutoBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.StatusBarUtils;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.util.AndroidUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记协会听课账号
 */
public class ForgotSocietyAccountActivity extends ParentActivity implements View.OnClickListener {
    private RelativeLayout forgotsocietyaccount_rela, login_rela, pwd_showorhide_rela;
    private EditText societyname_edit, jobname_edit, realname_edit;
    private LinearLayout oftenback_lin, agreestate_lin, ycm_lin;
    private TextView next_tv, ycmqxzndzh_tv, zhxhjgzh_tv;
    private ImageView agreestate_img, pwd_state, qxgx_img;

    //输入联想相关
    private RecyclerView jobauto_rv, societauto_rv;
    private PopupWindow mPopupWindow;
    private TimerTask task;
    private Timer timer;
    private RecyclerView ycmqxz_rv;
    /**
     * The isChooseAuto flags are raised by a suggestion tap just before setText. The watcher that
     * setText fires can then tell a picked value from typed text, and it skips a new search for a
     * pick.
     */
    private boolean isReadAgree = false, isChooseAutoJob = false, isChooseAutoSociety = false;
    private RegisterJobAutoAdapter societyAutoAdapter, JobAutoAdapter;
    private DuplicateNameZyzhAdapter duplicateNameZyzhAdapter;
    /**
     * These lists are the adapters' own data. They are cleared and refilled in place, then the
     * adapter is notified, so the same list objects must stay in use.
     */
    private List<JobAutoBean.DataBean> societyAutoList = new ArrayList<>(), jobAutoList = new ArrayList<>();
    private List<FindSocietyAccountBean.DataBean> duplicateNameZyzhList = new ArrayList<>();

    /**
     * "-1" means nothing chosen. findSocietyAccount adds zyzh and orgId to the request only when
     * these fields differ from "-1".
     */
    private String jobIdSave = "-1", societyIdSave = "-1", zyzhSave = "-1";
    /**
     * Index of the checked row in duplicateNameZyzhList, or -1 for none. It is reset to -1
     * whenever that list is refilled or cleared, so it never points at a row from an older reply.
     */
    private int mSelectedPos = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotsocietyaccount);
        // Registration pairs with the unregister in onDestroy. While registered, String posts
        // reach onEventMainThread.
        EventBus.getDefault().register(this);
        StatusBarUtils.setTextDark(this,true);
        AndroidUtil.setStatusBar(this, R.color.white);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Greenrobot EventBus calls a method with this name on the main thread for each posted String.
     * Any of the three keys closes the screen, and other strings are ignored.
     */
    public void onEventMainThread(String key) {
        //收到以下事件时关闭本界面
        if (key.equals("FindSocietyAccountSucback")) {
            finish();
        } else if (key.equals("FindSocietyRegisterApplySucback")) {
            finish();
        } else if (key.equals("CommonRegisterSucback")) {
            finish();
        }
    }

    /**
     * Fake bold draws heavier strokes on the existing typeface instead of switching to a bold
     * font.
     */
    private void initUi() {
        next_tv.getPaint().setFakeBoldText(true);
        zhxhjgzh_tv.getPaint().setFakeBoldText(true);
        ycmqxzndzh_tv.getPaint().setFakeBoldText(true);
    }

    private void initView() {
        ycm_lin = findViewById(R.id.ycm_lin);
        ycmqxz_rv = findViewById(R.id.ycmqxz_rv);
        forgotsocietyaccount_rela = findViewById(R.id.forgotsocietyaccount_rela);
        societyname_edit = findViewById(R.id.societyname_edit);
        jobname_edit = findViewById(R.id.jobname_edit);
        realname_edit = findViewById(R.id.realname_edit);
        jobauto_rv = findViewById(R.id.jobauto_rv);
        societauto_rv= findViewById(R.id.societauto_rv);
        ycmqxzndzh_tv = findViewById(R.id.ycmqxzndzh_tv);
        oftenback_lin = findViewById(R.id.oftenback_lin);
        next_tv = findViewById(R.id.next_tv);
        zhxhjgzh_tv = findViewById(R.id.zhxhjgzh_tv);

        // Views must be found first. initData creates the duplicate adapter before initListener
        // attaches text watchers, whose checkInfoWriteState calls notifyDataSetChanged on that
        // adapter.
        initData();
        initUi();
        initListener();
    }

    private void initData() {
        //初始化adapter
        societyAutoAdapter = new RegisterJobAutoAdapter(ForgotSocietyAccountActivity.this, R.layout.item_jobauto, societyAutoList);
        JobAutoAdapter = new RegisterJobAutoAdapter(ForgotSocietyAccountActivity.this, R.layout.item_jobauto, jobAutoList);
        societauto_rv.setLayoutManager(new LinearLayoutManager(ForgotSocietyAccountActivity.this));
        jobauto_rv.setLayoutManager(new LinearLayoutManager(ForgotSocietyAccountActivity.this));
        societauto_rv.setAdapter(societyAutoAdapter);
        jobauto_rv.setAdapter(JobAutoAdapter);
        // Rows are read from societyAutoList, the same list the adapter shows, so position matches
        // the row that was tapped.
        societyAutoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                //根据所点击的条目，设置编辑框的内容，结束联想 -- 获取点击数据
                JobAutoBean.DataBean dataBean = societyAutoList.get(position);
                if (dataBean != null && dataBean.getName() != null){
                    // The flag must be set before setText, because setText runs afterTextChanged
                    // at once. That pass clears the flag, hides the list and keeps the orgId
                    // stored on the next line.
                    isChooseAutoSociety = true;
                    societyIdSave = String.valueOf(dataBean.getOrgId());
                    societyname_edit.setText(dataBean.getName());
                    // Puts the cursor after the filled-in name so further typing appends.
                    societyname_edit.setSelection(dataBean.getName().length());
                }
            }
        });
        JobAutoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                //根据所点击的条目，设置编辑框的内容，结束联想 -- 获取点击数据
                JobAutoBean.DataBean dataBean = jobAutoList.get(position);
                if (dataBean != null && dataBean.getName() != null){
                    isChooseAutoJob = true;
                    // jobIdSave is filled the same way as societyIdSave. The lookup request does
                    // not send it.
                    jobIdSave = String.valueOf(dataBean.getOrgId());
                    jobname_edit.setText(dataBean.getName());
                    jobname_edit.setSelection(dataBean.getName().length());
                }
            }
        });

        //重名 初始化adapter
        duplicateNameZyzhAdapter = new DuplicateNameZyzhAdapter(ForgotSocietyAccountActivity.this, R.layout.item_duplicatename, duplicateNameZyzhList);
        ycmqxz_rv.setLayoutManager(new LinearLayoutManager(ForgotSocietyAccountActivity.this));
        ycmqxz_rv.setAdapter(duplicateNameZyzhAdapter);
        duplicateNameZyzhAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                System.out.println("230627--- mSelectedPos = " + mSelectedPos + ",  position = " + position);
                // Single-choice rule, worked example with row 0 checked and row 2 tapped: row 0 is
                // unchecked and redrawn, mSelectedPos becomes 2, and row 2 is checked and redrawn.
                // Tapping row 2 again changes nothing.
                if (mSelectedPos != position) {
                    if (mSelectedPos != -1) {
                        duplicateNameZyzhList.get(mSelectedPos).setSelect(false);
                        duplicateNameZyzhAdapter.notifyItemChanged(mSelectedPos);
                    }
                    mSelectedPos = position;
                    duplicateNameZyzhList.get(mSelectedPos).setSelect(true);
                    duplicateNameZyzhAdapter.notifyItemChanged(mSelectedPos);

                    // Next counts as enabled when this activity is its click listener.
                    // checkInfoWriteState and getFindSocietyAccountSuc switch it off by clearing
                    // the listener.
                    next_tv.setBackgroundResource(R.drawable.loginact_btn_able);
                    next_tv.setOnClickListener(ForgotSocietyAccountActivity.this);

                    // If the chosen row's zyzh is null or empty, zyzhSave keeps whatever value it
                    // held before.
                    if (duplicateNameZyzhList.get(mSelectedPos).getZyzh() != null && !duplicateNameZyzhList.get(mSelectedPos).getZyzh().equals("")){
                        zyzhSave = duplicateNameZyzhList.get(mSelectedPos).getZyzh();
                    }

                }

                System.out.println("230627--- zyzhSave=" + zyzhSave);

            }
        });

    }

    private void initListener() {
        //协会全称 编辑框 获取、失去焦点的效果
        societyname_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 此处为得到焦点时的处理内容
                    System.out.println("230626--- " + "协会全称输入框" + " 获得焦点");
                } else {
                    // 此处为失去焦点时的处理内容
                    System.out.println("230626--- " + "协会全称输入框" + " 失去焦点");
                    visibleSocietyAutoRv(false);//失去焦点就隐藏联想栏
                }
            }
        });
        //单位全称 编辑框 获取、失去焦点的效果
        jobname_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 此处为得到焦点时的处理内容
                    System.out.println("230626--- " + "单位全称输入框" + " 获得焦点");
                } else {
                    // 此处为失去焦点时的处理内容
                    System.out.println("230626--- " + "单位全称输入框" + " 失去焦点");
                    visibleJobAutoRv(false);//失去焦点就隐藏联想栏
                }
            }
        });

        // The root layout has no case in onClick. Tapping it just runs onClick's opening lines,
        // which hide both suggestion lists.
        forgotsocietyaccount_rela.setOnClickListener(this);
        oftenback_lin.setOnClickListener(this);

        societyname_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                //检查三栏填写状态
                checkInfoWriteState();

                //获取自动联想数据
                if (isChooseAutoSociety) {
                    //是选择出来的值
                    isChooseAutoSociety = false;
                    visibleSocietyAutoRv(false);
                } else {
                    //选择后不会刷新orgid，只有直接输入才刷新orgid
                    societyIdSave = "-1";

                    // Empty or all-space text hides the list without sending a request.
                    if (!s.toString().trim().equals("")) {
                        //联想查询
                        getSocietyAutoData(s.toString().trim());
                    } else {
                        visibleSocietyAutoRv(false);//隐藏
                    }
                }

                System.out.println("230616--- " + "societyname_edit" + " " + "societyIdSave=" + societyIdSave);

            }
        });
        jobname_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                //检查三栏填写状态
                checkInfoWriteState();

                //获取自动联想数据
                if (isChooseAutoJob) {
                    //是选择出来的值
                    isChooseAutoJob = false;
                    visibleJobAutoRv(false);
                } else {
                    //选择后不会刷新orgid，只有直接输入才刷新orgid
                    jobIdSave = "-1";

                    if (!s.toString().trim().equals("")) {
                        //联想查询
                        getJobAutoData(s.toString().trim());
                    } else {
                        //隐藏
                        visibleJobAutoRv(false);
                    }
                }

                System.out.println("230616--- " + "jobname_edit" + " " + "jobIdSave=" + jobIdSave);

            }
        });
        // The real-name box has no suggestions. Its edits only re-check the button state.
        realname_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                //检查三栏填写状态
                checkInfoWriteState();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click, including on next and back, first hides both suggestion lists.
        visibleSocietyAutoRv(false);
        visibleJobAutoRv(false);

        switch (v.getId()) {
            case R.id.next_tv:
                //忘记协会听课账号查询
                findSocietyAccount();
                break;
            case R.id.oftenback_lin:
                //返回按钮
                finish();
                break;
        }
    }

    /**
     * 忘记协会听课账号查询
     */
    private void findSocietyAccount() {
        // The progress dialog is closed in both success and failure below.
        showProgressBarDialog(R.id.forgotsocietyaccount_rela);

        Map<String, String> params = new HashMap<>();

        // Values are trimmed, so surrounding spaces are never sent.
        params.put("society", societyname_edit.getText().toString().trim());
        params.put("firm", jobname_edit.getText().toString().trim());
        params.put("realname", realname_edit.getText().toString().trim());
        params.put("channel", "12");
        params.put("data", "json");

        //如果点选了重名列表项目
        if (!zyzhSave.equals("-1")){
            //多个重名用户时，提交所选用户的zyzh加以区分
            params.put("zyzh", zyzhSave);
        }

        // orgId is sent only when the society name came from a suggestion and was not typed over
        // afterwards.
        if (!societyIdSave.equals("-1")){
            params.put("orgId", societyIdSave);
        }
        OkhttpUtils.getInstance().asy(params,
                "https://passport.courses.example/find_society_account",
                new AbstractUiCallBack<FindSocietyAccountBean>() {
                    @Override
                    public void failure(Exception e) {
                        // failure moves to the UI thread with runOnUiThread before closing the
                        // dialog and showing the toast.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                System.out.println("230703---回调failure: " + e.getMessage());
                                cancelProgressBarDialog();
                                ToastUtil.showToast(ForgotSocietyAccountActivity.this, "查询失败，请稍后重试");
                            }
                        });
                    }

                    @Override
                    public void success(FindSocietyAccountBean entity) {
                        cancelProgressBarDialog();

                        // A null entity, or a ret outside "0" to "3", only closes the progress
                        // dialog and leaves the screen as it was.
                        if (entity != null) {
                            if (entity.getRet().equals("0")) {
                                //未找到听课账号，需要人工审核
                                showNotfoundlistenAccount();
                            } else if (entity.getRet().equals("1")) {
                                //找到听课账号，跳转成功界面
                                if (entity.getMsg1() != null && entity.getMsg2() != null && entity.getMsg3() != null && entity.getMsg4() != null){
                                    Intent intent = new Intent(ForgotSocietyAccountActivity.this , ForgotSocietyAccountSucActivity.class);
                                    intent.putExtra("fsas_msg1", entity.getMsg1());
                                    intent.putExtra("fsas_msg2", entity.getMsg2());
                                    intent.putExtra("fsas_msg3", entity.getMsg3());
                                    intent.putExtra("fsas_msg4", entity.getMsg4());
                                    startActivity(intent);
                                }
                            } else if (entity.getRet().equals("2")) {
                                //重名 -- 选择，展示zyzh加以区分，选择 之后才允许下一步点击
                                if (entity.getData() != null){

                                    // A null or empty data list hides the duplicate section
                                    // instead of showing an empty list.
                                    if (entity.getData().size() > 0){
                                        getFindSocietyAccountSuc(entity.getData());
                                    }else{
                                        ycm_lin.setVisibility(View.INVISIBLE);
                                    }
                                }else{
                                    ycm_lin.setVisibility(View.INVISIBLE);
                                }
                            } else if (entity.getRet().equals("3")) {
                                //不合作 -- 弹框
                                showNoCooperation();
                            }
                        }
                    }
                });
    }

    /**
     * Shows the same-name rows and disables next until a row is picked, because the picked row's
     * zyzh must go with the retry. Clearing first and resetting mSelectedPos drops any rows and
     * choice from an earlier reply.
     */
    private void getFindSocietyAccountSuc(List<FindSocietyAccountBean.DataBean> dataBeanList) {
        //重名信息，展示出来
        ycm_lin.setVisibility(View.VISIBLE);
        next_tv.setBackgroundResource(R.drawable.loginact_btn_unable);
        next_tv.setOnClickListener(null);
        duplicateNameZyzhList.clear();
        mSelectedPos = -1;
        duplicateNameZyzhList.addAll(dataBeanList);
        duplicateNameZyzhAdapter.notifyDataSetChanged();
    }

    /**
     * 不合作，弹框
     */
    private void showNoCooperation(){
        // Both dialogs here reuse one layout and change its texts and buttons.
        final View agreementDialogView = LayoutInflater.from(this).inflate(R.layout.commonlogin_agreementdia, null);
        TextView wxts_tv = agreementDialogView.findViewById(R.id.wxts_tv);
        TextView agreementdes_tv = agreementDialogView.findViewById(R.id.agreementdes_tv);
        LinearLayout cancel_close = agreementDialogView.findViewById(R.id.cancel_close);
        TextView agreecontinue_tv = agreementDialogView.findViewById(R.id.agreecontinue_tv);
        TextView giveuplogin_tv = agreementDialogView.findViewById(R.id.giveuplogin_tv);
        View bottom_view = agreementDialogView.findViewById(R.id.bottom_view);
        final RecordClassDialog agreementDialog = new RecordClassDialog(this, agreementDialogView);
        // With both flags off, neither an outside tap nor the back key closes the dialog. Only its
        // own buttons dismiss it.
        agreementDialog.setCanceledOnTouchOutside(false);
        agreementDialog.setCancelable(false);
        agreementDialog.show();

        wxts_tv.getPaint().setFakeBoldText(true);
        agreecontinue_tv.getPaint().setFakeBoldText(true);

        // Showing bottom_view and hiding the give-up button leaves a single action button. The
        // not-found dialog does not change bottom_view.
        bottom_view.setVisibility(View.VISIBLE);
        giveuplogin_tv.setVisibility(View.GONE);

        agreecontinue_tv.setText("去注册");
        agreementdes_tv.setText(R.string.reg_forgot_societ_nocooperation);

        cancel_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != agreementDialog) {
                    agreementDialog.dismiss();
                }
            }
        });

        agreecontinue_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != agreementDialog) {
                    agreementDialog.dismiss();
                }
                //通知：目前不合作
                EventBus.getDefault().post("nocooperationatpresentback");

                Intent intent = new Intent(ForgotSocietyAccountActivity.this, CommonRegistActivity.class);
                startActivity(intent);

                // Finishing takes this screen off the back stack, so leaving registration does not
                // return here.
                finish();

            }
        });

    }

    /**
     * 未找到听课账号，需要人工审核，弹框
     */
    private void showNotfoundlistenAccount(){
        final View agreementDialogView = LayoutInflater.from(this).inflate(R.layout.commonlogin_agreementdia, null);
        TextView wxts_tv = agreementDialogView.findViewById(R.id.wxts_tv);
        TextView agreementdes_tv = agreementDialogView.findViewById(R.id.agreementdes_tv);
        LinearLayout cancel_close = agreementDialogView.findViewById(R.id.cancel_close);
        TextView agreecontinue_tv = agreementDialogView.findViewById(R.id.agreecontinue_tv);
        TextView giveuplogin_tv = agreementDialogView.findViewById(R.id.giveuplogin_tv);
        final RecordClassDialog agreementDialog = new RecordClassDialog(this, agreementDialogView);
        agreementDialog.setCanceledOnTouchOutside(false);
        agreementDialog.setCancelable(false);
        agreementDialog.show();

        giveuplogin_tv.getPaint().setFakeBoldText(true);
        wxts_tv.getPaint().setFakeBoldText(true);
        agreecontinue_tv.getPaint().setFakeBoldText(true);

        // The message uses the trimmed society name typed in the box.
        agreementdes_tv.setText("您所属" + societyname_edit.getText().toString().trim() + "是我们的培训合作机构，但系统中找不到您的听课账号，需要人工审核。");
        agreecontinue_tv.setText("继续人工审核");
        giveuplogin_tv.setText("放弃找回账号");

        cancel_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != agreementDialog) {
                    agreementDialog.dismiss();
                }
            }
        });
        agreecontinue_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != agreementDialog) {
                    agreementDialog.dismiss();
                }
                //去人工审核界面
                Intent intent = new Intent(ForgotSocietyAccountActivity.this, ForgotSocietyAccountManualActivity.class);
                // The manual-review screen receives the raw, untrimmed box texts. This screen
                // stays open after it starts.
                intent.putExtra("societySave", societyname_edit.getText().toString());
                intent.putExtra("jobSave", jobname_edit.getText().toString());
                intent.putExtra("realnameSave", realname_edit.getText().toString());
                startActivity(intent);
            }
        });
        // Giving up only closes the dialog. All three inputs remain so the user can edit and
        // retry.
        giveuplogin_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != agreementDialog) {
                    agreementDialog.dismiss();
                }
            }
        });

    }

    /**
     * 根据三栏填写状态，设置下一步按钮可否点击
     */
    private void checkInfoWriteState() {
        // Each box counts as filled only if its trimmed text is non-empty. For example, "  "
        // counts as empty.
        boolean ispassword1 = !societyname_edit.getText().toString().trim().equals("");
        boolean ispassword2 = !jobname_edit.getText().toString().trim().equals("");
        boolean ispassword3 = !realname_edit.getText().toString().trim().equals("");

        if (ispassword1 && ispassword2 && ispassword3) {
            next_tv.setBackgroundResource(R.drawable.loginact_btn_able);
            next_tv.setOnClickListener(this);
        } else {
            next_tv.setBackgroundResource(R.drawable.loginact_btn_unable);
            next_tv.setOnClickListener(null);
        }

        //重名 -- 编辑框内容改变，之前选择的zyzh清空
        zyzhSave = "-1";
        System.out.println("230627--- zyzhSave=" + zyzhSave);
        //输入栏情况改变，重名列表隐藏
        ycm_lin.setVisibility(View.INVISIBLE);
        // Emptying the list along with the selection makes sure no stale row can be picked for new
        // inputs.
        duplicateNameZyzhList.clear();
        mSelectedPos = -1;
        duplicateNameZyzhAdapter.notifyDataSetChanged();
    }

    /**
     * 联想单位全称
     */
    private void getJobAutoData(String text) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", text);
        params.put("data", "json");
        params.put("channel", "12");

        // This search sends one request per text change, using the trimmed keyword. A failure is
        // ignored, and the list stays as it was.
        OkhttpUtils.getInstance().asy(params, "https://passport.courses.example/search_firm", new AbstractUiCallBack<JobAutoBean>() {
            @Override
            public void success(JobAutoBean jobAutoBean) {
                if (jobAutoBean != null) {
                    // Here ret "0" means the search succeeded. In the account lookup, "0" means
                    // not found.
                    if (jobAutoBean.getRet().equals("0")) {
                        //成功

                        if (jobAutoBean.getData() != null){
                            if (jobAutoBean.getData().size() > 0){
                                // The list is made visible before its data is refilled. Showing
                                // the job list also hides the society list.
                                visibleJobAutoRv(true);
                                getJobAutoDataSuc(jobAutoBean.getData());
                            }else{
                                visibleJobAutoRv(false);
                            }
                        }else{
                            visibleJobAutoRv(false);
                        }
                    } else {
                        visibleJobAutoRv(false);
                    }
                }
            }

            @Override
            public void failure(Exception e) {

            }
        });

    }

    private void getJobAutoDataSuc(List<JobAutoBean.DataBean> dataBeanList) {
        jobAutoList.clear();
        // Keeps at most the first five hits. For example, eight hits give entries 0 to 4, and
        // three hits are all kept.
        if (dataBeanList.size() <= 5){
            jobAutoList.addAll(dataBeanList);
        }else{
            for (int i = 0; i < 5; i++) {
                jobAutoList.add(dataBeanList.get(i));
            }
        }
        JobAutoAdapter.notifyDataSetChanged();
    }

    /**
     * 联想协会全称
     */
    private void getSocietyAutoData(String text) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", text);
        params.put("data", "json");
        params.put("channel", "12");

        // Mirrors getJobAutoData but queries societies and fills the society list. A failure is
        // likewise ignored.
        OkhttpUtils.getInstance().asy(params, "https://passport.courses.example/search_society", new AbstractUiCallBack<JobAutoBean>() {
            @Override
            public void success(JobAutoBean jobAutoBean) {
                if (jobAutoBean != null) {
                    if (jobAutoBean.getRet().equals("0")) {
                        //成功

                        if (jobAutoBean.getData() != null){
                            if (jobAutoBean.getData().size() > 0){
                                visibleSocietyAutoRv(true);
                                getSocietyAutoDataSuc(jobAutoBean.getData());
                            }else{
                                visibleSocietyAutoRv(false);
                            }
                        }else{
                            visibleSocietyAutoRv(false);
                        }

                    } else {
                        visibleSocietyAutoRv(false);
                    }
                }
            }

            @Override
            public void failure(Exception e) {

            }
        });

    }

    private void getSocietyAutoDataSuc(List<JobAutoBean.DataBean> dataBeanList) {
        societyAutoList.clear();
        // Same rule as getJobAutoDataSuc: at most the first five hits, in reply order.
        if (dataBeanList.size() <=5){
            societyAutoList.addAll(dataBeanList);
        }else{
            for (int i = 0; i < 5; i++) {
                societyAutoList.add(dataBeanList.get(i));
            }
        }
        societyAutoAdapter.notifyDataSetChanged();
    }

    /**
     * Showing the job list also hides the society list, so a show call never leaves both lists
     * visible. Hiding touches only the job list.
     */
    private void visibleJobAutoRv(boolean tag){
        if (tag){
            jobauto_rv.setVisibility(View.VISIBLE);
            societauto_rv.setVisibility(View.GONE);
        }else{
            jobauto_rv.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of visibleJobAutoRv: showing the society list hides the job list, and hiding affects
     * only the society list.
     */
    private void visibleSocietyAutoRv(boolean tag){
        if (tag){
            societauto_rv.setVisibility(View.VISIBLE);
            jobauto_rv.setVisibility(View.GONE);
        }else{
            societauto_rv.setVisibility(View.GONE);
        }
    }

}
