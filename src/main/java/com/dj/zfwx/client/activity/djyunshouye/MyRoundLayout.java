/*
 * A RelativeLayout whose outline is a rounded rectangle with an 8 dp radius. It clips drawing to
 * that outline, so the children's corners are cut to match.
 */
package com.dj.zfwx.client.activity.djyunshouye;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

/**
 * Layout that clips its children (the home banner) to rounded corners.
 */
public class MyRoundLayout extends RelativeLayout {

    public MyRoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float radius = 8 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the view's current width and height each time the outline is requested. At
                // density 2, for example, the radius is 16 px.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
