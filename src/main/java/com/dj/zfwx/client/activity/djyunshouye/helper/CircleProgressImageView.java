/*
 * Draws the image, then a full grey ring, then a blue arc sized by done over total. setPercentage
 * stores the pair and invalidates the view, so onDraw uses the new values on the next frame.
 */
package com.dj.zfwx.client.activity.djyunshouye.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image with a ring around it: the arc shows the studied hours out of the required hours.
 */
public class CircleProgressImageView extends ImageView {
    private float total;
    private float done;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressImageView(Context context) {
        this(context, null);
    }

    public CircleProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setPercentage(float total, float done) {
        this.total = total;
        this.done = done;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = paint.getStrokeWidth() / 2;
        // The oval is inset by half the stroke width so the 6 dp stroke, which is centred on the
        // oval's edge, stays inside the view's bounds.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(0xFFE5E5E5);
        canvas.drawArc(oval, 0, 360, false, paint);
        // When total is 0 or less, only the grey ring shows, and the division below never divides
        // by zero.
        if (total > 0) {
            paint.setColor(0xFF2932E1);
            // Sweeps clockwise from the top (-90 degrees), with done capped at total. With total
            // 40, done 10 sweeps 90 degrees and done 50 sweeps the full 360.
            canvas.drawArc(oval, -90, 360f * Math.min(done, total) / total, false, paint);
        }
    }
}
