/*
 * Copies every frame and duration of a given frame animation. On start it posts onAnimationFinish
 * to run after the sum of the frame durations.
 */
package com.dj.zfwx.client.activity.dianxiaoli;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

/**
 * A copy of a frame animation that calls onAnimationFinish once all its frames have played.
 */
public abstract class CustomAnimationDrawable extends AnimationDrawable {

    private final Handler mAnimationHandler = new Handler();

    public CustomAnimationDrawable(AnimationDrawable aniDrawable) {
        for (int i = 0; i < aniDrawable.getNumberOfFrames(); i++) {
            addFrame(aniDrawable.getFrame(i), aniDrawable.getDuration(i));
        }
    }

    @Override
    public void start() {
        super.start();
        int total = 0;
        for (int i = 0; i < getNumberOfFrames(); i++) {
            // E.g. frames of 100, 100 and 200 ms fire the callback after 400 ms. The post runs on
            // the looper of the thread that built the drawable, and each start posts its own
            // callback.
            total += getDuration(i);
        }
        mAnimationHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onAnimationFinish();
            }
        }, total);
    }

    abstract void onAnimationFinish();
}
