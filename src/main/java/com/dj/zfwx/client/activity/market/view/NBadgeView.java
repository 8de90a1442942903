/*
 * Builds a pill-shaped red counter and attaches it to a target view at runtime. setBadgeCount sets
 * the number and the visibility, and setTargetView can be called again to move the badge to
 * another view.
 */
package com.dj.zfwx.client.activity.market.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Red count badge drawn over the top right corner of a target view. A count of 0 or less hides it.
 */
public class NBadgeView extends TextView {

    public NBadgeView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Set here so that a FrameLayout parent receiving the badge through addView(View) places
        // it at its top right.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
        setLayoutParams(lp);
        setTextColor(Color.WHITE);
        setTextSize(11);
        setGravity(Gravity.CENTER);
        setPadding((int) (5 * density), 0, (int) (5 * density), 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(9 * density);
        bg.setColor(Color.RED);
        setBackground(bg);
        setMinWidth((int) (18 * density));
        setMinHeight((int) (18 * density));
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        // A count of 0 still sets the text "0" but hides the badge; negative counts are handled
        // the same way.
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /** Puts the badge over target, wrapping target in a FrameLayout when its parent is not one. */
    public void setTargetView(View target) {
        // Detaching first lets the same badge move between targets; with a null target it simply
        // ends up detached.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        // The badge aligns to the whole FrameLayout, which matches the target's corner only when
        // the target fills it; a target without a parent gets no badge.
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetLp = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            // The wrapper takes over the target's index and original params, and the target fills
            // the wrapper so the badge's corner is the target's corner.
            target.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(target);
            container.addView(this);
            parent.addView(container, index, targetLp);
        }
    }
}
