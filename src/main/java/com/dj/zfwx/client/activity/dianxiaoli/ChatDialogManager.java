/*
 * Static factories that each build and return a Dialog: a name and phone form, a message with one
 * action button, a text entry box, a confirmation notice and a two-option picker. Each method
 * creates a Dialog with the chat_contract_detail style and inflates its layout with no parent. It
 * then wires the buttons, sets the view as the content view and sizes it. Most dialogs get 4/5 of
 * the screen width with wrapped height; the picker gets full width and height. The dialog is
 * returned without being shown, and results go back through the passed listener or callback, each
 * guarded against null.
 */
package com.dj.zfwx.client.activity.dianxiaoli;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.utils.view.SuperToast;
import com.dj.zfwx.client.activity.robot.activity.RobotOrderActivity;

public class ChatDialogManager {
    // Apply for Order Dialog 申请工单
    public static Dialog showConfirmDialog(Context context, String name, String phone, final RobotOrderActivity.DialogConfirmListener listener) {
        // Name and phone are prefilled from the arguments. After a valid confirm the dialog stays
        // open; the listener receives it so that it can close it.
        final Dialog dialog = new Dialog(context, R.style.chat_contract_detail);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_dxl_order_apply, null);
        final EditText et_name = (EditText) dialogView.findViewById(R.id.et_name);
        final EditText et_phone = (EditText) dialogView.findViewById(R.id.et_phone);
        et_name.setText(name);
        et_phone.setText(phone);
        // Turns both fields on for touch input, focuses the name field and puts the cursor after
        // its last character, at index 4 for a four-character name.
        dialogView.findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_name.setEnabled(true);
                et_phone.setEnabled(true);
                et_name.setFocusableInTouchMode(true);
                et_phone.setFocusableInTouchMode(true);
                et_name.requestFocus();
                et_name.setSelection(et_name.getText().length());
            }
        });
        dialogView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed before checking, so a name of only spaces counts as
                // empty. The name is checked first, so one click shows at most one toast.
                String nameText = et_name.getText().toString().trim();
                if (TextUtils.isEmpty(nameText)) {
                    SuperToast.showToast(v.getContext(), "请填写姓名");
                    return;
                }
                String phoneText = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneText)) {
                    SuperToast.showToast(v.getContext(), "请填写手机号");
                    return;
                }
                // Nothing here dismisses the dialog on success; the listener gets it together with
                // the trimmed values.
                if (listener != null) {
                    listener.onCallBack(nameText, phoneText, dialog);
                }
            }
        });
        // Inflated with no parent, the view has no layout params until setContentView adds it to
        // the window. For that reason, the sizing below must come after this call.
        dialog.setContentView(dialogView);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        // The multiplication runs first in integer math: a 1080 px screen gives 864 px, and a 1081
        // px screen gives 4324/5 = 864 px.
        layoutParams.width = screenWidth * 4 / 5;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogView.setLayoutParams(layoutParams);
        return dialog;
    }

    // Bind Phone Dialog
    public static Dialog showBindPhoneDialog(Context context, String title, String content, String btnStr, final View.OnClickListener confirmListener) {
        final Dialog dialog = new Dialog(context, R.style.chat_contract_detail);// dialog theme
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_chat_bind_fail, null);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView tvConent = (TextView) dialogView.findViewById(R.id.tv_content);
        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.tv_btn);

        // The close icon only dismisses; confirmListener is not called.
        dialogView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvTitle.setText(title);// dialog->title
        tvConent.setText(content);// dialog->content tip
        tvConfirm.setText(btnStr);

        // Runs the caller's listener if one is given, then always dismisses, so the dialog is
        // still showing while the listener runs.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                dialog.dismiss();
            }
        });

        dialog.setContentView(dialogView);// 添加视图

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;// 当前窗口宽度
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        layoutParams.width = screenWidth * 4 / 5;// 设置Dialog的宽度
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogView.setLayoutParams(layoutParams);
        return dialog;
    }

    /**
     * On OK, the callback gets the trimmed text, which is an empty string if the box was left
     * blank. Cancel only dismisses.
     */
    public static Dialog showEditNameDialog(Context context, final DianXiaoLiSetting.OnTextCallBack callBack) {
        final Dialog dialog = new Dialog(context, R.style.chat_contract_detail);// dialog theme
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_chat_change_name, null);
        final EditText editText = (EditText) dialogView.findViewById(R.id.editText);

        dialogView.findViewById(R.id.tv_btn_cancel).setOnClickListener(new View.OnClickListener() {// 取消按钮
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.tv_btn_ok).setOnClickListener(new View.OnClickListener() {//确定按钮
            @Override
            public void onClick(View v) {
                // The dialog is already dismissed by the time the callback runs.
                dialog.dismiss();
                if (callBack != null) {
                    callBack.onCallBack(editText.getText().toString().trim());
                }
            }
        });

        dialog.setContentView(dialogView);// 添加视图

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;// 当前窗口宽度
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        layoutParams.width = width * 4 / 5;// 设置Dialog的宽度
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogView.setLayoutParams(layoutParams);
        return dialog;
    }

    // Apply for success
    public static Dialog showOrderSuccessDialog(Context context) {
        // Both the confirm button and the close icon only dismiss; nothing is reported back to the
        // caller.
        final Dialog dialog = new Dialog(context, R.style.chat_contract_detail);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_dxl_order_apply_success, null);
        dialogView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogView);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        layoutParams.width = screenWidth * 4 / 5;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogView.setLayoutParams(layoutParams);
        return dialog;
    }

    // Photograph or Album
    public static Dialog showSetPhotoDialog(Context context, View.OnClickListener photographListener,
                                            View.OnClickListener albumListener) {
        final Dialog dialog = new Dialog(context, R.style.chat_contract_detail);// dialog theme
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_chat_set_photo, null);
        TextView tvPhotograph = (TextView) dialogView.findViewById(R.id.tv_photograph);
        TextView tvAlbum = (TextView) dialogView.findViewById(R.id.tv_album);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);

        // The dialog is dismissed only when a listener was given, so with a null listener a tap
        // leaves it open. The album option below works the same way.
        tvPhotograph.setOnClickListener(new View.OnClickListener() {// 拍照
            @Override
            public void onClick(View v) {
                if (photographListener != null) {
                    photographListener.onClick(v);
                    dialog.dismiss();
                }
            }
        });

        tvAlbum.setOnClickListener(new View.OnClickListener() {// 相册
            @Override
            public void onClick(View v) {
                if (albumListener != null) {
                    albumListener.onClick(v);
                    dialog.dismiss();
                }
            }
        });

        // Cancel dismisses without calling either listener.
        tvCancel.setOnClickListener(new View.OnClickListener() {// 取消
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(dialogView);// 添加视图

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;// 当前窗口宽度
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();

        // Unlike the other dialogs, this one takes the full screen width and MATCH_PARENT height
        // instead of 4/5 width with wrapped height.
        layoutParams.width = width;// 设置Dialog的宽度
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        dialogView.setLayoutParams(layoutParams);

        return dialog;
    }
}
