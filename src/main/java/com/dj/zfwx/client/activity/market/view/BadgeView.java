/*
 * Builds a rounded red badge sized from the screen density and fixes it into the view tree next to
 * its target at construction, so the caller never adds it to a layout itself. Afterwards toggle is
 * the only way to flip it between hidden and shown.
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
 * Red count badge on the top-right corner of a target view. A ViewGroup target takes the badge
 * as a child; any other target is wrapped in a FrameLayout holding both. Starts hidden.
 */
public class BadgeView extends TextView {

    /**
     * Mirrors the visibility that toggle last set; false at first, matching the GONE set in the
     * constructor.
     */
    private boolean isShown;

    public BadgeView(Context context, View target) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int padH = (int) (5 * density);
        int padV = (int) (1 * density);
        setPadding(padH, padV, padH, padV);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(10 * density);
        setBackground(bg);
        setVisibility(View.GONE);
        applyTo(target);
    }

    private void applyTo(View target) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT);
        // Inside a FrameLayout the top-right gravity applies; any other ViewGroup gets plain
        // wrap-content params, so the badge lands wherever that group's own rules put a new last
        // child.
        if (target instanceof ViewGroup) {
            ((ViewGroup) target).addView(this, target instanceof FrameLayout ? lp
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        // A plain view with no parent cannot be wrapped, and then the badge stays out of the view
        // tree.
        if (parent == null) {
            return;
        }
        FrameLayout container = new FrameLayout(getContext());
        // The wrapper takes the target's index and layout params so the surrounding layout is
        // unchanged; the badge is added after the target so it draws on top.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        parent.addView(container, index, targetParams);
        container.addView(target);
        container.addView(this, lp);
    }

    /** Shows the badge when hidden and hides it when shown. */
    public void toggle(boolean animate) {
        isShown = !isShown;
        setVisibility(isShown ? View.VISIBLE : View.GONE);
    }
}
