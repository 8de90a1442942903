/*
 * Shows a confirmation dialog with a check image that toggles on each click of its row or of the
 * image itself, and the flag isWarnAfterShow records the state. The caller wires the sure and
 * cancel actions through setPositiveButton and reads the state through isWarnAfterShow.
 */
package com.dj.zfwx.client.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dj.zfwx.client.activity.R;

public class LectureWarnningDialog extends Dialog implements
DialogInterface {

    private Button btn_cancel;
    private Button btn_sure;

    private ImageView warnImgView ;
    private RelativeLayout warnLayout ;

    public LectureWarnningDialog(Context context) {
        super (context , R.style.Theme_CustomDialog5);
        create(context);
    }

    private void create(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_lec_warnning, null);
        setContentView(view);

        btn_sure = (Button) view.findViewById(R.id.dlg_warnning_btn_sure);
        btn_cancel = (Button) view.findViewById(R.id.dlg_warnning_btn_cancel);
        warnLayout = (RelativeLayout)view.findViewById(R.id.dialog_warnning_info_rel);
        warnImgView = (ImageView)view.findViewById(R.id.dialog_warnning_info_img);

        // Row and image share one listener, so a click on either toggles the same flag and image.
        warnLayout.setOnClickListener(imgClickListener);
        warnImgView.setOnClickListener(imgClickListener);
    }
    /**
     * Check state, false until the first click. The image keeps the layout's initial look until
     * this listener changes it.
     */
    private boolean isWarnAfterShow = false ;

    private View.OnClickListener imgClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The image is chosen from the value before the flip, so it shows the value after it:
            // false turns to exam_check_correct, true to exam_check_normal.
            warnImgView.setImageResource(isWarnAfterShow ? R.drawable.exam_check_normal : R.drawable.exam_check_correct );
            isWarnAfterShow = !isWarnAfterShow ;
        }
    };

    /**
     * True after an odd number of clicks on the row or image, false after an even number.
     */
    public boolean isWarnAfterShow(){
        return isWarnAfterShow ;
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
        // As in the resend dialog, cancel is wired only when a non-null send listener is given.
        if (sendListener != null) {
            btn_sure.setOnClickListener(sendListener);
            btn_cancel.setOnClickListener(cancelListener);
        }

    }
}
