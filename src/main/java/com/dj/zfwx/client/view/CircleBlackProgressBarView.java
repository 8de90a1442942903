/*
 * Draws a grey ring, a red arc for progress/max and the percentage text, all at fixed dp positions
 * that the constructor converts to pixels once. setProgress stores the value and invalidates the
 * view, so the next onDraw shows it.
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
 * 惠学 - 亮黑圆圈百分比自定义View
 */
public class CircleBlackProgressBarView extends View {  
	private Paint p;  

    /**
     * Starts at 40, so the view shows 40% until setProgress is called.
     */
    private int progress = 40;  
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
    
    private RectF oval;
    
    public CircleBlackProgressBarView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        pColor = context.getResources().getColor(R.color.lecture_view_prog_grey);
        sColor = context.getResources().getColor(R.color.lecture_view_txt_red);
        tColor = context.getResources().getColor(R.color.lecture_view_txt_grey_s);
        
        p = new Paint();
        oval = new RectF();
        
        // Ring centre (20, 31) dp with radius 19; the arc box (1, 12) to (39, 50) has the same
        // centre and radius, so the red arc lies on top of the ring.
        circle_cx = AndroidUtil.dip2px(context, 20F);  
        circle_cy = AndroidUtil.dip2px(context, 31F);  
        circle_radius = AndroidUtil.dip2px(context, 19F);  
        c_red_top_x = AndroidUtil.dip2px(context, 1F);  
        c_red_top_y = AndroidUtil.dip2px(context, 12F);  
        c_red_bom_x = AndroidUtil.dip2px(context, 39F);  
        c_red_bom_y = AndroidUtil.dip2px(context, 50F); 
        // Text start x for one, two and three digit values; wider strings start further left so
        // they stay centred.
        txt_x1 = AndroidUtil.dip2px(context, 13F);  
        txt_x2 = AndroidUtil.dip2px(context, 9F);
        txt_x3 = AndroidUtil.dip2px(context, 5F);
        txt_y = AndroidUtil.dip2px(context, 36F);  
        strokeWidth_quan = AndroidUtil.dip2px(context, 3F);  
        strokeWidth = AndroidUtil.dip2px(context, 6F);
        textSize = AndroidUtil.dip2px(context, 13F);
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
		p.setAntiAlias(true);
		// setFlags replaces every paint flag with anti-aliasing alone.
		p.setFlags(Paint.ANTI_ALIAS_FLAG);
		p.setColor(pColor);	
		p.setStrokeWidth(strokeWidth_quan);
		p.setStyle(Paint.Style.STROKE);
		
		canvas.drawCircle(circle_cx, circle_cy, circle_radius, p);
		
		p.setColor(sColor);
		oval.set(c_red_top_x, c_red_top_y, c_red_bom_x, c_red_bom_y);
		// The sweep starts at 12 o'clock and runs clockwise; for example, progress 40 of max 100
		// gives 0.4 × 360 = 144 degrees.
		canvas.drawArc(oval, -90F, ((float)progress / max) * 360, false, p);
		
		// Reset drops the STROKE style and colours, so the text is drawn with the default fill
		// style.
		p.reset();
		p.setStrokeWidth(strokeWidth);
		p.setTextSize(textSize);
		p.setColor(tColor);
		int txt_x = txt_x1;
		// 0–9 uses txt_x1 (13 dp), 10–99 uses txt_x2 (9 dp), and exactly 100 uses txt_x3 (5 dp);
		// negative values or values over 100 fall back to txt_x1.
		if (progress > 9 && progress < 100) {
			txt_x = txt_x2;
		} else if (progress == 100) {
			txt_x = txt_x3;
		}
		canvas.drawText(progress + "%", txt_x, txt_y, p);
	}
      
    public void setMax(int max) {  
        // Does not invalidate, so a new max shows only on the next redraw.
        this.max = max;  
    }  
  
    public void setProgress(int progress) {  
        this.progress = progress;  
        invalidate();  
    }  
}
