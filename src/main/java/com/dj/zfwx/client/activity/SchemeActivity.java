/*
 * Handles VIEW intents whose data URI carries signid, code and username query parameters, starts
 * the matching screens and then finishes. When signid is non-empty it stores an invite code if
 * code is also non-empty. It then brings CourseMainActivity forward as a launcher-style intent and
 * starts FaceTeachRecyHeaderActivity. Next it opens FaceTeachDetailActivity when signid is
 * numeric, and SignShareActivity when username matches the stored login name.
 */
package com.dj.zfwx.client.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.activity.face.activity.FaceTeachRecyHeaderActivity;
import com.dj.zfwx.client.util.MyApplication;

public class SchemeActivity extends ParentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		String code = null;
		// Any other action, or a null URI, skips straight to finish.
		if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String signid = uri.getQueryParameter("signid");
            	code = uri.getQueryParameter("code");
                String username = uri.getQueryParameter("username");
                if (signid != null && signid.length() > 0) {
                	if (code != null && code.length() > 0) {
                		// Joins signid and code with "@", so signid "12" and code "ab" store
                		// "12@ab".
                		MyApplication.getInstance().setInviteCode(signid + "@" + code);
                	}
                	Intent main = new Intent(this, CourseMainActivity.class);
        			// The MAIN action and LAUNCHER category are set the same way a launcher intent
        			// sets them.
        			main.setAction("android.intent.action.MAIN");
        			main.addCategory("android.intent.category.LAUNCHER");
        			main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        			main.putExtra("SIGNID", signid);
        			startActivity(main);
        			startActivity(new Intent(this, FaceTeachRecyHeaderActivity.class));
                	
                	MyApplication app = MyApplication.getInstance();
                	// Compares the trimmed stored login name with username; a null username or an
                	// empty stored name makes this false.
                	boolean isSameUser = (app.getLoginNameAndPwd() != null && app.getLoginNameAndPwd()[0] != null && app.getLoginNameAndPwd()[0].length() > 0 && app.getLoginNameAndPwd()[0].trim().equals(username));
        			Intent intent = new Intent(this, FaceTeachDetailActivity.class);
        			// signid must be numeric; otherwise the detail screen is not started.
        			try {
        				intent.putExtra("activityId", Integer.parseInt(signid));
        				startActivity(intent);
        			} catch (NumberFormatException e) {
        				// Non-numeric signid: no detail screen.
        			}
        			// This check does not depend on signid being numeric.
        			if (isSameUser) {
        				intent = new Intent(this, SignShareActivity.class);
        				intent.putExtra("SIGNID", signid);
        				startActivity(intent);
        			}
                }
            }
        } 
		finish();
	}
}
