package com.dj.zfwx.client.activity.dianxiaoli;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of page dots under the emoji pager; the dot of the current page is dark.
 */
public class EmojiIndicatorView extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFF8A8A8A;
    private static final int COLOR_NORMAL = 0xFFD6D6D6;

    public EmojiIndicatorView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** Shows count dots with the first one selected. */
    public void initIndicator(int count) {
        removeAllViews();
        int size = DisplayUtils.dp2px(getContext(), 6);
        int margin = DisplayUtils.dp2px(getContext(), 4);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            dot.setLayoutParams(lp);
            dot.setBackground(dotDrawable(i == 0));
            addView(dot);
        }
    }

    /** Moves the selection from the start page's dot to the next page's dot. */
    public void playByStartPointToNext(int startPosition, int nextPosition) {
        setSelected(startPosition, false);
        setSelected(nextPosition, true);
    }

    /** Selects only the dot of the given page. */
    public void playByStartPointToNextA(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            setSelected(i, i == position);
        }
    }

    private void setSelected(int position, boolean selected) {
        View dot = getChildAt(position);
        if (dot != null) {
            dot.setBackground(dotDrawable(selected));
        }
    }

    private GradientDrawable dotDrawable(boolean selected) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        return d;
    }
}
