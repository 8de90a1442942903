/*
 * Each addFavor call adds one heart image at the bottom centre of this layout. The heart floats
 * upward while it fades, and it removes itself when the animation ends. Each call makes its own
 * view, so quick repeated likes show several hearts at once.
 */
package com.dj.zfwx.client.activity.live_new.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dj.zfwx.client.activity.R;

/**
 * The area where a like ("favor") shows as a heart that rises from the bottom and fades out.
 */
public class TCHeartLayout extends RelativeLayout {

    public TCHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFavor() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.dianzan_yixuan);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);
        // The heart rises by 80% of the layout's current height over 2 seconds, so a 500 px tall
        // layout moves it up 400 px. Before the first layout pass the height is 0, and the heart
        // only fades where it stands.
        heart.animate().translationY(-getHeight() * 0.8f).alpha(0f).setDuration(2000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Removing the view at the end keeps finished hearts from piling up as
                        // children of the layout.
                        removeView(heart);
                    }
                });
    }
}
