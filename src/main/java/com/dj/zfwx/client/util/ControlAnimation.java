package com.dj.zfwx.client.util;

import android.app.Activity;
import android.view.animation.Animation;

/**
 * Listener for the start-screen rotations of RotationHelper; position names which rotation it
 * follows (20011 into the home view, 21 back to the pager).
 */
public class ControlAnimation implements Animation.AnimationListener {
    private final Activity activity;
    private final int position;

    public ControlAnimation(Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
