/*
 * Chained builder around an Android Dialog whose content is a container view the caller fills. The
 * constructor caches the default Display; builder() inflates layout_basedialog, creates the Dialog
 * with AlertDialogStyle and sizes dialog_group from the display width. Setters return this so
 * calls chain, and show() opens the dialog. builder() must run first: dialog and dialogGroup stay
 * null until it does, so setCancelable, setView, removeView, disMiss or show would throw before
 * it.
 */
package com.dj.zfwx.client.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dj.zfwx.client.activity.R;

public class PermissionDialog {

    private Context context;
    private Display display;
    private Dialog dialog;
    private LinearLayout dialogGroup;

    public PermissionDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public PermissionDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_basedialog, null);

        dialogGroup = (LinearLayout) view.findViewById(R.id.dialog_group);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // Width is 85% of the display, truncated: a 1080 px wide display gives (int)(1080 * 0.85)
        // = 918 px, while height wraps content.
        dialog.setContentView(view);

        // 调整dialog背景大小
        dialogGroup.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void disMiss() {
        dialog.dismiss();
    }

    public String getResult() {
        return "";
    }

    public PermissionDialog removeView() {
        // An empty group is left as is, so calling this before the first setView does nothing.
        if (dialogGroup.getChildCount() != 0) {
            dialogGroup.removeAllViews();
        }
        return this;

    }

    public PermissionDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public PermissionDialog setMsg(String msg) {
        return this;
    }

    public PermissionDialog setCommit(String id, final View.OnClickListener listener) {
        return this;
    }

    public PermissionDialog setTitle(String title) {
        return this;
    }

    public PermissionDialog setEditText(String text) {
        return this;
    }

    public PermissionDialog setNegativeButton(String text,
                                              final View.OnClickListener listener) {
        return this;
    }

    public PermissionDialog setPositiveButton(String text,
                                              final View.OnClickListener listener) {
        return this;
    }

    public PermissionDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * A null view is ignored; each non-null call appends another child at match-parent size, so
     * call removeView first to replace the content.
     */
    public PermissionDialog setView(View view) {
        if (view != null) {
            dialogGroup.addView(view, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return this;
    }

    public void show() {
        setLayout();
        dialog.show();
    }

    /**
     * 设置布局
     */
    private void setLayout() {

    }
}
