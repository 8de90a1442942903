/*
 * Wraps an Android Dialog built from a shared base layout whose container group holds views
 * supplied by the caller, and its setters return the same instance so calls can be chained. A
 * caller constructs it, calls builder() to inflate the layout and create the dialog, adds content
 * with setView, then calls show(). The dialog and container exist only after builder(), so every
 * method that touches them needs builder() to have run first. show() casts the context to Activity
 * and does not show while that activity is finishing.
 */
package com.dj.zfwx.client.activity.djyunshouye.dialog;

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

public class CurrentSchoolDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout dialogGroup;
    private Display display;

    public CurrentSchoolDialog(Context context) {
        this.context = context;
        // The default display is captured once here so that builder() can size the container from
        // its width.
        this.display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    public CurrentSchoolDialog builder() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_basedialog, null);
        this.dialogGroup = ((LinearLayout) view.findViewById(R.id.dialog_group));
        this.dialog = new Dialog(this.context, R.style.AlertDialogStyle);
        this.dialog.setContentView(view);
        // The width is 92% of the display width: 1080 px gives (int) 993.6 = 993 px. The -2 is
        // WRAP_CONTENT, so the height follows the content.
        this.dialogGroup.setLayoutParams(new FrameLayout.LayoutParams((int) (0.92D * this.display.getWidth()), -2));
        return this;
    }

    public void disMiss() {
        this.dialog.dismiss();
    }

    public String getResult() {
        return "";
    }

    public CurrentSchoolDialog removeView() {
        // Views are cleared only when there are children to remove. Returning this lets a new view
        // follow through setView.
        if (this.dialogGroup.getChildCount() != 0) {
            this.dialogGroup.removeAllViews();
        }
        return this;
    }

    public CurrentSchoolDialog setCancelable(boolean cancelable) {
        this.dialog.setCancelable(cancelable);
        return this;
    }

    public CurrentSchoolDialog setCanceledOnTouchOutside(boolean cancel) {
        this.dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public CurrentSchoolDialog setCommit(String text, View.OnClickListener listener) {
        return this;
    }

    public CurrentSchoolDialog setEditText(String text) {
        return this;
    }

    public CurrentSchoolDialog setMsg(String msg) {
        return this;
    }

    public CurrentSchoolDialog setNegativeButton(String text, View.OnClickListener listener) {
        return this;
    }

    public CurrentSchoolDialog setPositiveButton(String text, View.OnClickListener listener) {
        return this;
    }

    public CurrentSchoolDialog setTitle(String title) {
        return this;
    }

    public CurrentSchoolDialog setView(View view) {
        if (view != null) {
            // Null views are ignored. -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so
            // each added view fills the container's width.
            this.dialogGroup.addView(view, -1, -2);
        }
        return this;
    }

    public void show() {
        setLayout();
        // The context must be an Activity or this cast throws ClassCastException. The finishing
        // check avoids showing a dialog over an activity that is going away.
        if (!((Activity) this.context).isFinishing()) {
            this.dialog.show();
        }
    }

    private void setLayout() {
    }
}
