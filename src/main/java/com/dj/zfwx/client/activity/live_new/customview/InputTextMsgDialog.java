/*
 * Themed dialog with one text field. A tap on either the send button or its surrounding area trims
 * the text and refuses empty input with a toast. Otherwise it hands the text to the registered
 * listener, clears the field and closes. Every dismissal, from a send or from elsewhere, goes
 * through the overridden dismiss, so the soft keyboard is hidden first.
 */
package com.dj.zfwx.client.activity.live_new.customview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;

/**
 * Chat input of the live room: the typed text goes to the OnTextSendListener and the dialog
 * closes with the keyboard.
 */
public class InputTextMsgDialog extends Dialog {

    public interface OnTextSendListener {
        /**
         * The send handler in this class always passes false for tuSendStatus.
         */
        void onTextSend(String msg, boolean tuSendStatus);
    }

    private final EditText messageTextView;
    private OnTextSendListener mOnTextSendListener;

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.voice_dialog_input_text);
        messageTextView = (EditText) findViewById(R.id.et_input_message);
        View.OnClickListener send = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = messageTextView.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showToast(getContext(), "请输入内容");
                    return;
                }
                // The listener must be set through setmOnTextSendListener before any send, because
                // this call dereferences it without a null check.
                mOnTextSendListener.onTextSend(text, false);
                // Clearing the field before dismissing means the next opening starts empty.
                messageTextView.setText("");
                dismiss();
            }
        };
        findViewById(R.id.confrim_btn).setOnClickListener(send);
        // The same handler is attached to both views, so a tap on the wider area also sends.
        findViewById(R.id.confirm_area).setOnClickListener(send);
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        mOnTextSendListener = onTextSendListener;
    }

    @Override
    public void dismiss() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token, which is valid only while the dialog window is still
        // attached. That is why super.dismiss() runs after this line.
        imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
        super.dismiss();
    }
}
