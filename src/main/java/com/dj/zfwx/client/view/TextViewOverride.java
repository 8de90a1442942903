/*
 * A TextView that, after layout, replaces its measured height with an estimate from the text's
 * pixel width. It divides that width by the screen width minus the parent's horizontal padding and
 * 40 dp, then pads the line count. It casts its context to Activity and its parent to
 * LinearLayout.
 */
package com.dj.zfwx.client.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.util.AndroidUtil;

public class TextViewOverride extends TextView {

    public TextViewOverride(Context context) {
        super(context);
    }

    public TextViewOverride(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewOverride(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private float getMaxLineHeight(String info) {
        float maxHeight = 0;
        float width = ((Activity)getContext()).getWindowManager().getDefaultDisplay().getWidth();
        float paddingLeft = ((LinearLayout)getParent()).getPaddingLeft();
        float paddingRight = ((LinearLayout)getParent()).getPaddingRight();
        float infoWidth = getPaint().measureText(info);
        // For example, 1500 px of text in 700 px gives ceil(2.14) = 3, plus 2 = 5, so the height
        // is 4.5 line heights.
        int maxSize = (int) Math.ceil(infoWidth /  (width - paddingLeft - paddingRight - AndroidUtil.dip2px((Activity)getContext(), 40.0F))) + 2;
        maxHeight = (getPaint().getFontMetrics().descent - getPaint().getFontMetrics().ascent) * (float)(maxSize - 0.5);
        return maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(getLayout() != null) {
            int height = (int) Math.ceil(getMaxLineHeight(getText().toString())) + getCompoundPaddingTop() + getCompoundPaddingBottom() + 1;
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }
}
