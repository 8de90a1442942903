/*
 * Moves a child view in step with an AppBarLayout in a CoordinatorLayout. The child depends on any
 * AppBarLayout sibling, and whenever that bar moves the child is translated down by the absolute
 * value of the bar's top offset.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 自定义Behavior
 * 1.确定所依赖的View
 * 2. 当所依赖的View发生变化
 */

public class FootBehavior extends CoordinatorLayout.Behavior<View> {

    public FootBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Only an AppBarLayout counts as a dependency, so changes in other siblings do not move
        // the child.
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        //当所依赖的View发生变化时候回调的方法
        child.setTranslationY(Math.abs(dependency.getTop()));
        // If the bar's top is -120 px the child is shifted 120 px down; returning true reports
        // that the child's position changed.
        return true;
    }
}
