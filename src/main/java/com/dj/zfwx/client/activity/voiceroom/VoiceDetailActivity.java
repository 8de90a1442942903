/*
 * An empty detail screen that adds nothing to ParentActivity.
 */
package com.dj.zfwx.client.activity.voiceroom;

import com.dj.zfwx.client.activity.ParentActivity;

public class VoiceDetailActivity extends ParentActivity {}
