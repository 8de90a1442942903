/*
 * Opens when a vendor push notification is tapped. It reads the "body" string extra, closes every
 * activity tracked by MyActivityManager and starts FlashViewActivity. When a body is present, the
 * message's custom value is forwarded as "customStr".
 */
package com.dj.zfwx.client.umpush.mfr;

import android.content.Intent;
import android.os.Bundle;

import com.dj.zfwx.client.activity.FlashViewActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.robot.MyActivityManager;
import com.dj.zfwx.client.bean.UmoffLine3Bean;
import com.dj.zfwx.client.util.gson.GsonUtils;
import com.umeng.message.UmengNotifyClickActivity;

public class MfrMessageActivity extends UmengNotifyClickActivity {
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.mfr_message_layout);
	}
	@Override
	public void onMessage(Intent intent) {
	    super.onMessage(intent);
	    Bundle	bundle=intent.getExtras();
	    if(bundle!=null) {
	    	System.out.println("210623 onMessage->bundle:"+bundle);
	    }
	    String body = intent.getStringExtra("body");
	    System.out.println("210623 onMessage->body:"+body);
	    
	    Intent flashIntent = new Intent(MfrMessageActivity.this, FlashViewActivity.class);
	    System.out.println("210623 22222onMessage->body:.");
	    // An absent, empty or literal "null" body skips parsing, so FlashViewActivity starts
	    // without a customStr extra.
	    if(body==null || body.equals("") || body.equals("null")) {
	    	MyActivityManager.getInstance().finishAllActivity();
			startActivity(flashIntent);
			finish();
	    }else {
	    	// The body is JSON that Gson maps to UmoffLine3Bean, and the nested body's custom
	    	// string is what the splash screen receives.
	    	UmoffLine3Bean bean = GsonUtils.getInstance().getmGson().fromJson(body, UmoffLine3Bean.class);
		    String custom = bean.getBody().getCustom();			
			flashIntent.putExtra("customStr", custom);
			
			// Other activities are finished first. This relay activity then finishes itself after
			// the splash screen has been started.
			MyActivityManager.getInstance().finishAllActivity();
			startActivity(flashIntent);
			finish();
	    }
	}

}
