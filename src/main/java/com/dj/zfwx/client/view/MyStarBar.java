/*
 * Draws a row of starCount stars whose size, spacing, empty image and fill image come from
 * RatingBar XML attributes. The fill image is rasterised once and used as a BitmapShader, so
 * drawing a rectangle shows the filled star, and a narrower rectangle shows part of it.
 * setStarMark rounds the mark, notifies the listener and redraws. Touches are consumed but never
 * change the mark.
 */
package com.dj.zfwx.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dj.zfwx.client.activity.R;

/**
 * 自定义的星级评分控件
 */
public class MyStarBar extends View {
	/** 星星之间的间隔 */
	private int starDistance = 0;

	/** 星星的大小 */
	private int starSize;
	
	/** 星级数，默认是五颗星 */
	private int starCount = 5;

	/** star填充部分资源 */
	private Bitmap starFillBitmap;
	
	/** star未填充部分资源 */
	private Drawable starEmptyDrawable;
	
	/** 当前星级 */
	private float starMark = 0;
	
	/** 显示的画笔 */
	private Paint paint;
	
	/** 监听星级改变的接口 */
	private OnStarChangeListener onStarChangeListener;
	
	/** 评分是否是整星的 */
	private boolean integerMark = false;
	
	public MyStarBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		setClickable(true);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
		// starSize has to be read before the fill drawable is converted, because the bitmap is
		// created at that size.
		starDistance = (int) array.getDimension(R.styleable.RatingBar_starDistance, 0);
		starSize = (int) array.getDimension(R.styleable.RatingBar_starSize, 20);
		starEmptyDrawable = array.getDrawable(R.styleable.RatingBar_starEmpty);
		starFillBitmap = drawableToBitmap(array.getDrawable(R.styleable.RatingBar_starFill));
		array.recycle();
		paint = new Paint();
		paint.setAntiAlias(true);
		// With CLAMP the shader stays anchored at the canvas origin, so onDraw translates the
		// canvas to place the full image on each star.
		paint.setShader(new BitmapShader(starFillBitmap,Shader.TileMode.CLAMP,Shader.TileMode.CLAMP));
	}

	public void setIntegerMark(boolean integerMark){
		this.integerMark = integerMark;
	}
	
	public float getStarMark(){
		return starMark;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(starFillBitmap == null || starEmptyDrawable == null)
			return;
		
		// Star i's left edge is i*(starDistance+starSize); with a size of 20 and a distance of 5,
		// the stars start at 0, 25, 50 and so on.
		for (int i = 0; i < starCount; i++) {
			// 绘制空的星星
			starEmptyDrawable.setBounds(i*(starDistance + starSize), 0, i*(starDistance + starSize)+starSize, starSize);
			starEmptyDrawable.draw(canvas);
		}
		if(starMark > 1){ //若星级大于1，则填充部分绘制从第一颗星开始
			canvas.drawRect(0, 0, starSize, starSize, paint);
			// For a whole mark such as 3.0, star 0 is filled and the loop fills stars 1 and 2.
			if((starMark - (int)starMark) == 0){
				for(int i=1; i<starMark; i++){
					canvas.translate(starDistance+starSize, 0);
					canvas.drawRect(0, 0, starSize, starSize, paint);
				}
			}else{
				// For 3.5, the loop runs for i = 1 and 2, giving full stars 0 to 2. The last
				// rectangle then covers half of star 3, using the fraction rounded to tenths.
				for(int i=1; i<(starMark-1); i++){
					canvas.translate(starDistance+starSize, 0);
					canvas.drawRect(0, 0, starSize, starSize, paint);
				}
				canvas.translate(starDistance+starSize, 0);
				canvas.drawRect(0, 0, (Math.round((starMark - (int)starMark)*10) * 1f/10)*starSize, starSize, paint);
			}
		}else{//若星级小于1，则填充部分绘制从第0颗星开始
			// A mark of at most 1 fills that fraction of star 0, e.g. 0.6 fills 60% of its width;
			// a mark of exactly 1 fills it fully.
			canvas.drawRect(0, 0, starSize*starMark, starSize, paint);
		}
	}
	
	/**
	 * 需要根据星星的大小，星星间的间隔，星星的数量，设定整个控件的大小
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size computed below replaces whatever the parent's specs produced. With a size of
		// 20, a distance of 5 and 5 stars, the view is 120 × 20.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 控件的宽度是控件内所有的星星宽度之和，和星星间的间隔宽度之和
		setMeasuredDimension(starSize * starCount + starDistance * (starCount - 1), starSize);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch is consumed, so parents never receive it, and the mark stays as it was.
		return true;
	}
	
	/**
	 * 设置星级
	 * @param starMark 星级
	 */
	public void setStarMark(float starMark) {
		// In whole-star mode the value is rounded up (2.1 becomes 3); otherwise it is rounded to
		// tenths (2.46 becomes 2.5). The listener receives the stored value.
		if(integerMark){
			this.starMark  = (int)Math.ceil(starMark);
		}else{
			this.starMark = Math.round(starMark * 10) * 1f /10;
		}
		if(onStarChangeListener != null)
			onStarChangeListener.onStarChange(this.starMark);
		invalidate();
	}
	
	/**
	 * 设置监听
	 * @param onStarChangeListener
	 */
	public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
		this.onStarChangeListener = onStarChangeListener;
	}
	
	
	public MyStarBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}


	/**
	 * 星级改变的监听接口类
	 */
	public interface OnStarChangeListener {
		/** 星级改变的时候，通知监听者 */
		void onStarChange(float mark);
	}
	
	/**
	 * 将drawable转换成Bitmap
	 * @param drawable
	 * @return
	 */
	private Bitmap drawableToBitmap(Drawable drawable){
		if(drawable == null)
			return null;
		// The drawable is scaled into a starSize square ARGB_8888 bitmap; a null drawable gives
		// null.
		Bitmap bitmap = Bitmap.createBitmap(starSize, starSize, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, starSize, starSize);
		drawable.draw(canvas);
		return bitmap;
	}
}
