// Stand-in for the Umeng push SDK (not served by any registry): the vendor-channel click activity base.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;

public class UmengNotifyClickActivity extends Activity {
    public void onMessage(Intent intent) {
    }
}
