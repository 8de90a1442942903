/*
 * Draws a grey full ring, then a blue arc clockwise from the top whose sweep follows the stored
 * percentage, then the truncated number centred inside.
 */
package com.dj.zfwx.client.activity.djyunshouye.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download ring: an arc for the percentage (0 to 100) with the whole percent written inside.
 */
public class CirclePercentView extends View {
    private float percentage;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
        // postInvalidate lets progress callbacks on a worker thread request a redraw.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the 2 dp stroke so the ring is not clipped at the view's
        // edges.
        float half = paint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFE5E5E5);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFF2932E1);
        // -90 degrees is twelve o'clock; 25 gives a 90 degree sweep, and values above 100 are
        // capped at a full circle.
        canvas.drawArc(oval, -90, 360f * Math.min(percentage, 100f) / 100f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(getHeight() / 4f);
        // Subtracting the average of descent and ascent moves the baseline so the text is
        // vertically centred; 99.9 shows as 99%.
        canvas.drawText((int) percentage + "%", getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
