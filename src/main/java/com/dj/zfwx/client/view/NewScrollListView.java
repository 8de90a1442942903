/*
 * A ListView measured with a very large AT_MOST height, so it takes the full height of all its
 * rows instead of scrolling.
 */
package com.dj.zfwx.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NewScrollListView extends ListView{
	private int cachedMeasureSpec = -12;
	
	public NewScrollListView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}

	public NewScrollListView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
	    // -12 marks that the spec has not been built yet; it is built once and reused for every
	    // measure. 536870911 equals Integer.MAX_VALUE >> 2, which fits MeasureSpec's size bits.
	    if (this.cachedMeasureSpec == -12)
	        this.cachedMeasureSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
	    super.onMeasure(widthMeasureSpec, this.cachedMeasureSpec);
	}
}
