package com.dj.zfwx.client.activity.answer_questions.custom_view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Countdown ring of an answer page: the maximum is the page's countdown in seconds and the
 * progress the seconds passed.
 */
public class CircularProgressBar extends CircularNewProgressBar {

    public CircularProgressBar(Context context) {
        super(context);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        postInvalidate();
    }
}
