/*
 * A cooperation request form screen. It reads an integer "aIdentity" from the launching Intent to
 * choose the title, and gives six text fields clear buttons, Enter-key handling and focus
 * tracking. When the top-right submit view is tapped, it checks that the first four fields are
 * filled and then posts every value to a remote endpoint. A global layout listener hides the
 * bottom bar while the soft keyboard covers more than a quarter of the screen. A successful save
 * opens FormTJSuccessActivity and closes this screen; any other outcome shows a toast or does
 * nothing.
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

/**
 * The one instance acts as click, editor-action and focus listener for every field and button, so
 * each callback tells the sources apart by view id.
 */
public class ZhengFuFormActivity extends ParentActivity implements View.OnClickListener,TextView.OnEditorActionListener,View.OnFocusChangeListener{
    private TextView form_title;
    private ScrollView zhengfu_form_scrollview;
    private ImageView zhengfu_form_back;
    private TextView zhengfu_form_tj;
    private RelativeLayout zhengfu_form_root_rela;
    /**
     * The first four fields (unit, contact, phone, email) are required by tiJiaoClick; number and
     * note are optional and are sent only when non-empty.
     */
    private EditText zhengfu_edit_danwei, zhengfu_edit_name,zhengfu_edit_phone,zhengfu_edit_email, zhengfu_edit_number, zhengfu_edit_beizhu;
    /**
     * zhengfu_beizhu_zishu shows the note's current length as "n/50". topright_tj is the view that
     * triggers submission.
     */
    private TextView zhengfu_beizhu_zishu, topright_tj;
    private RelativeLayout zhengfu_form_bottom;
    /**
     * Each of these five clear buttons belongs to one field, in the order unit, contact, phone,
     * email, number; the note field has none.
     */
    private RelativeLayout dw_delete_rela, lxr_delete_rela, dh_delete_rela, yx_delete_rela, rs_delete_rela;
    // 4政府机关合作表单，2协会学会合作表单，1各类单位合作表单
    private int aIdentity;
    private boolean isClickCard4 = false;
    /**
     * True while the note field has focus. It is written by onFocusChange and read by the keyboard
     * layout listener.
     */
    private boolean isClickBeiZhu = false;
    /**
     * Must run after setContentView, because findViewById only finds views in the inflated layout.
     * Every later method relies on these fields being non-null.
     */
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

        dw_delete_rela = (RelativeLayout) findViewById(R.id.dw_delete_rela);
        lxr_delete_rela = (RelativeLayout) findViewById(R.id.lxr_delete_rela);
        dh_delete_rela = (RelativeLayout) findViewById(R.id.dh_delete_rela);
        yx_delete_rela = (RelativeLayout) findViewById(R.id.yx_delete_rela);
        rs_delete_rela = (RelativeLayout) findViewById(R.id.rs_delete_rela);
        topright_tj = (TextView) findViewById(R.id.topright_tj);
        // The root layout is measured for keyboard height, and the bottom bar is the view to
        // reposition. The listener stays registered for the activity's lifetime.
        addLayoutListener(zhengfu_form_root_rela, zhengfu_form_bottom);
    }
    private void initView() {
        // Any value other than 4, 2 or 1, including the default 0 when the extra is absent, leaves
        // the title text from the layout unchanged.
        if (aIdentity == 4) {
            form_title.setText("政府机关合作表单");
        } else if (aIdentity == 2) {
            form_title.setText("协会学会合作表单");
        } else if (aIdentity == 1) {
            form_title.setText("各类单位合作表单");
        }

        topright_tj.setOnClickListener(this);
        zhengfu_form_back.setOnClickListener(this);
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

        dw_delete_rela.setOnClickListener(this);
        lxr_delete_rela.setOnClickListener(this);
        dh_delete_rela.setOnClickListener(this);
        yx_delete_rela.setOnClickListener(this);
        rs_delete_rela.setOnClickListener(this);

        // Each watcher shows its field's clear button when the field has text and hides it (GONE)
        // when the field is empty. Clearing the field through the button therefore hides the
        // button again via this same callback.
        zhengfu_edit_danwei.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = zhengfu_edit_danwei.getText().toString();
                // Together the checks show the button only when the field holds at least one
                // character.
                if (text != null && text != "" && !text.equals("")) {
                    dw_delete_rela.setVisibility(View.VISIBLE);

                } else {
                    dw_delete_rela.setVisibility(View.GONE);
                }

            }
        });
        zhengfu_edit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = zhengfu_edit_name.getText().toString();
                if (text != null && text != "" && !text.equals("")) {
                    lxr_delete_rela.setVisibility(View.VISIBLE);

                } else {
                    lxr_delete_rela.setVisibility(View.GONE);
                }

            }
        });
        zhengfu_edit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = zhengfu_edit_phone.getText().toString();
                if (text != null && text != "" && !text.equals("")) {
                    dh_delete_rela.setVisibility(View.VISIBLE);

                } else {
                    dh_delete_rela.setVisibility(View.GONE);
                }

            }
        });
        zhengfu_edit_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = zhengfu_edit_email.getText().toString();
                if (text != null && text != "" && !text.equals("")) {
                    yx_delete_rela.setVisibility(View.VISIBLE);

                } else {
                    yx_delete_rela.setVisibility(View.GONE);
                }

            }
        });
        zhengfu_edit_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = zhengfu_edit_number.getText().toString();
                if (text != null && text != "" && !text.equals("")) {
                    rs_delete_rela.setVisibility(View.VISIBLE);

                } else {
                    rs_delete_rela.setVisibility(View.GONE);
                }

            }
        });
        zhengfu_edit_beizhu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = zhengfu_edit_beizhu.getText().toString();
                System.out.println("备注s:" + s.toString() + " 长度：" + s.length());
                // The counter reflects the edited text's character count; for example, typing 12
                // characters shows "12/50". The 50 is display text only, and this method does not
                // trim input that goes past it.
                if (text != null) {
                    zhengfu_beizhu_zishu.setText(s.length() + "/50");
                }


            }
        });

    }

    //提交
    private void tiJiaoClick() {
        // Counts how many of the four required fields are non-empty. The first check assigns 1
        // instead of incrementing, which gives the same result because the count starts at 0.
        int biTianNotEmpty = 0;
        String danWei = zhengfu_edit_danwei.getText().toString();
        String name = zhengfu_edit_name.getText().toString();
        String phone = zhengfu_edit_phone.getText().toString();
        String email = zhengfu_edit_email.getText().toString();
        String number = zhengfu_edit_number.getText().toString();
        String beiZhu = zhengfu_edit_beizhu.getText().toString();
        if (!TextUtils.isEmpty(danWei)) {
            biTianNotEmpty = 1;
        }
        if (!TextUtils.isEmpty(name)) {
            biTianNotEmpty++;
        }
        if (!TextUtils.isEmpty(phone)) {
            biTianNotEmpty++;
        }
        if (!TextUtils.isEmpty(email)) {
            biTianNotEmpty++;
        }
        System.out.println("biTianNotEmpty :" + biTianNotEmpty);
        // All four required fields must be non-empty. For example, unit, contact and phone filled
        // with email blank gives 3, so a toast appears and no request is sent. TextUtils.isEmpty
        // tests only length, so whitespace-only input passes.
        if (biTianNotEmpty < 4) {
            ToastUtil.showToast(this, "信息不完整，不能进行下一步，请填写信息");
        } else {
            formCommit(aIdentity, danWei, name, phone, email, number, beiZhu);
        }

    }

    //将数据提交到服务器
    private void formCommit(int aIdentity, String adw, String aContact, String aTel, String aEmail, String aNumber, String aNote) {
        // Keys here are the request parameter names the endpoint receives. aIdentity is sent as
        // its decimal string, e.g. 4 becomes "4".
        Map<String, String> properties = new HashMap<>();
        properties.put("aIdentity", String.valueOf(aIdentity));
        properties.put("adw", adw);
        properties.put("aContact", aContact);
        properties.put("aTel", aTel);
        properties.put("aEmail", aEmail);
        // Empty optional values are left out of the map entirely rather than sent as empty
        // strings.
        if (!TextUtils.isEmpty(aNumber)) {
            properties.put("aNumber", aNumber);
        }

        if (!TextUtils.isEmpty(aNote)) {
            properties.put("aNote", aNote);
        }

        System.out.println("政府合作表单提交：https://forms.example/coo/saveCooperate.json" + properties.toString());
        // The request runs asynchronously, and the response body is mapped to
        // FormCommitSuccessBean by the callback's type parameter.
        OkhttpUtils.getInstance().asy(properties, "https://forms.example/coo/saveCooperate.json", new AbstractUiCallBack<FormCommitSuccessBean>() {
            @Override
            public void success(FormCommitSuccessBean formCommitSuccessBean) {
                System.out.println("提交结果：" + formCommitSuccessBean.getResult());
                // Navigation needs both code "100" and the exact save-success message. Code "100"
                // with any other result text shows that text as a toast, and any other code
                // produces no feedback at all.
                if (formCommitSuccessBean != null && formCommitSuccessBean.getCode().equals("100")) {
                    if (formCommitSuccessBean.getResult().equals("保存成功")) {
                        Intent intent = new Intent(ZhengFuFormActivity.this, FormTJSuccessActivity.class);
                        startActivity(intent);
                        // Finishing removes the filled form from the back stack, so Back from the
                        // success screen does not return here.
                        finish();
                    } else {
                        ToastUtil.showToast(ZhengFuFormActivity.this, formCommitSuccessBean.getResult() + "");
                    }

                }
            }

            @Override
            public void failure(Exception e) {
                System.out.println("政府表单提交出错：" + e.getMessage());
                // Any transport or parsing failure is reported with the same generic network
                // message; the form keeps its contents, so the user can retry.
                ToastUtil.showToast(ZhengFuFormActivity.this, "提交失败，请检查网络后重试");
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhengfu_form);
        AndroidUtil.setStatusBar(this);
        // Defaults to 0 when the caller did not supply the extra, which matches none of the title
        // cases.
        aIdentity = getIntent().getIntExtra("aIdentity", 0);
        System.out.println("aIdentity: " + aIdentity);
        // initId must come before initView, since initView attaches listeners to the views initId
        // looks up.
        initId();
        initView();

    }

    @Override
    public void onClick(View v) {
        // The back arrow closes the screen without saving, the submit view starts validation, and
        // each clear button empties its own field.
        switch (v.getId()) {
            case R.id.zhengfu_form_back:
                finish();
                break;
            case R.id.topright_tj:
                tiJiaoClick();
                break;
            case R.id.dw_delete_rela:
                String danWeiText = zhengfu_edit_danwei.getText().toString();
                // Clears only a non-empty field. setText("") fires that field's TextWatcher, which
                // hides this button.
                if (danWeiText != null && danWeiText != "" && !danWeiText.equals("")) {
                    zhengfu_edit_danwei.setText("");

                }
                break;
            case R.id.lxr_delete_rela:
                String nameText = zhengfu_edit_name.getText().toString();
                if (nameText != null && nameText != "" && !nameText.equals("")) {
                    zhengfu_edit_name.setText("");

                }
                break;
            case R.id.dh_delete_rela:
                String phoneText = zhengfu_edit_phone.getText().toString();
                if (phoneText != null && phoneText != "" && !phoneText.equals("")) {
                    zhengfu_edit_phone.setText("");

                }
                break;
            case R.id.yx_delete_rela:
                String emailText = zhengfu_edit_email.getText().toString();
                if (emailText != null && emailText != "" && !emailText.equals("")) {
                    zhengfu_edit_email.setText("");

                }
                break;
            case R.id.rs_delete_rela:
                String numberText = zhengfu_edit_number.getText().toString();
                if (numberText != null && numberText != "" && !numberText.equals("")) {
                    zhengfu_edit_number.setText("");

                }
                break;

        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Actions from the soft keyboard's action button can arrive with no KeyEvent. Returning
        // false then lets the default action handling run.
        if (event == null) {
            return false;
        }
        switch (v.getId()) {
            case R.id.zhengfu_edit_danwei:
                // Returning true consumes the Enter key, so the field's default Enter handling
                // does not run; any other key returns false and is processed normally.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) { //当同时满足if 内的条件时：  备注： event.KEYCODE_ENTER 等同于KeyEvent.KEYCODE_ENTER 均为66 都代表回车键，小键盘上的值是160
                    return true;
                }
                return false;
            case R.id.zhengfu_edit_name:
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) { //当同时满足if 内的条件时：  备注： event.KEYCODE_ENTER 等同于KeyEvent.KEYCODE_ENTER 均为66 都代表回车键，小键盘上的值是160
                    return true;
                }
                return false;
            case R.id.zhengfu_edit_phone:
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) { //当同时满足if 内的条件时：  备注： event.KEYCODE_ENTER 等同于KeyEvent.KEYCODE_ENTER 均为66 都代表回车键，小键盘上的值是160
                    return true;
                }
                return false;
            case R.id.zhengfu_edit_email:
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) { //当同时满足if 内的条件时：  备注： event.KEYCODE_ENTER 等同于KeyEvent.KEYCODE_ENTER 均为66 都代表回车键，小键盘上的值是160
                    return true;
                }
                return false;
            case R.id.zhengfu_edit_number:
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) { //当同时满足if 内的条件时：  备注： event.KEYCODE_ENTER 等同于KeyEvent.KEYCODE_ENTER 均为66 都代表回车键，小键盘上的值是160
                    return true;
                }
                return false;
            case R.id.zhengfu_edit_beizhu:
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) { //当同时满足if 内的条件时：  备注： event.KEYCODE_ENTER 等同于KeyEvent.KEYCODE_ENTER 均为66 都代表回车键，小键盘上的值是160
                    return true;
                }
                return false;
        }
        // Any view not matched above has its action consumed here.
        return true;
    }

    /**
     * Focus changes here only log text and update the two focus flags; the form's values are not
     * changed.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        //编辑框得到焦点或失去焦点
        switch (v.getId()) {
            case R.id.zhengfu_edit_danwei:
                String danWeiText = zhengfu_edit_danwei.getText().toString();
                System.out.println("卡1失去焦点时 内容： " + danWeiText);
                break;
            case R.id.zhengfu_edit_name:

                break;
            case R.id.zhengfu_edit_phone:
                if (hasFocus) {//获得焦点
                    String emailText = zhengfu_edit_email.getText().toString();
                    System.out.println("zhengfu_edit_phone获得焦点时 内容： " + emailText);
                    // isClickCard4 mirrors whether the phone field currently has focus.
                    isClickCard4 = true;
                } else {//失去焦点
                    isClickCard4 = false;
                    String emailText = zhengfu_edit_email.getText().toString();
                    System.out.println("zhengfu_edit_phone失去焦点时 内容： " + emailText);
                }

                break;
            case R.id.zhengfu_edit_email:
                if (hasFocus) {//获得焦点
                    String emailText = zhengfu_edit_email.getText().toString();
                    System.out.println("卡4获得焦点时 内容： " + emailText);
                } else {//失去焦点
                    String emailText = zhengfu_edit_email.getText().toString();
                    System.out.println("卡4失去焦点时 内容： " + emailText);
                }
                break;
            case R.id.zhengfu_edit_number:
                break;
            case R.id.zhengfu_edit_beizhu:
                if (hasFocus) {
                    // The flag follows the note field's focus, so the layout listener can tell
                    // when the keyboard is open for the note.
                    isClickBeiZhu = true;
                } else {
                    isClickBeiZhu = false;
                }

                break;
        }

    }

    /**
     * When run, scrolls the form all the way to its bottom edge.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            zhengfu_form_scrollview.fullScroll(ScrollView.FOCUS_DOWN);
            System.out.println(" zhengfu_form_scrollview.fullScroll(ScrollView.FOCUS_DOWN);");
        }
    };

    /**
     * 监听输入法的变化
     *
     * @param main 最外层布局
     * @param scroll 被键盘遮挡的布局
     */
    public void addLayoutListener(final View main, final View scroll) {
        // onGlobalLayout fires on every layout pass of the view tree, including each time the soft
        // keyboard opens, closes or resizes the window.
        main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // rect receives the part of the window not covered by system decorations or the
                // keyboard; its bottom drops when the keyboard opens.
                Rect rect = new Rect();
                // 1.获取main在窗体的可视区域
                main.getWindowVisibleDisplayFrame(rect);
                // 2.获取main在窗体的不可视区域高度在键盘没有弹起时，main.getRootView().getHeight()调节度应该和rect.bottom高度一样
                int mainInvisibleHeight = main.getRootView().getHeight() - rect.bottom;
                // Example: root height 2000 with visible bottom 1200 gives a hidden height of 800,
                // which is more than 2000/4 = 500, so the keyboard counts as shown. With bottom
                // 1900 the hidden height is 100, which counts as hidden.
                int screenHeight = main.getRootView().getHeight();// 屏幕高度
                // 3.不可视区域大于屏幕本身高度的1/4：说明键盘弹起了
                if (mainInvisibleHeight > screenHeight / 4) {
                    int[] location = new int[2];
                    // 4.获取scroll的窗体坐标，算出main需要滚动的高度
                    scroll.getLocationInWindow(location);
                    // Measures how many pixels the bottom bar's lower edge lies below the visible
                    // area. For example, window top 1500 plus height 200 minus visible bottom 1200
                    // gives 500.
                    int srollHeight = (location[1] + scroll.getHeight()) - rect.bottom;
                    // The bar is GONE while the keyboard is up and INVISIBLE once it hides, so
                    // afterwards it keeps its layout space but is not drawn.
                    zhengfu_form_bottom.setVisibility(View.GONE);
                    if (isClickBeiZhu) {//备注编辑框获得焦点时
                        System.out.println("1111111");
                    }

                } else {
                    // 键盘隐藏
                    zhengfu_form_bottom.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Runs once when the listener is registered, not on each layout pass, so the note flag
        // starts false before any focus change.
        isClickBeiZhu = false;
    }
}
