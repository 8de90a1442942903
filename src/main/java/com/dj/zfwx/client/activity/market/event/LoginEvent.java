/*
 * Signals login state through one public flag that starts out false.
 */
package com.dj.zfwx.client.activity.market.event;

public class LoginEvent {

    public boolean mIsLogin = false;
}
