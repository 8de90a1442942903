/*
 * Adds a click callback for the left compound drawable and leaves every other touch to the normal
 * EditText handling.
 */
package com.dj.zfwx.client.activity.market.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/** EditText that reports a tap on its left drawable to a DrawableLeftListener. */
public class StrongTouchEditText extends EditText {

    public interface DrawableLeftListener {
        void onDrawableLeftClick(View view);
    }

    private DrawableLeftListener mLeftListener;

    public StrongTouchEditText(Context context) {
        super(context);
    }

    public StrongTouchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrongTouchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawableLeftListener(DrawableLeftListener listener) {
        mLeftListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mLeftListener != null) {
            // Index 0 of getCompoundDrawables is the left drawable.
            Drawable left = getCompoundDrawables()[0];
            // The hit area runs from the view's left edge to the left padding plus the drawable
            // width; for example, padding 12 and a 48-pixel icon accept releases at x up to 60.
            // Returning true keeps EditText from handling that release.
            if (left != null && event.getX() <= getPaddingLeft() + left.getBounds().width()) {
                mLeftListener.onDrawableLeftClick(this);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
