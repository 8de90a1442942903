/*
 * Shows a themed dialog around an input panel and closes it when the user taps the outer area or
 * the panel, or when the soft keyboard goes away. A layout listener on the panel measures the
 * keyboard height on each layout pass and remembers it in mLastDiff. A drop from a positive height
 * to zero or less means the keyboard was hidden. Every close goes through dismiss, which resets
 * that height and tells the registered OnTextSendListener.
 */
package com.dj.zfwx.client.activity.fullsetcourses.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;

public class SelCourseOrderClassInputDialog extends Dialog {
    private Context mContext;
    private RelativeLayout rlDlg;
    private LinearLayout mConfirmArea;
    private LinearLayout mBarrageArea;
    private InputMethodManager imm;
    private int mType;
    private OnTextSendListener mOnTextSendListener;
    private TextView confirmBtn;
    private static final String TAG = SelCourseOrderClassInputDialog.class.getSimpleName();
    /**
     * Keyboard height seen on the previous layout pass; 0 means no keyboard has been seen since
     * the last dismiss.
     */
    private int mLastDiff = 0;
    private boolean mDanmuOpen = false;

    public SelCourseOrderClassInputDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        setContentView(R.layout.selcourse_orderclass_input_dia);
        mConfirmArea = findViewById(R.id.confirm_area);
        rlDlg = findViewById(R.id.rl_outside_view);
        rlDlg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog unless the clicked view carries the input panel's id.
                if (view.getId() != R.id.rl_inputdlg_view) {
                    dismiss();
                }
            }
        });

        LinearLayout inputDlgView = findViewById(R.id.rl_inputdlg_view);
        inputDlgView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Keyboard height is the root view height minus the bottom of the visible frame:
                // with a 2000 px root and a visible bottom of 1200 px the difference is 800.
                Rect rect = new Rect();
                //获取当前界面可视部分
                SelCourseOrderClassInputDialog.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                //获取屏幕的高度
                int screenHeight = SelCourseOrderClassInputDialog.this.getWindow().getDecorView().getRootView().getHeight();
                //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                int heightDifference = screenHeight - rect.bottom;

                // Dismisses only on the change from a shown keyboard to none, e.g. mLastDiff 800
                // and now 0; a layout with no keyboard after another with none (0 after 0) leaves
                // the dialog open.
                if (heightDifference <= 0 && mLastDiff > 0) {
                    SelCourseOrderClassInputDialog.this.dismiss();
                }

                // Stored after the check so the next pass compares against this one.
                mLastDiff = heightDifference;
            }
        });
        inputDlgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelCourseOrderClassInputDialog.this.dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // Reset so that after a later show, its first keyboard-free layout is not taken as the
        // keyboard closing.
        mLastDiff = 0;
        // The listener is called without a null check, so setmOnTextSendListener has to run before
        // the dialog can be dismissed.
        mOnTextSendListener.onDialogMiss();
        super.dismiss();
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void requestFoucs() {
    }

    public void setmOnTextSendListener(OnTextSendListener mOnTextSendListener) {
        this.mOnTextSendListener = mOnTextSendListener;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Callback supplied by the owner; within this class only onDialogMiss is invoked, once per
     * dismiss call.
     */
    public interface OnTextSendListener {
        void onTextSend(int type, String text, boolean e);

        void onDialogMiss();
    }

}
