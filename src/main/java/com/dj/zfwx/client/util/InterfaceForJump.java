/*
 * One-method callback; the skip manager hands it to showLoginDialog to open a screen.
 */
package com.dj.zfwx.client.util;

/**
 * 决定刷新对应View的接口
 */

public interface InterfaceForJump {
    void viewRefresh();
}
