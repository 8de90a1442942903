/*
 * BasePresenter subclass whose getFreeData method does no work when called.
 */
package com.dj.zfwx.client.activity.voiceroom;

public class FreeFragmentPresenter extends BasePresenter {
    public void getFreeData() {
    }
}
