/*
 * Callback through which a list adapter reports a tapped view and its adapter position.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.view.View;

public interface OnRecycleviewClickListener{
    void onRecycleviewClick(View view, int position);
}
