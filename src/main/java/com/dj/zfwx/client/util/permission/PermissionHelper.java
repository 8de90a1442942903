/*
 * Requests runtime permissions one at a time from a list of PermissionModel entries and explains
 * denials with dialogs. applyPermissions finds the first ungranted model and asks the system for
 * it. On the first call for a screen name it also shows a top banner dialog, and that name is then
 * remembered in a string kept by MyApplication. The activity must forward its
 * onRequestPermissionsResult and onActivityResult calls here: each grant triggers the next
 * request, a denial shows a retry dialog or a go-to-settings dialog, and once every model is
 * granted the OnApplyPermissionListener is called.
 */
package com.dj.zfwx.client.util.permission;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.PermissionDialog;
import com.dj.zfwx.client.view.dialog.DialogManager;
import com.dj.zfwx.client.view.dialog.DialogView;

public class PermissionHelper {
    /**
     * Codes 1 to 6 are the values PermissionModel.requestCode is expected to carry;
     * onRequestPermissionsResult handles only these and ignores any other code.
     */
    public static final int CALL_PHONE_CODE = 1;
    public static final int READ_PHONE_STATE_CODE = 2;
    public static final int CAMERA_CODE = 3;
    public static final int WRITE_EXTERNAL_STORAGE_CODE = 4;
    public static final int READ_EXTERNAL_STORAGE_CODE = 5;
    public static final int RECORD_AUDIO_CODE = 6;
    /**
     * Used only for the app settings screen, whose return is handled by onActivityResult rather
     * than by the permission callback.
     */
    public static final int REQUEST_OPEN_APPLICATION_SETTINGS_CODE = 7;
    private static final String TAG = "PermissionHelper";
    private Activity mActivity;
    /**
     * Array order decides which permission is asked for next.
     */
    private PermissionModel[] mPermissionModels;
    private OnApplyPermissionListener mOnApplyPermissionListener;
    /**
     * Explanation dialogs from the last denial; applyPermissions dismisses any that are still open
     * before it continues.
     */
    private PermissionDialog permissionDialog1, permissionDialog2;
    private onSecondExplainListener mOnSecondExplainListener;
    /**
     * Screen name from the latest applyPermissions(String) call, reused when the request chain
     * continues after a grant or a retry.
     */
    private String permissionName;
    /**
     * Created lazily by the first banner; while it is non-null, later banners reuse mDialogVisual
     * exactly as it was first filled in.
     */
    private DialogManager dialogManager;
    private DialogView mDialogVisual;
    /**
     * Holds the stored list of seen screen names plus the current one; the settings branch of
     * onRequestPermissionsResult writes it back.
     */
    StringBuffer strName = new StringBuffer();

    public PermissionHelper(Activity mActivity, PermissionModel[] mPermissionModels) {
        this.mActivity = mActivity;
        this.mPermissionModels = mPermissionModels;
    }

    /**
     * Returns the first-denial explanation string resource for the given permission, or 0 if no
     * model matches; 0 is not a valid resource id, so the dialogs need every requested permission
     * to have a model.
     */
    private int findPermissionExplain(String permission) {
        if (mPermissionModels != null) {
            for (PermissionModel item : mPermissionModels) {
                if (item == null) {
                    continue;
                }
                if (item.permission == null) {
                    continue;
                }
                if (item.permission.equals(permission)) {
                    return item.explain;
                }
            }
        }
        return 0;
    }

    /**
     * Same lookup as findPermissionExplain but returns explainSec, the text used when the system
     * will no longer show its own prompt.
     */
    private int findPermissionExplainSec(String permission) {
        if (mPermissionModels != null) {
            for (PermissionModel item : mPermissionModels) {
                if (item == null) {
                    continue;
                }
                if (item.permission == null) {
                    continue;
                }
                if (item.permission.equals(permission)) {
                    return item.explainSec;
                }
            }
        }
        return 0;
    }

    /**
     * Returns the matching model's name, or null when none matches or the model array is null.
     */
    private String findPermissionName(String permission) {
        if (mPermissionModels != null) {
            for (PermissionModel item : mPermissionModels) {
                if (item == null) {
                    continue;
                }
                if (item.permission == null) {
                    continue;
                }
                if (item.permission.equals(permission)) {
                    return item.name;
                }
            }
        }
        return null;
    }

    /**
     * Opens this app's system details page so the user can grant permissions by hand; the result
     * comes back through onActivityResult with requestCode. Returns false and logs if starting the
     * activity throws, for instance when no activity handles the intent.
     */
    private boolean openApplicationSettings(int requestCode) {
        try {
            Intent intent = new Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + mActivity.getPackageName()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            mActivity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Throwable e) {
            Log.e(TAG, "", e);
            return false;
        }
    }

    /**
     * Asks for only the first ungranted permission, in array order, and then returns; the next one
     * is asked for when onRequestPermissionsResult calls back here. If all are granted it calls
     * the listener at once. Any throwable is logged and swallowed, so a failure ends the chain
     * without notice.
     */
    public void applyPermissions(String permissionName) {
        this.permissionName = permissionName;
        try {
            for (PermissionModel model : mPermissionModels) {
                if (ContextCompat.checkSelfPermission(mActivity, model.permission) != PackageManager.PERMISSION_GRANTED) {
                    androidx.core.app.ActivityCompat.requestPermissions(mActivity, new String[]{model.permission}, model.requestCode);
                    // Close a leftover denial dialog so it does not sit over the new system prompt
                    // and banner.
                    if (permissionDialog1 != null) {
                        permissionDialog1.disMiss();
                    }
                    if (permissionDialog2 != null) {
                        permissionDialog2.disMiss();
                    }

                    // The explanation dialog is shown only the first time for each screen name
                    String strPri = MyApplication.getInstance().getPerMissionStatus();
                    strName = new StringBuffer(strPri);
                    // Matching is by substring on the joined names, so a name that is part of a
                    // stored one counts as seen: after "RegisterActivitys" is stored,
                    // "RegisterActivity" returns here with no banner. An empty name is always
                    // contained, so it never gets one.
                    if (strName.toString().contains(this.permissionName)) {
                        return;
                    } else {
                        if (permissionName != null && !permissionName.equals("")) {
                            strName.append(permissionName);
                            // strName already starts with strPri, so it alone is stored: old "X"
                            // plus name "Y" stores "XY".
                            MyApplication.getInstance().setPerMissionStatus(strName.toString());
                            // The banner texts are set only here, when the dialog is first built,
                            // so later calls on the same helper show the first name's texts again;
                            // a name missing from the chain below keeps the layout's own texts.
                            if (dialogManager == null) {
                                dialogManager = DialogManager.getInstance();
                                mDialogVisual = dialogManager.initView(mActivity, R.layout.persion_dialog, Gravity.TOP);
                                dialogManager.isOutSideDisappear(true);
                                TextView content_title = (TextView) dialogManager.dialogFindViewById(mDialogVisual,
                                        R.id.person_title);
                                TextView content_detail = (TextView) dialogManager.dialogFindViewById(mDialogVisual,
                                        R.id.person_content);
                                // Each screen name picks a title and a detail line saying why the
                                // permissions are needed; several names share identical texts.
                                if (permissionName.equals("NewLettersDetailActivity")) {
                                    content_title.setText("为了正常使用文字转语音功能");
                                    content_detail.setText("需要获得存储、电话权限。");
                                } else if (permissionName.equals("NewsScanActivity")) {
                                    content_title.setText("为了正常使用文字转语音功能");
                                    content_detail.setText("需要获得存储、电话权限。");
                                } else if (permissionName.equals("RobotWelcomeActivity")) {
                                    content_title.setText("为了正常录制音频");
                                    content_detail.setText("需要获得麦克风、存储权限。");
                                } else if (permissionName.equals("为了正常录制音频")) {
                                    content_title.setText("为了正常录制音频");
                                    content_detail.setText("需要获得麦克风、存储权限。");
                                } else if (permissionName.equals("NewLettersSearchActivity")) {
                                    content_title.setText("为了正常使用文字转语音功能");
                                    content_detail.setText("需要获得存储、电话权限。");
                                } else if (permissionName.equals("DianXiaoLiSetting")) {
                                    content_title.setText("为了正常录制音频");
                                    content_detail.setText("需要获得麦克风、存储权限。");
                                } else if (permissionName.equals("VoiceFreeLectureActivity")) {
                                    content_title.setText("为了正常使用文字转语音功能");
                                    content_detail.setText("需要获得存储、电话权限。");
                                } else if (permissionName.equals("FeedBackOldActivity")) {
                                    content_title.setText("为了正常录制音频");
                                    content_detail.setText("需要获得麦克风、存储权限。");
                                } else if (permissionName.equals("CompleteChannelActivity")) {
                                    content_title.setText("为了正常保存文件");
                                    content_detail.setText("需要获得存储权限。");
                                } else if (permissionName.equals("StartActivityNew")) {
                                    content_title.setText("为了正常保存文件");
                                    content_detail.setText("需要获得存储权限。");
                                } else if (permissionName.equals("RobotChooseDomainActivity")) {
                                    content_title.setText("为了正常录制音频");
                                    content_detail.setText("需要获得麦克风、存储权限。");
                                } else if (permissionName.equals("RegisterActivity")) {
                                    content_title.setText("为了正常使用相册内容更换头像");
                                    content_detail.setText("需要获得存储权限。");
                                } else if (permissionName.equals("RegisterActivitys")) {
                                    content_title.setText("为了正常拍摄头像");
                                    content_detail.setText("需要获得相机、存储权限。");
                                } else if (permissionName.equals("SySearchActivity")) {
                                    content_title.setText("为了正常录制音频");
                                    content_detail.setText("需要获得麦克风权限。");
                                } else if (permissionName.equals("SelCourseOrderClassFragment")) {
                                    content_title.setText("为了正常拍照获取文件");
                                    content_detail.setText("需要获得相机、存储权限。");
                                } else if (permissionName.equals("SetActivity")) {
                                    content_title.setText("为了正常保存文件");
                                    content_detail.setText("需要获得存储权限。");
                                } else if (permissionName.equals("LectureSetNewActivity")) {
                                    content_title.setText("为了正常保存文件");
                                    content_detail.setText("需要获得存储权限。");
                                } else if (permissionName.equals("TransparentActivity")) {
                                    content_title.setText("为了正常保存文件,拍摄照片");
                                    content_detail.setText("需要获得相机、存储权限。");
                                } else if (permissionName.equals("ChatMainActivity")) {
                                    content_title.setText("为了正常录制音频");
                                    content_detail.setText("需要获得麦克风、存储权限。");
                                }
                                dialogManager.show(mDialogVisual);
                            } else {
                                dialogManager.show(mDialogVisual);
                            }

                        }
                    }
                    // Return whether or not a banner was shown, so the listener is never called
                    // while a request is pending.
                    return;
                }
            }
            // Reached only when the loop found no ungranted permission.
            if (mOnApplyPermissionListener != null) {
                mOnApplyPermissionListener.onAfterApplyAllPermission();
            }
        } catch (Throwable e) {
            Log.e(TAG, "", e);
        }
    }

    /**
     * True only when every model's permission is granted; an empty array gives true.
     */
    public boolean isAllRequestedPermissionGranted() {
        for (PermissionModel model : mPermissionModels) {
            if (ContextCompat.checkSelfPermission(mActivity, model.permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only when the permission is currently denied and the system reports that a
     * rationale should be shown for it on mActivity; a granted permission gives false. The context
     * argument is used only for the grant check.
     */
    public boolean isPermissionPermanentlyDenied(Context context, final String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
            return androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission);
        }
        return false;
    }

    /**
     * Must be called from the activity's onActivityResult; only the settings return code is
     * handled. It resumes with the no-argument applyPermissions, so no banner is shown after
     * coming back from settings.
     */
    public void onActivityResult(final int requestCode) {
        switch (requestCode) {
            case REQUEST_OPEN_APPLICATION_SETTINGS_CODE:
                if (isAllRequestedPermissionGranted()) {
                    if (mOnApplyPermissionListener != null) {
                        mOnApplyPermissionListener.onAfterApplyAllPermission();
                    }
                } else {
                    applyPermissions();
                }
                break;
        }
    }

    /**
     * Must be called from the activity's own onRequestPermissionsResult. Only permissions[0] and
     * grantResults[0] are read, which fits the one-permission requests made by applyPermissions.
     */
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        // Any banner from applyPermissions is faded and dismissed as soon as the system prompt is
        // answered.
        if (dialogManager != null && mDialogVisual != null) {
            ObjectAnimator oaDismiss = ObjectAnimator.ofFloat(mDialogVisual, "alpha", 1.0f, 0.0f);
            oaDismiss.setDuration(1000);
            oaDismiss.start();
            mDialogVisual.dismiss();
        }
        switch (requestCode) {
            case CALL_PHONE_CODE:
            case READ_PHONE_STATE_CODE:
            case CAMERA_CODE:
            case WRITE_EXTERNAL_STORAGE_CODE:
            case READ_EXTERNAL_STORAGE_CODE:
            case RECORD_AUDIO_CODE: {
                // A null or empty result array, which Android delivers when a request is
                // interrupted, is handled like a grant; isAllRequestedPermissionGranted then
                // decides whether to finish or ask again.
                if (grantResults == null || grantResults.length <= 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (isAllRequestedPermissionGranted()) {
                        if (mOnApplyPermissionListener != null) {
                            mOnApplyPermissionListener.onAfterApplyAllPermission();
                        }
                    } else {
                        // Continue the chain with the next ungranted permission under the same
                        // screen name.
                        applyPermissions(permissionName);
                    }
                } else {
                    // True here means the system would still show its prompt again, so the first
                    // dialog offers a plain retry; false after a denial means further requests
                    // would be refused without a prompt, so the second dialog sends the user to
                    // settings.
                    boolean isAllDenied = androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissions[0]);
                    if (isAllDenied) {

                        // Not cancelable, so the user must press the button, which retries the
                        // request chain.
                        permissionDialog1 = new PermissionDialog(mActivity).builder();
                        View view_denied = LayoutInflater.from(mActivity).inflate(R.layout.permission_first, null);

                        TextView permission_first_text = (TextView) view_denied.findViewById(R.id.permission_first_text);
                        TextView permission_first_ok = (TextView) view_denied.findViewById(R.id.permission_open);
                        permission_first_text.setText(mActivity.getResources().getString(findPermissionExplain(permissions[0])));

                        permissionDialog1.setView(view_denied);
                        permissionDialog1.setCancelable(false);
                        permissionDialog1.show();
                        permission_first_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                permissionDialog1.disMiss();
                                applyPermissions(permissionName);
                            }
                        });
                    } else {
                        permissionDialog2 = new PermissionDialog(mActivity).builder();
                        // Writes back the name list built in the last applyPermissions call.
                        MyApplication.getInstance().setPerMissionStatus(strName.toString());
                        View view_denied = LayoutInflater.from(mActivity).inflate(R.layout.permission_second, null);

                        TextView permission_second_text = (TextView) view_denied.findViewById(R.id.permission_second_text);
                        TextView permission_second_cancel = (TextView) view_denied.findViewById(R.id.permission_second_cancel);
                        TextView permission_second_set = (TextView) view_denied.findViewById(R.id.permission_second_set);

                        permission_second_text.setText(mActivity.getResources().getString(findPermissionExplainSec(permissions[0])));
                        permissionDialog2.setView(view_denied);
                        permissionDialog2.setCancelable(false);
                        permissionDialog2.show();
                        // Cancel only closes the dialog and tells the second listener; the request
                        // chain stops here.
                        permission_second_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                permissionDialog2.disMiss();
                                if (mOnSecondExplainListener != null) {
                                    mOnSecondExplainListener.onSecondExplainCanceled();
                                }
                            }
                        });
                        permission_second_set.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                permissionDialog2.disMiss();
                                // The settings result comes back through onActivityResult with
                                // code 7, which rechecks the grants and resumes.
                                openApplicationSettings(REQUEST_OPEN_APPLICATION_SETTINGS_CODE);
                            }
                        });
                    }
                }
                break;
            }
        }
    }

    public void setOnApplyPermissionListener(OnApplyPermissionListener listener) {
        this.mOnApplyPermissionListener = listener;
    }

    public void setmOnSecondExplainListener(onSecondExplainListener listener) {
        this.mOnSecondExplainListener = listener;
    }

    /**
     * Same request loop as applyPermissions(String) without the banner or name bookkeeping; used
     * after returning from settings.
     */
    public void applyPermissions() {
        try {
            for (PermissionModel model : mPermissionModels) {
                if (ContextCompat.checkSelfPermission(mActivity, model.permission) != PackageManager.PERMISSION_GRANTED) {
                    androidx.core.app.ActivityCompat.requestPermissions(mActivity, new String[]{model.permission}, model.requestCode);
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
     * Called once a request loop or a callback finds every model granted; it can run more than
     * once if applyPermissions is called again.
     */
    public interface OnApplyPermissionListener {
        void onAfterApplyAllPermission();
    }

    /**
     * Called when the user cancels the go-to-settings dialog.
     */
    public interface onSecondExplainListener {
        void onSecondExplainCanceled();
    }
}
