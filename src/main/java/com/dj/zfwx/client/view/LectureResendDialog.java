/*
 * Builds a forwarding dialog with three parts: an input line capped by a weighted count of 30, a
 * read-only quote set by the caller, and five share options of which at most one is marked. The
 * layout is inflated and wired in the constructor but attached as content only in onCreate, so the
 * setters and getters already work before the dialog is shown. The caller supplies the send and
 * cancel actions through setPositiveButton. On send it reads getSendTxt for the message and
 * getShareInteger for the chosen option.
 */
package com.dj.zfwx.client.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.util.AndroidUtil;

@SuppressLint("ShowToast")
public class LectureResendDialog extends Dialog implements
DialogInterface {

    private Button btn_cancel;
    private Button btn_send;

    private Context context;
    private EditText editText ;
    private TextView reTextView;
    private LinearLayout weiboLayout ;
    private LinearLayout wechatLayout ;
    private LinearLayout weQuanLayout ;
    private LinearLayout netLayout ;
    private LinearLayout qunLayout ;

    /**
     * Text and cursor are captured in beforeTextChanged so that afterTextChanged can undo an edit
     * that goes over the limit.
     */
    private String oldText = null;
    private int beforeChangedCursorIndex = 0;
    private Toast toast;
    private View view;

    public LectureResendDialog(Context context) {
        super (context , R.style.Theme_CustomDialog5);
        create(context);
    }

    private void create(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(
                R.layout.dialog_lec_resend, null);
        btn_send = (Button) view.findViewById(R.id.dlg_btn_ok);
        btn_cancel = (Button) view.findViewById(R.id.dlg_btn_cancel);
        editText = (EditText) view.findViewById(R.id.resend_dialog_view_edit);
        reTextView = (TextView) view.findViewById(R.id.resend_dialog_view_re_txt);

        weiboLayout = (LinearLayout)view.findViewById(R.id.resend_dialog_syn_weibo_lin);
        wechatLayout = (LinearLayout)view.findViewById(R.id.resend_dialog_syn_wechat_lin);
        weQuanLayout = (LinearLayout)view.findViewById(R.id.resend_dialog_syn_wechat_quan_lin);
        netLayout = (LinearLayout)view.findViewById(R.id.resend_dialog_syn_net_lin);
        qunLayout = (LinearLayout)view.findViewById(R.id.resend_dialog_syn_qun_lin);

        // Tags 0 to 4 are each option's index into the image array built in disShareClickListener,
        // so the two orders must match.
        weiboLayout.setTag(0);
        weiboLayout.setOnClickListener(disShareClickListener);
        wechatLayout.setTag(1);
        wechatLayout.setOnClickListener(disShareClickListener);
        weQuanLayout.setTag(2);
        weQuanLayout.setOnClickListener(disShareClickListener);
        netLayout.setTag(3);
        netLayout.setOnClickListener(disShareClickListener);
        qunLayout.setTag(4);
        qunLayout.setOnClickListener(disShareClickListener);

        editText.addTextChangedListener(editWatcher);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action triggers send, and returning false lets the default handling
                // of the action go on as well.
                btn_send.performClick();
                return false;
            }
        });
    }

    /**
     * 获取回复文字 内容
     */
    public CharSequence getSendTxt() {
        String txtCurrent = editText.getText().toString() ;
        String txtOld = reTextView.getText().toString() ;
        // Example: typed ok and quoted hi give the prefix, then ok, a line break and hi. An empty
        // input with a non-empty quote still gets the prefix and a leading line break.
        CharSequence sendtxt = txtCurrent + "\n" + txtOld ;
        if(txtCurrent.length() == 0 && txtOld.length() == 0){
            return "" ;
        }else {
            return "转发：" + sendtxt ;
        }
    }

    /**
     * 获得 share 数据
     */
    private int shareImgTag = 0 ;

    /**
     * Returns the marked option's index from 0 to 4, or 10 for none. The field starts at 0
     * although only a click sets a selected image, so the first click on option 0 moves it to 10
     * and marks nothing.
     */
    public int getShareInteger(){
        return shareImgTag ;
    }

    private TextWatcher editWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
            // Runs before each edit. The saved cursor is one left of the selection end, so after a
            // revert the cursor lands one place before where it was.
            oldText = s.toString();
            // 获取改变之前光标的位置
            beforeChangedCursorIndex = editText.getSelectionEnd() - 1;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The remaining allowance is 30 minus the count that AndroidUtil.isChineseAndNumber
            // returns for the whole text, and below zero the edit is undone.
            double charCount = 30 - AndroidUtil.isChineseAndNumber(s.toString(), false);
            // The setText below fires this watcher again with the old text, which passes this
            // check when that text was within the limit.
            if (charCount < 0) {
                // 恢复到上一次的值
                editText.setText(oldText);
                // 将光标移动到改变之前
                if (beforeChangedCursorIndex >= 0
                        && beforeChangedCursorIndex <= editText.getText()
                        .length()) {
                    // The bounds check keeps setSelection in range: with the cursor at 0 the saved
                    // index is -1, and the selection is left as setText placed it.
                    editText.setSelection(beforeChangedCursorIndex);
                }
                ToastUtil.showToast(context, "讨论内容不能多于30个字！");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super .onCreate(savedInstanceState);
        // The view inflated in the constructor is attached only here, on first creation.
        this.setContentView(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Dismisses and then still passes the key on to the default handling.
            this.dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    // 设置确定按钮事件
    public void setPositiveButton(final View.OnClickListener sendListener,
            View.OnClickListener cancelListener) {
        // The cancel listener is set only together with a non-null send listener, so a null send
        // listener leaves both buttons as they were.
        if (sendListener != null) {
            btn_send.setOnClickListener(sendListener);
            btn_cancel.setOnClickListener(cancelListener);
        }
    }



    /**
     * 设置 回复文字
     */
    public void setReTextView(CharSequence txt){
        // A null text is ignored and the quote already shown stays.
        if(reTextView != null && txt != null)
            reTextView.setText(txt);
    }

    /**
     * 分享 界面 ， 点击 事件
     */
    private View.OnClickListener disShareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each click first sets all five images to normal and then marks the clicked one,
            // unless it was the one already marked.
            int tag=Integer.parseInt(v.getTag().toString());
            ImageView img_weibo = (ImageView)view.findViewById(R.id.resend_dialog_syn_weibo_img);
            ImageView img_wechat = (ImageView)view.findViewById(R.id.resend_dialog_syn_wechat_img);
            ImageView img_wechatQuan = (ImageView)view.findViewById(R.id.resend_dialog_syn_wechat_quan_img);
            ImageView img_net = (ImageView)view.findViewById(R.id.resend_dialog_syn_net_img);
            ImageView img_qun = (ImageView)view.findViewById(R.id.resend_dialog_syn_qun_img);
            ImageView[] imageViews = {img_weibo ,img_wechat , img_wechatQuan , img_net , img_qun};

            for(int i = 0 ; i <5 ;i ++){
                ImageView imageView = imageViews[i] ;
                imageView.setImageResource(R.drawable.pop_category_red_normal);
                // Example: with option 2 marked, a click on 4 marks 4 and stores 4. A second click
                // on 4 leaves all five normal and stores 10.
                if(tag == i && tag!=shareImgTag){
                    imageView.setImageResource(R.drawable.pop_category_red_select);
                }
            }
            // 再次点击已选中的项时取消选中
            shareImgTag = shareImgTag == tag ? 10 : tag ;
        }
    };
}
