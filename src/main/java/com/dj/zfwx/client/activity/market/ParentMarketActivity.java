/*
 * Empty market base activity that adds nothing to ParentActivity.
 */
package com.dj.zfwx.client.activity.market;

import com.dj.zfwx.client.activity.ParentActivity;

public class ParentMarketActivity extends ParentActivity {
}
