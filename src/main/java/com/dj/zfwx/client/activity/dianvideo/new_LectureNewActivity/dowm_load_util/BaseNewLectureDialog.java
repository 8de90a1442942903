/*
 * Builds a dialog from the shared base layout, with the content group fixed at three quarters of
 * the screen width, and places caller views inside it. The constructor only stores the context and
 * captures the default display. builder then inflates the layout, finds the group, creates the
 * Dialog with its style and sizes the group. Because dialog and dialogGroup are assigned only in
 * builder, it must be called before removeView, setView, the cancel setters, disMiss or show.
 * Chainable methods return this, and show displays the dialog only when the hosting activity is
 * not finishing.
 */
package com.dj.zfwx.client.activity.dianvideo.new_LectureNewActivity.dowm_load_util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dj.zfwx.client.activity.R;

public class BaseNewLectureDialog {

    private Context context;
    private Dialog dialog; // 创建dialog

    private LinearLayout dialogGroup;
    private Display display; // 得到屏幕对象

    public BaseNewLectureDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public BaseNewLectureDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_basedialog, null);
        // The group found here receives both the width below and every view passed to setView.
        dialogGroup = (LinearLayout) view.findViewById(R.id.dialog_group);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // Width comes from display width times 0.75, cast to int: a 1080-pixel screen gives 810,
        // and a 1001-pixel screen truncates 750.75 to 750.
        dialog.setContentView(view);
        //定义dialog视图的大小
        dialogGroup.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.75),
                FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    //取消dialog
    public void disMiss() {
        dialog.dismiss();
    }

    //清除已存在的视图
    public BaseNewLectureDialog removeView() {
        // Empties the group so a following setView replaces the content instead of adding to it.
        if (dialogGroup.getChildCount() != 0) {
            dialogGroup.removeAllViews();
        }
        return this;
    }

    public BaseNewLectureDialog setTitle(String title) {
        return this;
    }

    public BaseNewLectureDialog setMsg(String msg) {
        return this;
    }

    public BaseNewLectureDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public BaseNewLectureDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public BaseNewLectureDialog setCommit(String text, View.OnClickListener listener){
        return this;
    }

    //设置自定义的视图
    public BaseNewLectureDialog setView(View v) {
        // Null views are ignored; others are appended after existing children and, unlike the
        // other dialogs, fill the group in both width and height.
        if (v != null) {
            dialogGroup.addView(v, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return this;
    }

    public BaseNewLectureDialog setNegativeButton(String text, View.OnClickListener listenertrf) {
        return this;
    }

    public BaseNewLectureDialog setPositiveButton(String text, View.OnClickListener listener) {
        return this;
    }

    public BaseNewLectureDialog setEditText(String titleStr) {
        return this;
    }

    public String getResult() {
        return "";
    }

    public void show() {
        setLayout();
        // Requires an Activity context because of the cast, and skips showing once that activity
        // is finishing.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    private void setLayout() {
    }
}
