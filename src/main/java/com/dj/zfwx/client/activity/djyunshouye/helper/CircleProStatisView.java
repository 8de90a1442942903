/*
 * Draws a circular progress indicator: a grey full ring, a red arc running clockwise from the top
 * over progress/max of the circle, and the percentage text inside. All geometry is computed once
 * in the constructor through AndroidUtil.dip2px, so the drawing does not follow the view's
 * measured size. setProgress stores the value and invalidates so that onDraw repaints. setMax does
 * not invalidate, so a new max appears only on the next redraw.
 */
package com.dj.zfwx.client.activity.djyunshouye.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;

public class CircleProStatisView extends View {

    /**
     * The text placement in onDraw assumes values from 0 to 100, with offsets for 1-9, 10-99 and
     * exactly 100.
     */
    private int progress = 1;
    private int max = 100;
    /**
     * Ring, arc and text colours in that order, loaded in the constructor.
     */
    private int pColor = 0;
    private int sColor = 0;
    private int tColor = 0;
    //圆心x坐标
    private int circle_cx = 0;
    //圆心y坐标
    private int circle_cy = 0;
    //圆环的半径
    private int circle_radius = 0;

    //进度圆，左上角的x坐标
    private int c_red_top_x = 0;
    //进度圆，左上角的y坐标
    private int c_red_top_y = 0;
    //进度圆，右下角的x坐标
    private int c_red_bom_x = 0;
    //进度圆，右下角的y坐标
    private int c_red_bom_y = 0;

    //文字x坐标,用 1,2,3 区别进度 (分别用在1-9，10-99，100)
    private int txt_x1 = 0;
    private int txt_x2 = 0;
    private int txt_x3 = 0;
    //文字y坐标
    private int txt_y = 0;

    /**
     * The stroke width is shared by the ring and the arc, while strokeWidth and textSize apply
     * only to the text.
     */
    private int strokeWidth_quan = 0;
    private int strokeWidth = 0;
    private int textSize = 0;

    // 设置画笔
    private Paint paint;
    private RectF oval;

    public CircleProStatisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = context.getResources();
        pColor = resources.getColor(R.color.lecture_view_prog_grey);
        sColor = resources.getColor(R.color.lecture_view_txt_red);
        tColor = resources.getColor(R.color.lecture_view_txt_black);

        paint = new Paint();
        oval = new RectF();

        // The ring is centred at (23, 31) dp with radius 19 dp. The arc box (4, 12) to (42, 50) dp
        // below is the same circle, since 23±19 and 31±19.
        circle_cx = AndroidUtil.dip2px(context, 23);
        circle_cy = AndroidUtil.dip2px(context, 31);
        circle_radius = AndroidUtil.dip2px(context, 19);

        c_red_top_x = AndroidUtil.dip2px(context, 4);
        c_red_top_y = AndroidUtil.dip2px(context, 12);
        c_red_bom_x = AndroidUtil.dip2px(context, 42);
        c_red_bom_y = AndroidUtil.dip2px(context, 50);

        txt_x1 = AndroidUtil.dip2px(context, 15);
        txt_x2 = AndroidUtil.dip2px(context, 12);
        txt_x3 = AndroidUtil.dip2px(context, 8);
        txt_y = AndroidUtil.dip2px(context, 36);

        strokeWidth_quan = AndroidUtil.dip2px(context, 3);
        strokeWidth = AndroidUtil.dip2px(context, 6);
        textSize = AndroidUtil.dip2px(context, 13);
    }

    public int getMax() {
        return this.max;
    }

    public int getProgress() {
        return this.progress;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        // setFlags replaces all paint flags, leaving anti-aliasing as the only one set.
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(pColor);
        paint.setStrokeWidth(strokeWidth_quan);
        paint.setStyle(Paint.Style.STROKE);
        //画出最底层的灰色圆环
        canvas.drawCircle(circle_cx, circle_cy, circle_radius, paint);
        paint.setColor(sColor);
        oval.set(c_red_top_x, c_red_top_y, c_red_bom_x, c_red_bom_y);
        // 从顶部开始画红色进度弧
        canvas.drawArc(oval, -90.0F, (float) this.progress / this.max * 360.0F, false, paint);

        //重置画笔
        paint.reset();
        //画分数
        paint.setStrokeWidth(strokeWidth);
        paint.setTextSize(textSize);
        paint.setColor(tColor);
        // A smaller x for longer numbers keeps the text roughly centred: 15 dp for one digit, 12
        // dp for two and 8 dp for 100. Zero, negative values and values above 100 fall back to the
        // one-digit offset.
        int txt_x = txt_x1;
        if (progress > 9 && progress < 100) {
            txt_x = txt_x2;
        } else if (progress == 100) {
            txt_x = txt_x3;
        }
        canvas.drawText(this.progress + "%", txt_x, txt_y, paint);
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // invalidate schedules onDraw so the new progress shows.
        invalidate();
    }
}
