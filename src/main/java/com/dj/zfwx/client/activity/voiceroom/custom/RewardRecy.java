/*
 * RecyclerView that takes every move event for itself while leaving down and up events to its
 * children.
 */
package com.dj.zfwx.client.activity.voiceroom.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RewardRecy extends RecyclerView {

    public RewardRecy(Context context) {
        super(context);
    }

    public RewardRecy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardRecy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 按下和抬起交给子视图处理，滑动由列表自身拦截
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                return false;
            case MotionEvent.ACTION_MOVE:
                return true;
        }
        // Other actions, such as cancel, keep the default RecyclerView intercept rules.
        return super.onInterceptTouchEvent(ev);
    }
}
