/*
 * Draws at a height taken from the font metrics, so the verticalAlignment given to the constructor
 * does not change where the image is placed.
 */
package com.dj.zfwx.client.activity.fullsetcourses.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** Image span from a drawable resource, drawn centred on the text line. */
public class CenterAlignImageSpan1 extends ImageSpan {

    public CenterAlignImageSpan1(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Text centre is y+(ascent+descent)/2, minus half the image height: y 100, ascent -30,
        // descent 10, bottom 20 gives 90-10=80, so the image spans 80 to 100.
        int transY = (fm.descent + y + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
