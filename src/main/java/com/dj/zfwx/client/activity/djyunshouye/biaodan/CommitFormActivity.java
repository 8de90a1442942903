/*
 * Collects a cooperation form from six text fields and posts it as a parameter map to a remote
 * endpoint, opening a success screen when the server confirms the save. onCreate reads the
 * identity extra, then initId binds the views and hooks a global layout listener, and initView
 * sets the title and registers this activity as the click, editor-action and focus listener for
 * the fields. The submit button runs tiJiaoClick, which needs the first four fields non-empty
 * before formCommit builds the request. Focus changes swap row backgrounds, and the layout
 * listener hides the bottom bar while the soft keyboard covers more than a quarter of the root
 * view.
 */
package com.dj.zfwx.client.activity.djyunshouye.biaodan;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.bean.FormCommitSuccessBean;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.HashMap;
import java.util.Map;

public class CommitFormActivity extends ParentActivity
        implements View.OnClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener {
    private TextView form_title;
    private ScrollView zhengfu_form_scrollview;
    private ImageView zhengfu_form_back;
    private TextView zhengfu_form_tj;

    private RelativeLayout zhengfu_form_root_rela;
    private LinearLayout danwei_linear;
    private LinearLayout name_linear;
    private LinearLayout phone_linear;
    private LinearLayout email_linear;
    private LinearLayout number_linear;
    private EditText zhengfu_edit_danwei;
    private EditText zhengfu_edit_name;
    private EditText zhengfu_edit_phone;
    private EditText zhengfu_edit_email;
    private EditText zhengfu_edit_number;
    private EditText zhengfu_edit_beizhu;
    private TextView zhengfu_beizhu_zishu;

    private RelativeLayout zhengfu_form_bottom;

    /**
     * Identity type read from the launching intent in onCreate, 0 if absent; initView uses it to
     * pick the title, and formCommit sends it as the "aIdentity" parameter.
     */
    private int aIdentity;


    /**
     * Parameters map one-to-one onto request keys. The people count and the note are added only
     * when non-empty, so their keys are left out of the map rather than sent blank; the other four
     * are always put.
     */
    private void formCommit(int aIdentity, String zhengfuDanWei, String zhengfuName,
                            String zhenfuPhone, String zhengfuEmail, String zhegnfuPeopleNum, String zhengfuBeizhu) {

        Map<String, String> map = new HashMap<>();
        map.put("aIdentity", String.valueOf(aIdentity));
        map.put("adw", zhengfuDanWei);
        map.put("aContact", zhengfuName);
        map.put("aTel", zhenfuPhone);
        map.put("aEmail", zhengfuEmail);
        if (!TextUtils.isEmpty(zhegnfuPeopleNum)) {
            map.put("aNumber", zhegnfuPeopleNum);
        }
        if (!TextUtils.isEmpty(zhengfuBeizhu)) {
            map.put("aNote", zhengfuBeizhu);
        }
        System.out.println("政府合作表单提交：" + "https://app.partner-forms.example/coo/saveCooperate.json" + map.toString());
        // Asynchronous request with a typed callback: success receives a FormCommitSuccessBean,
        // and failure receives the exception, logs it and shows a retry toast without leaving the
        // form.
        OkhttpUtils.getInstance().asy(map, "https://app.partner-forms.example/coo/saveCooperate.json", new AbstractUiCallBack<FormCommitSuccessBean>() {

            @Override
            public void failure(Exception e) {
                System.out.println("政府表单提交出错：" + e.getMessage());
                ToastUtil.showToast(CommitFormActivity.this, "提交失败，请稍后重试");
            }

            @Override
            public void success(FormCommitSuccessBean formCommitSuccessBean) {
                System.out.println("提交结果：" + formCommitSuccessBean.getResult());
                if (formCommitSuccessBean != null) {
                    // Only code "100" is acted on; any other code falls through with no navigation
                    // and no toast, leaving the user on the filled form.
                    if (formCommitSuccessBean.getCode().equals("100")) {
                        // Within code "100", the result text must equal the exact save-success
                        // message to navigate; any other result text is shown to the user as a
                        // toast.
                        if (formCommitSuccessBean.getResult().equals("保存成功")) {
                            Intent intent = new Intent(CommitFormActivity.this, FormTJSuccessActivity.class);
                            startActivity(intent);
                            // Finishing here removes the form from the back stack, so Back from
                            // the success screen does not return to it.
                            finish();
                        } else {
                            ToastUtil.showToast(CommitFormActivity.this, formCommitSuccessBean.getResult() + "");
                        }
                    }

                }
            }
        });
    }


    //初始化控件
    private void initId() {
        form_title = (TextView) findViewById(R.id.form_title);
        zhengfu_form_scrollview = (ScrollView) findViewById(R.id.zhengfu_form_scrollview);

        zhengfu_form_back = (ImageView) findViewById(R.id.zhengfu_form_back);
        zhengfu_form_tj = (TextView) findViewById(R.id.zhengfu_form_tj);

        zhengfu_form_root_rela = (RelativeLayout) findViewById(R.id.zhengfu_form_root_rela);
        zhengfu_edit_danwei = (EditText) findViewById(R.id.zhengfu_edit_danwei);
        zhengfu_edit_name = (EditText) findViewById(R.id.zhengfu_edit_name);
        zhengfu_edit_phone = (EditText) findViewById(R.id.zhengfu_edit_phone);
        zhengfu_edit_email = (EditText) findViewById(R.id.zhengfu_edit_email);
        zhengfu_edit_number = (EditText) findViewById(R.id.zhengfu_edit_number);
        zhengfu_edit_beizhu = (EditText) findViewById(R.id.zhengfu_edit_beizhu);

        zhengfu_beizhu_zishu = (TextView) findViewById(R.id.zhengfu_beizhu_zishu);
        zhengfu_form_bottom = (RelativeLayout) findViewById(R.id.zhengfu_form_bottom);
        danwei_linear = (LinearLayout) findViewById(R.id.danwei_linear);
        name_linear = (LinearLayout) findViewById(R.id.name_linear);
        phone_linear = (LinearLayout) findViewById(R.id.phone_linear);
        email_linear = (LinearLayout) findViewById(R.id.email_linear);
        number_linear = (LinearLayout) findViewById(R.id.number_linear);
        // The bottom bar is passed as the second argument, so its window position is what
        // addLayoutListener measures when the keyboard opens.
        addLayoutListener(zhengfu_form_root_rela, zhengfu_form_bottom);
    }

    //初始化界面
    private void initView() {

        //1：各类单位  2：协会学会  4：政府机关
        if (aIdentity == 4) {
            // Only 4, 2 and 1 set a title; any other identity, including the default 0, keeps
            // whatever text the layout gives the title view.
            form_title.setText("政府机关合作表单");
        } else if (aIdentity == 2) {
            form_title.setText("协会学会合作表单");
        } else if (aIdentity == 1) {
            form_title.setText("各类单位合作表单");
        }


        zhengfu_form_back.setOnClickListener(this);
        zhengfu_form_tj.setOnClickListener(this);

        // Every field sends its editor actions and focus changes to this activity, which
        // dispatches on the id in onEditorAction and onFocusChange.
        zhengfu_edit_danwei.setOnEditorActionListener(this);
        zhengfu_edit_name.setOnEditorActionListener(this);
        zhengfu_edit_phone.setOnEditorActionListener(this);
        zhengfu_edit_email.setOnEditorActionListener(this);
        zhengfu_edit_number.setOnEditorActionListener(this);
        zhengfu_edit_beizhu.setOnEditorActionListener(this);

        zhengfu_edit_danwei.setOnFocusChangeListener(this);
        zhengfu_edit_name.setOnFocusChangeListener(this);
        zhengfu_edit_phone.setOnFocusChangeListener(this);
        zhengfu_edit_email.setOnFocusChangeListener(this);
        zhengfu_edit_number.setOnFocusChangeListener(this);
        zhengfu_edit_beizhu.setOnFocusChangeListener(this);

        // Note counter: afterTextChanged writes the current length over a fixed 50, so typing
        // "abc" shows "3/50". The watcher only displays the count; it does not trim or block text.
        zhengfu_edit_beizhu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = zhengfu_edit_beizhu.getText().toString();
                System.out.println("备注s:" + s.toString() + " 长度：" + s.length());
                if (content != null) {
                    zhengfu_beizhu_zishu.setText(s.length() + "/50");
                }
            }
        });
    }

    //提交
    private void tiJiaoClick() {
        String danwei = zhengfu_edit_danwei.getText().toString();
        String name = zhengfu_edit_name.getText().toString();
        String phone = zhengfu_edit_phone.getText().toString();
        String email = zhengfu_edit_email.getText().toString();
        String number = zhengfu_edit_number.getText().toString();
        String beizhu = zhengfu_edit_beizhu.getText().toString();

        // Counts filled required fields; only organisation, contact, phone and email are counted,
        // so people count and note stay optional. TextUtils.isEmpty treats "" as empty but a
        // string of spaces as filled, so "   " passes.
        int biTianNotEmpty = 0;
        if(!TextUtils.isEmpty(danwei)) {
            biTianNotEmpty++;
        }
        if(!TextUtils.isEmpty(name)) {
            biTianNotEmpty++;
        }
        if(!TextUtils.isEmpty(phone)) {
            biTianNotEmpty++;
        }
        if (!TextUtils.isEmpty(email)) {
            biTianNotEmpty++;
        }
        System.out.println("biTianNotEmpty :" + biTianNotEmpty);


        // Submits only when all four are filled; for example, an empty phone gives a count of 3
        // and shows the incomplete-information toast instead of calling formCommit.
        if (biTianNotEmpty < 4) {
            ToastUtil.showToast(this, "信息不完整，不能进行下一步，请填写信息");
        } else {
            formCommit(aIdentity, danwei, name, phone, email, number, beizhu);
        }
    }

    //监听键盘事件
    public void addLayoutListener(final View main, final View scroll) {
        // The listener runs on every global layout pass, so keyboard state is re-checked whenever
        // the window resizes; nothing here removes it, so it stays attached for the life of the
        // view tree.
        main.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        main.getWindowVisibleDisplayFrame(rect);

                        // Hidden height is root view height minus the visible frame bottom. With a
                        // 2000 px root and a visible bottom of 1200, it is 800, above 2000 / 4 =
                        // 500, so the keyboard counts as open; a 100 px system bar stays under the
                        // threshold.
                        int mainInvisibleHeight = main.getRootView().getHeight()
                                - rect.bottom;
                        int screenHeight = main.getRootView().getHeight();
                        if (mainInvisibleHeight > screenHeight / 4) {
                            // 软件盘开启
                            int[] location = new int[2];
                            // location[1] is the second argument's top edge in window coordinates;
                            // adding its height gives its bottom edge in the same coordinates.
                            scroll.getLocationInWindow(location);
                            int srollHeight = (location[1] + scroll.getHeight());
                            // The bottom bar stays gone while the hidden height exceeds a quarter
                            // of the root height, and the else branch restores it once the height
                            // drops back to a quarter or less.
                            zhengfu_form_bottom.setVisibility(View.GONE);

                            if (isClickBeiZhu) {
                                System.out.println("1111111");
                            }

                        } else {
                            // 软件盘关闭
                            zhengfu_form_bottom.setVisibility(View.VISIBLE);
                        }
                    }
                });
        // This runs once, when the listener is registered, not on each layout pass, so the flag is
        // reset only during initId.
        isClickBeiZhu = false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initId, because findViewById returns views only from
        // the content set here.
        setContentView(R.layout.activity_commit_form);
        AndroidUtil.setStatusBar(this);
        Intent intent = getIntent();
        // Read before initView because the title depends on it; a missing extra yields 0, which
        // sets no title and is still sent as identity 0 on submit.
        aIdentity = intent.getIntExtra("aIdentity", 0);
        System.out.println("aIdentity: " + aIdentity);
        //获取控件
        initId();
        //操作控件
        initView();
    }

    @Override
    public void onClick(View v) {
        // Only the back and submit views register this listener; back closes the form without
        // sending, and submit runs validation and then the request.
        switch (v.getId()) {
            case R.id.zhengfu_form_back:
                finish();
                break;
            case R.id.zhengfu_form_tj:
                tiJiaoClick();
                break;
            default:
                break;
        }
    }


    //监听软件盘完成，搜索事件
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isEnter = false;
        switch (actionId) {
            case R.id.zhengfu_edit_danwei:
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    isEnter = true;
                }
                break;
            case R.id.zhengfu_edit_name:
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    isEnter = true;
                }
                break;
            case R.id.zhengfu_edit_phone:
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    isEnter = true;
                }
                break;
            case R.id.zhengfu_edit_email:
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    isEnter = true;
                }
                break;
            case R.id.zhengfu_edit_number:
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    isEnter = true;
                }
                break;
            case R.id.zhengfu_edit_beizhu:
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    isEnter = true;
                }
                break;
            default:
                isEnter = false;
                break;
        }
        // Returning true consumes the editor action, so the keyboard's default handling does not
        // run. An actionId matching none of the cases reaches default and is not consumed.
        return isEnter;
    }

    //控件获得焦失去焦监听事件
    @Override
    public void onFocusChange(View v, boolean focus) {
        //实现 OnFocusListener
        switch (v.getId()) {
            // Focus highlight: gaining focus sets the row background to the checked drawable and
            // losing it restores the unchecked one; each of the five single-line fields maps to
            // its own row layout.
            case R.id.zhengfu_edit_danwei:
                if (focus) {
                    System.out.println("单位获得焦点");
                    danwei_linear.setBackgroundResource(R.drawable.form_edit_checked);
                } else {
                    System.out.println("单位失去焦点");
                    danwei_linear.setBackgroundResource(R.drawable.form_edit_unchecked);
                }
                break;
            case R.id.zhengfu_edit_name:
                if (focus) {
                    System.out.println("联系人获得焦点");
                    name_linear.setBackgroundResource(R.drawable.form_edit_checked);
                } else {
                    System.out.println("联系人失去焦点");
                    name_linear.setBackgroundResource(R.drawable.form_edit_unchecked);
                }

                break;
            case R.id.zhengfu_edit_phone:
                if (focus) {
                    System.out.println("电话获得焦点");
                    phone_linear.setBackgroundResource(R.drawable.form_edit_checked);
                } else {
                    System.out.println("电话失去焦点");
                    phone_linear.setBackgroundResource(R.drawable.form_edit_unchecked);
                }

                break;
            case R.id.zhengfu_edit_email:
                if (focus) {
                    System.out.println("邮箱获得焦点");
                    email_linear.setBackgroundResource(R.drawable.form_edit_checked);
                } else {
                    System.out.println("邮箱失去焦点");
                    email_linear.setBackgroundResource(R.drawable.form_edit_unchecked);
                }

                break;
            case R.id.zhengfu_edit_number:
                if (focus) {
                    System.out.println("人数获得焦点");
                    number_linear.setBackgroundResource(R.drawable.form_edit_checked);
                } else {
                    System.out.println("人数失去焦点");
                    number_linear.setBackgroundResource(R.drawable.form_edit_unchecked);
                }

                break;
            // The note field only logs focus changes; it has no row layout field here, so no
            // background is swapped.
            case R.id.zhengfu_edit_beizhu:
                if (focus) {
                    System.out.println("备注获得焦点");
                } else {
                    System.out.println("备注失去焦点");
                }

                break;
            default:
                break;
        }
    }

    private boolean isClickCard4 = false;
    /**
     * Reset to false in addLayoutListener and read in the keyboard-open branch, where true only
     * logs a message.
     */
    private boolean isClickBeiZhu = false;

    /**
     * When run, scrolls the form to its bottom with fullScroll(FOCUS_DOWN), which also moves focus
     * toward the bottom of the scroll content.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            zhengfu_form_scrollview.fullScroll(ScrollView.FOCUS_DOWN);
            System.out.println(" zhengfu_form_scrollview.fullScroll(ScrollView.FOCUS_DOWN);");
        }
    };
}
