/*
 * Animates a ring's progress from zero to a given maximum over a given time. Each animation frame
 * hands its value to the inherited setProgress(int), and a new call cancels the running animation
 * first.
 */
package com.dj.zfwx.client.activity.answer_questions.custom_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

/**
 * Countdown ring of a question row: setProgress(max, duration) fills the ring from 0 to max
 * over duration milliseconds.
 */
public class ProgressBarView extends CircularNewProgressBar {
    private ValueAnimator animator;

    public ProgressBarView(Context context) {
        super(context);
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int max, long duration) {
        maxProgress = max;
        // Cancelled first so an older animation stops sending values that would fight the new one.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(0, max);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((int) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
