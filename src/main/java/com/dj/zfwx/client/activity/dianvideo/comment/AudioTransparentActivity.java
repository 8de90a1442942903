/*
 * Shows a transparent, dialog-themed screen that only asks for the microphone permission and hands
 * the outcome back to its caller. onCreate sets the look and starts runphotoAlbumPermission. That
 * method wires two listeners on a SySearchPerHelper, then answers at once if the permission is
 * already granted or asks through the helper. Each of the three outcomes sets result code 5013
 * with the boolean extra isPermission and finishes.
 */
package com.dj.zfwx.client.activity.dianvideo.comment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.util.SySearchPerHelper;
import com.dj.zfwx.client.util.permission.PermissionModel;

public class AudioTransparentActivity extends AppCompatActivity {

    /**
     * Created in runphotoAlbumPermission, so it stays null until onCreate runs; hence the null
     * check when results arrive.
     */
    private SySearchPerHelper mPermissionHelper;

    /**
     * 申请权限
     */
    private PermissionModel[] mPermissionModels = new PermissionModel[]{
            new PermissionModel("存储", Manifest.permission.RECORD_AUDIO,
                    R.string.per_write_external_storage_first,
                    R.string.per_write_external_storage_second,
                    6),
    };

    private void runphotoAlbumPermission() {
        mPermissionHelper = new SySearchPerHelper(AudioTransparentActivity.this, mPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
                Intent intent =new Intent();
                intent.putExtra("isPermission",true);
                // A grant, either after asking or already in place, returns isPermission true.
                // Cancelling the second explanation returns false under the same code.
                setResult(5013,intent);
                finish();
            }
        });
        mPermissionHelper.setmOnSecondExplainListener(new SySearchPerHelper.onSecondExplainListener() {
            @Override
            public void onSecondExplainCanceled() {
                Intent intent =new Intent();
                intent.putExtra("isPermission",false);
                setResult(5013,intent);
                finish();
            }
        });

        // 判断是已经赋予权限
        if (mPermissionHelper.isAllRequestedPermissionGranted()) {
            Intent intent =new Intent();
            intent.putExtra("isPermission",true);
            setResult(5013,intent);
            finish();
        }else {
            mPermissionHelper.applyPermissions("AudioTransparentActivity");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout uses it. The window
        // background is then made transparent.
        setTheme(android.R.style.Theme_Dialog);
        setContentView(R.layout.activity_persion_transparent);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        runphotoAlbumPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPermissionHelper != null) {
            // Forwards the system's answer to the helper that made the request.
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
