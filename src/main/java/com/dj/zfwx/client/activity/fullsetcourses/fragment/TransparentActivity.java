/*
 * Dialog-themed activity that checks the camera, write-storage and read-storage permissions
 * through SySearchPerHelper, then finishes with result code 5012 and a boolean "isPermission"
 * extra. The extra is true if all permissions were already granted or the helper reports them
 * applied, and false if the second explanation is canceled. The system's permission results are
 * forwarded to the helper, which drives those callbacks.
 */
package com.dj.zfwx.client.activity.fullsetcourses.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.util.SySearchPerHelper;
import com.dj.zfwx.client.util.permission.PermissionModel;

public class TransparentActivity extends AppCompatActivity {
    private SySearchPerHelper mPermissionHelper;
    /**
     * Each model pairs a label and permission with first and second explanation string resources,
     * plus an int that is handed to the helper.
     */
    private PermissionModel[] mPermissionModels = new PermissionModel[]{
            new PermissionModel("相机", Manifest.permission.CAMERA,
                    R.string.per_camera_first, R.string.per_camera_second, 3),
            new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    R.string.per_write_external_storage_first, R.string.per_write_external_storage_second, 4),
            new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE,
                    R.string.per_read_external_storage_first, R.string.per_read_external_storage_second, 5),

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflates with the dialog theme.
        setTheme(android.R.style.Theme_Dialog);
        setContentView(R.layout.activity_transparent);
        getWindow().setBackgroundDrawable(new ColorDrawable(00000000));


        runphotoAlbumPermission();//权限设置
    }


    private void runphotoAlbumPermission() {
        mPermissionHelper = new SySearchPerHelper(this, mPermissionModels);

        mPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {//设置权限后
                Intent upIntent = new Intent();
                upIntent.putExtra("isPermission", true);
                // All three outcomes use the same result code and extra key, so the caller reads a
                // single boolean.
                TransparentActivity.this.setResult(5012, upIntent);
                finish();
            }
        });

        mPermissionHelper.setmOnSecondExplainListener(new SySearchPerHelper.onSecondExplainListener() {//点击禁止权限的回调
            @Override
            public void onSecondExplainCanceled() {
                Intent upIntent = new Intent();
                upIntent.putExtra("isPermission", false);
                TransparentActivity.this.setResult(5012, upIntent);
                finish();
            }
        });


        // If everything is already granted, the activity returns at once and no request is shown.
        if (mPermissionHelper.isAllRequestedPermissionGranted()) {
            Intent upIntent = new Intent();
            upIntent.putExtra("isPermission", true);
            setResult(5012, upIntent);
            finish();
        } else {//没有授权过申请权限
            mPermissionHelper.applyPermissions("TransparentActivity");
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the results lets the helper fire the granted or canceled listener, which
        // finishes this activity.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);//申请结果回调
        }
    }


}
