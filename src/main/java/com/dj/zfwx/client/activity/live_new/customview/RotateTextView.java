/*
 * Draws a filled right triangle in the view's top-left corner, with both legs equal to the
 * measured width, and over it a short label turned 45 degrees counterclockwise and sized from that
 * width. The label comes from its own text field, separate from the text TextView draws in
 * super.onDraw.
 */
package com.dj.zfwx.client.activity.live_new.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.TextView;

public class RotateTextView extends TextView{
    private Paint bgPaint,textPaint;
    /**
     * Set only through setText(String); calls that pass a String pick this overload, not
     * TextView's.
     */
    private String text = "";
    public RotateTextView(Context context) {
        this(context,null);
    }
    public RotateTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RotateTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(Color.parseColor("#1A78FA"));
        bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.YELLOW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();

        Path path = new Path();
        path.moveTo(0,0);
        path.lineTo(0,width);
        path.lineTo(width,0);
        path.close();

        canvas.drawPath(path, bgPaint);

        // For width 100 the triangle runs through (0,0), (0,100) and (100,0). The canvas then
        // turns about (100,100), and text of size 23 is drawn at (63,20) in the turned
        // coordinates.
        canvas.rotate(-45,width,width);

        textPaint.setTextSize((int) (width * 0.23)); //设置字体大小
        canvas.drawText(text, (int) (width * 0.63), (int) (width * 0.2), textPaint);
    }

    @Override
    public void setBackgroundColor(int color) {
        bgPaint.setColor(color);
        invalidate();
    }

    public void setText(String text){
        this.text = text;
        invalidate();
    }

    @Override
    public void setTextColor(int color){
        textPaint.setColor(color);
        invalidate();
    }
}
