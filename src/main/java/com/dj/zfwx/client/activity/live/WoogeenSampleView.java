package com.dj.zfwx.client.activity.live;

import android.content.Context;
import android.view.View;

/**
 * View slot for a remote conference video.
 */
public class WoogeenSampleView extends View {

    public WoogeenSampleView(Context context) {
        super(context);
    }
}
