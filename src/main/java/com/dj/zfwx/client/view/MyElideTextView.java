/*
 * Draws a line in the current text colour across the view's measured box, beneath the text, to
 * mark the text as struck out. The line runs diagonally from the top-left corner to the
 * bottom-right corner, or horizontally through the middle after setElideHorizontalLine(true). The
 * stroke is 1 dp wide.
 */
package com.dj.zfwx.client.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.dj.zfwx.client.util.AndroidUtil;

public class MyElideTextView extends TextView{
	private Paint mPaint; 
	private int mWidth;  
	private int mHeight; 
	private boolean mIsHorizontal = false;

	public MyElideTextView(Context context) {
		super(context);
		init();
	}


	public MyElideTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MyElideTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}


	private void init() {
		mPaint = new Paint();
	}

	@Override  
	protected void onDraw(Canvas canvas) {   
		canvas.save();   
		int color = getCurrentTextColor();   
		mPaint.setColor(color);
		Log.i("MyeditTextview", mWidth+"---" + mHeight);
		mPaint.setStrokeWidth(AndroidUtil.dip2px(getContext(), 1));
		// Both lines use the size cached in onMeasure, so they span the whole measured box and not
		// just the glyphs.
		if (mIsHorizontal) {   
			canvas.drawLine(0, mHeight / 2, mWidth, mHeight / 2, mPaint);// 绘制横线  
		}else {
			canvas.drawLine(0, 0, mWidth, mHeight, mPaint);// 绘制斜线  
		}
		// The line is drawn before the text, so the text paints over it.
		super.onDraw(canvas);   
	} 


	@Override  
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {   
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);   
		// These sizes come from the measured size, so under WRAP_CONTENT they
		// match the text size.
		mWidth = getMeasuredWidth();   
		mHeight = getMeasuredHeight();    
	}  

	/**
	 * 是否绘制水平线
	 * @param isHorizontal
	 */
	public void setElideHorizontalLine(boolean isHorizontal) {   
		mIsHorizontal = isHorizontal;   
		// Calling invalidate redraws the view so the change of line shows at once.
		invalidate();  
	}

	@Override
	public void setTextColor(ColorStateList colors) {
		super.setTextColor(colors);
	}
}
