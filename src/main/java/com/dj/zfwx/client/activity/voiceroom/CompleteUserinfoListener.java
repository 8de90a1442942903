/*
 * Two callbacks: one to close an activity and one to close a dialog.
 */
package com.dj.zfwx.client.activity.voiceroom;

public interface CompleteUserinfoListener {
    void closeActivity();
    void closeDialog();
}
