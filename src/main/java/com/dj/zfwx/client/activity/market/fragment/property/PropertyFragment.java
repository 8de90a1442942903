package com.dj.zfwx.client.activity.market.fragment.property;

import android.os.Bundle;
import android.view.View;

import com.dj.zfwx.client.activity.market.fragment.LazyFragment;

/**
 * Base of the finance pages. Its root view takes every touch (onTouch), so touches do not fall
 * through to a page below it in the same container.
 */
public abstract class PropertyFragment extends LazyFragment implements View.OnTouchListener {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnTouchListener(this);
    }
}
