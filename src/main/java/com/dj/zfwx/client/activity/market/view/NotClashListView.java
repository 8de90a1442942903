/*
 * ListView that always measures its height with an AT_MOST bound of Integer.MAX_VALUE >> 2, the
 * largest size a MeasureSpec can carry, so it lays out every row at full height.
 */
package com.dj.zfwx.client.activity.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NotClashListView extends ListView {
	private int mPosition;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度使用 AT_MOST 的最大值 使列表展开显示全部条目
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	public NotClashListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NotClashListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NotClashListView(Context context) {
		super(context);
	}
}
