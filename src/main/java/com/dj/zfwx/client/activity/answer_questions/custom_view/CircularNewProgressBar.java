/*
 * Paints a grey full ring, then a blue arc over it whose length is progress as a share of
 * maxProgress.
 */
package com.dj.zfwx.client.activity.answer_questions.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that shows progress out of maxProgress (100 by default, i.e. a percentage) as an arc
 * drawn clockwise from the top.
 */
public class CircularNewProgressBar extends View {
    protected int maxProgress = 100;
    protected int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircularNewProgressBar(Context context) {
        this(context, null);
    }

    public CircularNewProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate lets progress be set from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval, so insetting by half the stroke keeps it inside the
        // view.
        float half = paint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(0xFFE5E5E5);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFF2932E1);
        // Progress above the maximum is clamped to a full ring, and a maximum of zero or less
        // draws no arc; for example, progress 25 of 100 gives 90 degrees from the top.
        float sweep = maxProgress <= 0 ? 0 : 360f * Math.min(progress, maxProgress) / maxProgress;
        canvas.drawArc(oval, -90, sweep, false, paint);
    }
}
