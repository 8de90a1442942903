/*
 * Opens as a see-through window, checks the one storage permission and finishes at once with a
 * result if the permission is already granted. Otherwise SySearchPerHelper asks for it. The
 * activity passes both kinds of platform result back to the helper until one of the helper's
 * listeners ends the screen through back.
 */
package com.dj.zfwx.client.activity.answer_questions;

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

/**
 * Transparent screen that only asks for the storage permission and returns result code 5012 with
 * the boolean extra isPermission to the activity that started it.
 */
public class PersionTransparentActivity extends AppCompatActivity {

    private SySearchPerHelper mPermissionHelper;

    /**
     * A single model: write access to external storage, with two explanation strings and the
     * helper's request code.
     */
    private PermissionModel[] mPermissionModels = new PermissionModel[]{
            new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    R.string.per_write_external_storage_first,
                    R.string.per_write_external_storage_second,
                    SySearchPerHelper.WRITE_EXTERNAL_STORAGE_CODE),
    };

    /**
     * Result code 5012 is used for both grant and refusal; the caller tells them apart by the
     * isPermission extra.
     */
    private void back(boolean isPermission) {
        Intent intent = new Intent();
        intent.putExtra("isPermission", isPermission);
        setResult(5012, intent);
        finish();
    }

    private void runStoragePermission() {
        mPermissionHelper = new SySearchPerHelper(PersionTransparentActivity.this, mPermissionModels);
        // Both listeners are attached before any request is made; a grant ends with true, and
        // cancelling the second explanation ends with false.
        mPermissionHelper.setOnApplyPermissionListener(new SySearchPerHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
                back(true);
            }
        });
        mPermissionHelper.setmOnSecondExplainListener(new SySearchPerHelper.onSecondExplainListener() {
            @Override
            public void onSecondExplainCanceled() {
                back(false);
            }
        });
        // If the permission is already granted, no prompt is shown and the caller gets true at
        // once.
        if (mPermissionHelper.isAllRequestedPermissionGranted()) {
            back(true);
        } else {
            mPermissionHelper.applyPermissions("PersionTransparentActivity");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_Dialog);
        setContentView(R.layout.activity_persion_transparent);
        // The transparent window background keeps the caller's screen visible beneath.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        runStoragePermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code reaches the helper; the result code and data are not passed on.
        if (mPermissionHelper != null) {
            mPermissionHelper.onActivityResult(requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passed unchanged to the helper, the only place the answer is handled here.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
