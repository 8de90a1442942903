/*
 * Clips the image's drawing to a rounded rectangle the size of the view. The corner radius is 5
 * dp, fixed when the view is built.
 */
package com.dj.zfwx.client.activity.dianvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn with rounded corners (course covers in message lists).
 */
public class RoundImageViewRadiu extends ImageView {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public RoundImageViewRadiu(Context context) {
        this(context, null);
    }

    public RoundImageViewRadiu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageViewRadiu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converted to pixels once: at density 3.0 the radius is 15 px.
        radius = 5 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save and restore bracket the clip so it applies only to the image, not to later drawing
        // on the canvas. The path and rect are reused so no objects are allocated per draw.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
