/*
 * ListView that, while mIsMeasure is true (the default), measures itself tall enough for every row
 * instead of using the height its parent offers.
 */
package com.dj.zfwx.client.activity.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MeasureListView extends ListView {
	private boolean mIsMeasure = true;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度使用 AT_MOST 的最大值 使列表展开显示全部条目
		if (mIsMeasure) {
			// Shifting right by 2 keeps the size within the 30 bits a MeasureSpec reserves for
			// size, since its top two bits hold the mode.
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setIsMeasure(boolean isMeasure) {
		mIsMeasure = isMeasure;
		// invalidate only requests a redraw, so the new mode is used at the next measure pass.
		invalidate();
	}

	public MeasureListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MeasureListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MeasureListView(Context context) {
		super(context);
	}
}
