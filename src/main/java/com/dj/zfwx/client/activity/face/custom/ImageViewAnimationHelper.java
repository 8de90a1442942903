package com.dj.zfwx.client.activity.face.custom;

import android.content.Context;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * Slides a tab indicator image under a row of count equal-width tabs: startAnimation(index)
 * moves it from the tab it stands under to the tab at index in duration ms.
 */
public class ImageViewAnimationHelper {
    private final ImageView imageView;
    private final int tabWidth;
    private final int duration;
    private int current;

    public ImageViewAnimationHelper(Context context, ImageView imageView, int count, int duration) {
        this.imageView = imageView;
        this.tabWidth = context.getResources().getDisplayMetrics().widthPixels / count;
        this.duration = duration;
    }

    public void startAnimation(int index) {
        TranslateAnimation animation = new TranslateAnimation(current * tabWidth, index * tabWidth, 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(duration);
        imageView.startAnimation(animation);
        current = index;
    }
}
