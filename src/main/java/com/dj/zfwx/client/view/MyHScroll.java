/*
 * A HorizontalScrollView that follows the finger but stops as soon as it is released, because
 * fling does nothing.
 */
package com.dj.zfwx.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class MyHScroll extends HorizontalScrollView{

	public MyHScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void fling(int velocityX) {
		// 禁用惯性滑动
	} 
}
