// Stand-in for the Umeng push SDK (not served by any registry): the vendor-channel click activity base; as the SDK does
// when a notification is tapped, it hands the intent that started it (the message JSON in extra "body") to onMessage.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    public void onMessage(Intent intent) {
    }
}
