/*
 * Drives Android runtime permission requests for an ordered list of PermissionModel entries owned
 * by one Activity. applyPermissions asks for the first permission not yet granted and returns. The
 * host Activity must forward onRequestPermissionsResult and onActivityResult here; they either
 * continue with the next missing permission or, once all are granted, fire
 * OnApplyPermissionListener. The String variant also records a caller tag and shows an explanation
 * banner once per tag, tracked in an app-wide status string; the stored tag later decides which
 * denial dialog appears. A denial without rationale offers the system settings page, whose return
 * is handled under REQUEST_OPEN_APPLICATION_SETTINGS_CODE.
 */
package com.dj.zfwx.client.activity.fullsetcourses.util;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.PermissionDialog;
import com.dj.zfwx.client.util.permission.PermissionModel;
import com.dj.zfwx.client.view.dialog.DialogManager;
import com.dj.zfwx.client.view.dialog.DialogView;

public class SySearchPerHelper {
    /**
     * onRequestPermissionsResult acts only on codes 1 to 6, so each PermissionModel's requestCode
     * should be one of these.
     */
    public static final int CALL_PHONE_CODE = 1;
    public static final int READ_PHONE_STATE_CODE = 2;
    public static final int CAMERA_CODE = 3;
    public static final int WRITE_EXTERNAL_STORAGE_CODE = 4;
    public static final int READ_EXTERNAL_STORAGE_CODE = 5;
    public static final int RECORD_AUDIO_CODE = 6;
    /**
     * Used for the trip to the system settings page; onActivityResult acts only on this code.
     */
    public static final int REQUEST_OPEN_APPLICATION_SETTINGS_CODE = 7;

    private static final String TAG = "PermissionHelper";

    private Activity mActivity;
    /**
     * Array order decides request order; each entry supplies the permission, its request code and
     * string resource ids for explanations.
     */
    private PermissionModel[] mPermissionModels;
    private OnApplyPermissionListener mOnApplyPermissionListener;
    /**
     * Told when the user cancels the dialog that offers the settings page.
     */
    private onSecondExplainListener mOnSecondExplainListener;
    /**
     * Built the first time applyPermissions(String) gets as far as showing a banner, then reused;
     * the banner is closed when a permission result arrives.
     */
    private DialogManager dialogManager;
    private DialogView mDialogVisual;
    /**
     * Settings-page dialog from the no-rationale denial path; kept in a field so a new request can
     * close it first.
     */
    private RecordClassDialog permissionDialog2;
    /**
     * Tag from the last applyPermissions(String) call; decides which banner text and which denial
     * dialog appear.
     */
    private String permissionName;
    /**
     * Working copy of the app-wide status string, which lists the tags whose banner has already
     * been shown.
     */
    StringBuffer strName=new StringBuffer();

    public SySearchPerHelper(Activity activity, PermissionModel[] permissionModels) {
        mActivity = activity;
        mPermissionModels = permissionModels;
    }

    /**
     * Returns the explain resource id of the first model whose permission matches, or 0 when the
     * array is null or nothing matches.
     */
    private int findPermissionExplain(String permission) {
        if (mPermissionModels == null) {
            return 0;
        }

        for (PermissionModel pm : mPermissionModels) {
            if (pm != null && pm.permission != null && pm.permission.equals(permission)) {
                return pm.explain;
            }
        }

        return 0;
    }
    /**
     * Same lookup as findPermissionExplain but returns explainSec.
     */
    private int findPermissionExplainSec(String permission) {
        if (mPermissionModels == null) {
            return 0;
        }

        for (PermissionModel pm : mPermissionModels) {
            if (pm != null && pm.permission != null && pm.permission.equals(permission)) {
                return pm.explainSec;
            }
        }

        return 0;
    }

    private boolean openApplicationSettings(int requestCode) {
        try {
            // Opens this app's details page in system settings; the result comes back to the
            // Activity's onActivityResult with requestCode. Any failure to start it is logged and
            // reported as false.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + mActivity.getPackageName()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            mActivity.startActivityForResult(intent, requestCode);

            return true;
        } catch (Throwable e) {
            Log.e(TAG, "", e);
        }

        return false;
    }

    /**
     * Requests only the first permission not yet granted and returns, so the user sees one system
     * prompt at a time; the next one is requested when onRequestPermissionsResult calls back here.
     * With models [CAMERA granted, STORAGE missing], only STORAGE is requested. When nothing is
     * missing, the listener fires at once. Errors, including a null model array, are logged
     * instead of thrown.
     */
    public void applyPermissions() {

        try {
            for (PermissionModel pm : mPermissionModels) {
                if (ContextCompat.checkSelfPermission(mActivity, pm.permission) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{pm.permission}, pm.requestCode);
                    return;
                }
            }

            if (mOnApplyPermissionListener != null) {
                mOnApplyPermissionListener.onAfterApplyAllPermission();
            }
        } catch (Throwable e) {
            Log.e(TAG, "", e);
        }
    }

    /**
     * True only if every model's permission is granted; an empty array gives true. A null array
     * throws here, since nothing catches it.
     */
    public boolean isAllRequestedPermissionGranted() {
        for (PermissionModel pm : mPermissionModels) {
            if (ContextCompat.checkSelfPermission(mActivity, pm.permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * A permission counts as permanently denied when it is denied and
     * shouldShowRequestPermissionRationale is false; a granted permission gives false.
     */
    public boolean isPermissionPermanentlyDenied(Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
            return !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission);
        }

        return false;
    }

    /**
     * On return from the settings page, fires the listener if everything is now granted; otherwise
     * restarts the request chain with the no-argument applyPermissions, which shows no banner.
     */
    public void onActivityResult(int requestCode) {
        switch (requestCode) {
            case REQUEST_OPEN_APPLICATION_SETTINGS_CODE:
                if(isAllRequestedPermissionGranted()) {
                    if(mOnApplyPermissionListener != null) {
                        mOnApplyPermissionListener.onAfterApplyAllPermission();
                    }
                } else {
                    applyPermissions();
                }

                break;
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Closes the explanation banner as soon as any system prompt answers.
        if (dialogManager != null && mDialogVisual != null) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mDialogVisual, "alpha", 1f, 0f);
            objectAnimator.setDuration(1000);// 动画持续时间
            objectAnimator.start();// 正式开始启动执行动画
            mDialogVisual.dismiss();
        }

        switch (requestCode) {
            case CALL_PHONE_CODE:
            case READ_PHONE_STATE_CODE:
            case CAMERA_CODE:
            case WRITE_EXTERNAL_STORAGE_CODE:
            case READ_EXTERNAL_STORAGE_CODE:
            case RECORD_AUDIO_CODE:
            {
                // Only the first result is checked because each request carries one permission. An
                // empty grantResults skips the denial branch and falls through to the granted path
                // below.
                if (grantResults != null && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // A true rationale means the user denied but may be asked again. Only the
                    // three listed tags get a retry dialog, other tags get none, and the break
                    // below ends the chain either way.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissions[0])) {
                        System.out.println("240702---ActivityCompat.shouldShowRequestPermissionRationale为true");
                        if ("TransparentActivity".equals(permissionName)||"PersionTransparentActivity".equals(permissionName)||"AudioTransparentActivity".equals(permissionName)) {
                            //设置首次取消授权的自定义提示框
                            final PermissionDialog permissionDialog = new PermissionDialog(mActivity).builder();
                            LayoutInflater inflater = LayoutInflater.from(mActivity);
                            View view = inflater.inflate(R.layout.permission_first, null);
                            TextView textDesc = view.findViewById(R.id.permission_first_text);
                            TextView open = view.findViewById(R.id.permission_open);
                            // The text is the explain string of the model whose permission was
                            // denied.
                            textDesc.setText(mActivity.getResources().getString(findPermissionExplain(permissions[0])));
                            permissionDialog.setView(view);
                            permissionDialog.setCancelable(false);
                            permissionDialog.show();
                            open.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    permissionDialog.disMiss();
                                    // Retrying with the same tag re-requests the first missing
                                    // permission; the banner is not shown again while the tag is
                                    // in the status string.
                                    applyPermissions(permissionName);
                                }
                            });
                        }


                    } else {
                        // A false rationale after a denial means the system will not prompt again,
                        // so the user is pointed to the settings page instead.
                        System.out.println("240702---ActivityCompat.shouldShowRequestPermissionRationale为false");

                        LayoutInflater inflater = LayoutInflater.from(mActivity);
                        View view = inflater.inflate(R.layout.sysearchper_custom, null);
                        // Stored in the field so applyPermissions(String) and the click handlers
                        // below can close it.
                        permissionDialog2 = new RecordClassDialog(mActivity, view);

                        TextView textTitle = view.findViewById(R.id.sysearchcus_title);
                        TextView textDesc = view.findViewById(R.id.sysearchcus_des);
                        TextView open = view.findViewById(R.id.permission_second_set);
                        TextView cale = view.findViewById(R.id.permission_second_cancel);
                        LinearLayout yes = view.findViewById(R.id.sysearchcus_close);
                        TextPaint tp = textTitle.getPaint();
                        tp.setFakeBoldText(true);
                        // Only the TransparentActivity tag replaces the layout's default title and
                        // text.
                        if (permissionName!=null&&!permissionName.equals("")&&permissionName.equals("TransparentActivity")) {
                            textTitle.setText("开启相册权限");
                            textDesc.setText("请在系统设置中开启权限");

                        }

                        // Not cancelable, so it closes only through one of the three buttons
                        // below.
                        permissionDialog2.setCancelable(false);
                        permissionDialog2.show();
                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (permissionDialog2 != null) {
                                    permissionDialog2.dismiss();
                                }
                            }

                        });
                        // Cancel closes the dialog and tells the second-explain listener.
                        cale.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (permissionDialog2 != null) {
                                    permissionDialog2.dismiss();
                                }
                                if (mOnSecondExplainListener != null) {
                                    mOnSecondExplainListener.onSecondExplainCanceled();
                                }
                            }
                        });
                        // Opens settings with REQUEST_OPEN_APPLICATION_SETTINGS_CODE so the return
                        // is handled by onActivityResult.
                        open.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (permissionDialog2 != null) {
                                    permissionDialog2.dismiss();
                                }
                                openApplicationSettings(REQUEST_OPEN_APPLICATION_SETTINGS_CODE);
                            }
                        });


                    }

                    // Any denial stops here: no further permission is requested and the
                    // all-granted listener does not fire.
                    break;

                }

                // Granted: finish if nothing is missing, otherwise request the next missing
                // permission through the no-argument variant, which keeps the stored tag.
                if (isAllRequestedPermissionGranted()) {
                    if (mOnApplyPermissionListener != null) {
                        mOnApplyPermissionListener.onAfterApplyAllPermission();
                    }
                } else {
                    applyPermissions();
                }
            }
            break;

        }
    }

    public void setOnApplyPermissionListener(OnApplyPermissionListener onApplyPermissionListener) {
        this.mOnApplyPermissionListener = onApplyPermissionListener;
    }

    public void setmOnSecondExplainListener(onSecondExplainListener mOnSecondExplainListener) {
        this.mOnSecondExplainListener = mOnSecondExplainListener;
    }




    /**
     * Fired when every model's permission is granted, from either apply method or either result
     * handler.
     */
    public interface OnApplyPermissionListener {
        void onAfterApplyAllPermission();
    }

    /**
     * Fired when the user presses cancel on the settings-page dialog.
     */
    public interface onSecondExplainListener {
        void onSecondExplainCanceled();
    }
    /**
     * Same walk as applyPermissions(), but it first stores the tag and, after sending the request,
     * may show a top banner explaining it. The tag is appended to the app-wide status string
     * before the banner shows, so later calls with that tag skip the banner.
     */
    public void applyPermissions(String permissionName) {
        this.permissionName = permissionName;
        try {
            for (PermissionModel pm : mPermissionModels) {
                if (ContextCompat.checkSelfPermission(mActivity, pm.permission) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{pm.permission}, pm.requestCode);
                    // Closes a leftover settings dialog before the new prompt.
                    if (permissionDialog2!= null) {
                        permissionDialog2.dismiss();
                    }
                    String str = MyApplication.getInstance().getPerMissionStatus();
                    strName = new StringBuffer(str);
                    // A plain substring test: a stored "RegisterActivitys" also matches the tag
                    // "RegisterActivity", so that tag's banner is skipped as well.
                    if(strName.toString().contains(this.permissionName)){
                        return;
                    }
                    if (permissionName==null||permissionName.equals("")){
                        dialogManager.show(mDialogVisual);
                        return;
                    }
                    // Recording the tag before showing keeps later calls, through any helper, from
                    // showing this banner again; e.g. status "RegisterActivity" plus tag
                    // "SySearchActivity" becomes "RegisterActivitySySearchActivity".
                    strName.append(permissionName);
                    MyApplication.getInstance().setPerMissionStatus(strName.toString());
                    // The banner is built once per helper, so its title and text come from the tag
                    // of the call that builds it; a later tag on the same helper reuses them.
                    if (dialogManager == null) {
                        dialogManager = DialogManager.getInstance();
                        mDialogVisual = dialogManager.initView(mActivity, R.layout.persion_dialog, Gravity.TOP);
                        dialogManager.isOutSideDisappear(true);
                        dialogManager.isOutSideDisappear(true);
                        TextView textTitle = (TextView) dialogManager.dialogFindViewById(mDialogVisual, R.id.person_title);
                        TextView textDesc = (TextView) dialogManager.dialogFindViewById(mDialogVisual, R.id.person_content);
                        // Tags not listed below keep the layout's default title and text.
                        if (permissionName.equals("NewLettersDetailActivity")) {
                            textTitle.setText("为了正常使用文字转语音功能");
                            textDesc.setText("需要获得存储、电话权限。");
                        }else if (permissionName.equals("NewsScanActivity")) {
                            textTitle.setText("为了正常使用文字转语音功能");
                            textDesc.setText("需要获得存储、电话权限。");
                        }else if (permissionName.equals("RobotWelcomeActivity")) {
                            textTitle.setText("为了正常录制音频");
                            textDesc.setText("需要获得麦克风、存储权限。");
                        } else if (permissionName.equals("为了正常录制音频")) {
                            textTitle.setText("为了正常录制音频");
                            textDesc.setText("需要获得麦克风、存储权限。");
                        }
                        else if (permissionName.equals("RegisterActivity")) {
                            textTitle.setText("为了正常录制音频");
                            textDesc.setText("需要获得麦克风权限。");
                        }
                        else if (permissionName.equals("DianXiaoLiSetting")) {
                            textTitle.setText("为了正常录制音频");
                            textDesc.setText("需要获得麦克风、存储权限。");
                        }   else if (permissionName.equals("VoiceFreeLectureActivity")) {
                            textTitle.setText("为了正常使用文字转语音功能");
                            textDesc.setText("需要获得存储、电话权限。");
                        }
                        else if (permissionName.equals("FeedBackOldActivity")) {
                            textTitle.setText("为了正常录制音频");
                            textDesc.setText("需要获得麦克风、存储权限。");
                        }
                        else if (permissionName.equals("CompleteChannelActivity")) {
                            textTitle.setText("为了正常保存文件");
                            textDesc.setText("需要获得存储权限。");
                        } else if (permissionName.equals("StartActivityNew")) {
                            textTitle.setText("为了正常保存文件");
                            textDesc.setText("需要获得存储权限。");
                        } else if (permissionName.equals("RobotChooseDomainActivity")) {
                            textTitle.setText("为了正常录制音频");
                            textDesc.setText("需要获得麦克风、存储权限。");
                        }
                        else if (permissionName.equals("RegisterActivitys")) {
                            textTitle.setText("为了正常拍摄头像");
                            textDesc.setText("需要获得相机、存储权限。");
                        } else if (permissionName.equals("SySearchActivity")) {
                            textTitle.setText("为了正常录制音频");
                            textDesc.setText("需要获得麦克风权限。");
                        } else if (permissionName.equals("MyDownloadsActivity")) {
                            textTitle.setText("为了正常保存文件");
                            textDesc.setText("需要获得存储权限。");
                        } else if (permissionName.equals("FullSetCourseDetailActivity")) {
                            textTitle.setText("为了正常录制音频");
                            textDesc.setText("需要获得麦克风权限");
                        } else if (permissionName.equals("OnlineCustomerH5Activity")) {
                            textTitle.setText("为了正常保存图片");
                            textDesc.setText("需要获得存储权限。");
                        } else if (permissionName.equals("CheckKsDetailActivity")) {
                            textTitle.setText("为了正常保存文件");
                            textDesc.setText("需要获得存储权限。");
                        } else if (permissionName.equals("DownloadCertificateActivity")) {
                            textTitle.setText("为了正常保存文件");
                            textDesc.setText("需要获得存储权限。");
                        } else if (permissionName.equals("TransparentActivity")) {
                            textTitle.setText("为了正常保存文件,拍摄照片");
                            textDesc.setText("需要获得相机、存储权限。");
                        }else if (permissionName.equals("FullSetCourseCommentActivity")) {
                            textTitle.setText("为了正常录制音频");
                            textDesc.setText("需要获得麦克风权限。");
                        }else if (permissionName.equals("FullSetCourseDetailActivitys")) {
                            textTitle.setText("为了正常保存文件");
                            textDesc.setText("需要获得存储权限。");
                        }else if (permissionName.equals("PersionTransparentActivity")) {
                            textTitle.setText("为了正常保存文件");
                            textDesc.setText("需要获得存储权限。");
                        }else if (permissionName.equals("ReplyUnitCommentActivity")) {
                            textTitle.setText("为了正常保存文件");
                            textDesc.setText("需要获得存储权限。");
                        }else if (permissionName.equals("AudioTransparentActivity")) {
                            textTitle.setText("为了正常录制音频");
                            textDesc.setText("需要获得麦克风权限。");
                        }
                    }
                    // Shown only after the system request has been sent; each call handles just
                    // the first missing permission.
                    dialogManager.show(mDialogVisual);
                    return;
                }
            }

            // Nothing is missing, so success is reported without any banner.
            if (mOnApplyPermissionListener != null) {
                mOnApplyPermissionListener.onAfterApplyAllPermission();
            }
        } catch (Throwable e) {
            Log.e(TAG, "", e);
        }
    }

}
