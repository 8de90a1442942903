/*
 * Paints the source through a rounded-rectangle shape onto a new ARGB bitmap of the same size,
 * leaving the cut corners transparent, and names the result by radius for Picasso's cache.
 */
package com.dj.zfwx.client.activity.face.custom;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds the corners of the image by the given radius in pixels.
 */
public class RoundTransform implements Transformation {

    private final int radius;

    public RoundTransform(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        if (result != source) {
            // The result is always a new bitmap, so the source is recycled, as Picasso expects
            // when a transformation returns a different one.
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "round_" + radius;
    }
}
