/*
 * Bottom input dialog for typing a comment reply: the entered text is sent through
 * OnTextSendListener.onTextSend together with mType and mDanmuOpen, after which the keyboard is
 * hidden and the dialog dismissed. The confirm button, the confirm area and the keyboard's Done or
 * Send action all end in the same send path, and an empty or whitespace-only entry shows a toast
 * instead. Every close goes through dismiss(), whether after sending, after a tap outside or when
 * the soft keyboard closes. dismiss() hides the keyboard, resets mLastDiff and calls onDialogMiss.
 * setmOnTextSendListener must therefore be called before the dialog can be sent or closed, since
 * neither path checks the listener for null.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;

/**
 * 回复评论输入框dialog
 */
public class ReplyInputDialog extends Dialog {
    private static final String TAG = ReplyInputDialog.class.getSimpleName();
    private Context mContext;
    private EditText messageTextView;
    private LinearLayout mConfirmArea,mBarrageArea;
    private TextView confirmBtn;
    private InputMethodManager imm;
    private OnTextSendListener mOnTextSendListener;
    private RelativeLayout rlDlg;
    /**
     * Last measured gap between the window's root height and the bottom of its visible frame; a
     * value above zero means the soft keyboard was covering part of the window.
     */
    private int mLastDiff = 0;
    /**
     * Set through setType and passed unchanged to onTextSend; this class does not interpret it.
     */
    private int mType;
    private boolean mDanmuOpen = false;


    public ReplyInputDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        setContentView(R.layout.voice_dialog_input_text);
        messageTextView = (EditText) findViewById(R.id.et_input_message);
        Drawable drawable = messageTextView.getBackground();
        // The CLEAR color filter blanks the EditText's default background drawable, so the field
        // draws no visible background of its own.
        drawable.setColorFilter(mContext.getResources().getColor(R.color.transparent), PorterDuff.Mode.CLEAR);
        confirmBtn = (TextView) findViewById(R.id.confrim_btn);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE); //从系统服务中获得输入法管理器
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of trim(), input made only of spaces counts as empty and goes to the
                // toast branch.
                String text = messageTextView.getText().toString().trim();
                if(!TextUtils.isEmpty(text)){
                    mOnTextSendListener.onTextSend(mType,text,mDanmuOpen);
                    imm.showSoftInput(messageTextView, InputMethodManager.SHOW_FORCED);
                    imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0); //强制隐藏键盘
                    messageTextView.setText("");
                    dismiss();
                }else{
                    ToastUtil.showToast(mContext,"内容不能为空！");
                }
                // Runs in both branches, so a rejected whitespace-only entry is reset as well.
                messageTextView.setText("");
            }
        });

        messageTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                    case KeyEvent.KEYCODE_ENTER:
                        // This checks the untrimmed length; text of only spaces passes here but is
                        // then rejected by the trimmed check inside confirmBtn's click handler.
                        if(messageTextView.getText().length()>0){

                            confirmBtn.performClick();
                        }else{
                            ToastUtil.showToast(mContext,"内容不能为空！");
                        }
                        // Returning true consumes the action, so the IME does not apply its own
                        // default handling.
                        return true;
                    // Send follows the same path as confirmBtn and consumes the event.
                    case EditorInfo.IME_ACTION_SEND:
                        confirmBtn.performClick();
                        return true;
                }
                return false;
            }
        });

        // The surrounding confirm area repeats the button's logic, so a tap anywhere in it sends
        // the same way.
        mConfirmArea = (LinearLayout) findViewById(R.id.confirm_area);
        mConfirmArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = messageTextView.getText().toString().trim();
                if(!TextUtils.isEmpty(text)){
                    mOnTextSendListener.onTextSend(mType,text,mDanmuOpen);
                    imm.showSoftInput(messageTextView, InputMethodManager.SHOW_FORCED);
                    imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0); //强制隐藏键盘
                    messageTextView.setText("");
                    dismiss();
                }else{
                    ToastUtil.showToast(mContext,"内容不能为空！");
                }
                messageTextView.setText("");
            }
        });
        messageTextView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent event) {
                Log.d("My test", "onKey "+event.getCharacters());
                return false;
            }
        });

        rlDlg = (RelativeLayout) findViewById(R.id.rl_outside_view);
        rlDlg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener sits on the outer layout, so it fires for taps outside the input
                // row and closes the dialog.
                if(view.getId() != R.id.rl_inputdlg_view){
                    dismiss();
                }
            }
        });

        LinearLayout rlInput = (LinearLayout) findViewById(R.id.rl_inputdlg_view);
        rlInput.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect r = new Rect();
                // Example: with a root height of 1920 and a visible frame bottom of 1100, the
                // difference is 820 and the keyboard is shown. When the bottom returns to 1920 the
                // difference is 0, and because mLastDiff was 820 the dialog closes.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                int heightDifference = screenHeight - r.bottom;
                // Dismissing only on the shown-to-hidden transition keeps the dialog open before
                // the keyboard has come up, while both values are still zero.
                if (heightDifference <= 0 && mLastDiff > 0) {
                    dismiss();
                }
                mLastDiff = heightDifference;
            }
        });

        rlInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                dismiss();
            }
        });

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
        // Reset so the next show starts with no remembered keyboard height and cannot be closed by
        // a stale value.
        mLastDiff = 0;
        mOnTextSendListener.onDialogMiss();
        super.dismiss();
    }


    public void setType(int type){
        mType = type;
    }
    /**
     * Only moves focus to the text field; it does not open the keyboard itself.
     */
    public void requestFoucs(){
        if(messageTextView!=null){
            messageTextView.requestFocus();
        }
    }



    /**
     * onTextSend receives the type, the trimmed text and the mDanmuOpen flag; onDialogMiss is
     * called on every dismiss.
     */
    public interface OnTextSendListener {
        void onTextSend(int type,String msg, boolean danmuOpen);
        void onDialogMiss();
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        mOnTextSendListener = onTextSendListener;
    }

}
