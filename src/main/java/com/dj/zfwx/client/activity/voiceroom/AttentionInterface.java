/*
 * Defines the callback used to pass a follow or unfollow tap on a view.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.view.View;

/**
 * @Description : 点击关注接口
 */
public interface AttentionInterface {
    void attention(View view);
}
