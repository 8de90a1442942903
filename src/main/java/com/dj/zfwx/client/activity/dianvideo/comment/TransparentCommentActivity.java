/*
 * Shows a transparent dialog-themed screen whose only job is to request camera and storage
 * permissions through SySearchPerHelper. Every path that ends the screen sets result code 5012
 * with an "isPermission" extra and then finishes it. The extra is true when permissions were
 * already granted or the helper reports all requests done, and false when the second explanation
 * is cancelled. The system's permission answers are passed on to the helper.
 */
package com.dj.zfwx.client.activity.dianvideo.comment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.util.SySearchPerHelper;
import com.dj.zfwx.client.util.permission.PermissionModel;

public class TransparentCommentActivity extends AppCompatActivity {

    /**
     * Passed to the helper as the full set of permissions to check and request.
     */
    private PermissionModel[] mPermissionModels = new PermissionModel[]{
            //声明权限
            new PermissionModel("相机", "android.permission.CAMERA", R.string.per_camera_first, R.string.per_camera_second, 3),
            new PermissionModel("存储", "android.permission.WRITE_EXTERNAL_STORAGE", R.string.per_write_external_storage_first, R.string.per_write_external_storage_second, 4),
            new PermissionModel("存储", "android.permission.READ_EXTERNAL_STORAGE", R.string.per_read_external_storage_first, R.string.per_read_external_storage_second, 5),
    };

    /**
     * 权限申请。
     */
    private SySearchPerHelper mPermissionHelper;

    private void runphotoAlbumPermission() {
        mPermissionHelper = new SySearchPerHelper(this, mPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {        // 申请权限回调。
            @Override
            public void onAfterApplyAllPermission() {                                           // 权限申请完毕。
                Intent intent=new Intent();
                intent.putExtra("isPermission",true);
                // The caller sees the same 5012 code on every outcome and must read "isPermission"
                // to tell them apart.
                setResult(5012,intent);
                finish();
            }
        });

        mPermissionHelper.setmOnSecondExplainListener(new SySearchPerHelper.onSecondExplainListener() {     // 第二次申请权限时，取消申请权限时监听。
            @Override
            public void onSecondExplainCanceled() {
                Intent intent=new Intent();
                intent.putExtra("isPermission",false);
                setResult(5012,intent);
                finish();
            }
        });

        // If everything is already granted, the screen finishes at once without showing any
        // request.
        if (mPermissionHelper.isAllRequestedPermissionGranted()) {                              // 如果所有的权限都授予了。
            Intent intent=new Intent();
            intent.putExtra("isPermission",true);
            setResult(5012,intent);
            finish();
        } else {
            mPermissionHelper.applyPermissions("TransparentActivity");

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_Dialog);
        setContentView(R.layout.activity_transparent_comment);
       // Clears the window background so the screen below stays visible while the requests run.
       getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
       runphotoAlbumPermission();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Guards against a result arriving when no helper was created in runphotoAlbumPermission.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }
}
