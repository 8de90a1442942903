/*
 * Draws a grey ring and a red progress arc with no text. Unlike the fixed-position ring views, its
 * centre and radius come from the measured width in onSizeChanged. onDraw uses centre, radius and
 * oval from that method, so the view must have been sized before it draws. setProgress stores the
 * value and invalidates the view.
 */
package com.dj.zfwx.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;

/**
 * 惠学 - 红圆圈百分比自定义View, 显示圆而没有百分数的View
 */
public class CircleProgressBarNoNumView extends View {  
	private Paint paint;  
	private RectF oval;
	private int width;
	private int height;
	private int centre;
	private int radius;  
  
    /**
     * Starts at 1, so a sliver of arc shows before any progress is set.
     */
    private int progress = 1;  
    private int max = 100;  
    // 灰色背景圈颜色
    private int pColor = 0;
    // 深红色扇形进度颜色 
    private int sColor = 0;
    // 中间文字变化颜色 
    private int tColor = 0;
    // 圆心横纵坐标
    private int circle_cx = 0, circle_cy = 0;
    // 圆半径
    private int circle_radius = 0;
    // 扇形外接矩形的左上及右下坐标
    private int c_red_top_x = 0, c_red_top_y = 0, c_red_bom_x = 0, c_red_bom_y = 0;
    // 文字变化时不同的位置
    private int txt_x1 = 0, txt_x2 = 0, txt_x3 = 0;
    private int txt_y = 0;
    private int strokeWidth_quan = 0;
    private int strokeWidth = 0;
    private int textSize = 0;
    
    
    public CircleProgressBarNoNumView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        pColor = context.getResources().getColor(R.color.lecture_view_prog_grey);
        sColor = context.getResources().getColor(R.color.lecture_view_txt_red);
        tColor = context.getResources().getColor(R.color.lecture_view_txt_black);
        
        paint = new Paint();
        
        circle_cx = AndroidUtil.dip2px(context, 23F);  
        circle_cy = AndroidUtil.dip2px(context, 31F);  
        circle_radius = AndroidUtil.dip2px(context, 19F);  
        c_red_top_x = AndroidUtil.dip2px(context, 4F);  
        c_red_top_y = AndroidUtil.dip2px(context, 12F);  
        c_red_bom_x = AndroidUtil.dip2px(context, 42F);  
        c_red_bom_y = AndroidUtil.dip2px(context, 50F); 
        strokeWidth_quan = AndroidUtil.dip2px(context, 3F);  
        strokeWidth = AndroidUtil.dip2px(context, 6F);
    }  
    
    public int getMax() {  
        return max;  
    }  
  
    public int getProgress() {  
        return progress;  
    }  
      
    @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setAntiAlias(true);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(pColor);	
		paint.setStrokeWidth(strokeWidth_quan);
		paint.setStyle(Paint.Style.STROKE);
		
		// Both centre coordinates equal half the width, so in a view taller than it is wide the
		// ring sits in the top square.
		canvas.drawCircle(centre, centre, radius, paint);
		
		paint.setColor(sColor);
		// oval is first created in onSizeChanged; the sweep is progress/max of 360 degrees,
		// clockwise from 12 o'clock.
		canvas.drawArc(oval, -90F, ((float)progress / max) * 360, false, paint);
	}
      
    @Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The sizes are read from the measured dimensions; only the width affects the geometry.
		height = getMeasuredHeight();
		width = getMeasuredWidth();
		centre = width / 2;
		// Insetting by half the ring stroke keeps the stroke inside the view; for example, width
		// 100 and stroke 6 give centre 50, radius 47, oval from 3 to 97, and outer stroke edge 50
		// + 47 + 3 = 100.
		radius = centre - strokeWidth_quan / 2;
		// 用于定义的圆弧的形状和大小的界限
		oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);  
	}

	public void setMax(int max) {  
        this.max = max;  
    }  
  
    /**
     * Negative values or values over max are stored unchecked and feed the sweep angle directly.
     */
    public void setProgress(int progress) {  
        this.progress = progress;  
        invalidate();  
    }  
}
