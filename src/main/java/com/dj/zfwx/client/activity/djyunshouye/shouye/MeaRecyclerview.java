/*
 * A RecyclerView that always measures its height against a very large AT_MOST limit while passing
 * the width spec through unchanged. The constructors only pass through to RecyclerView.
 */
package com.dj.zfwx.client.activity.djyunshouye.shouye;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 以足够大的 AT_MOST 高度重新测量，使 RecyclerView 的高度随内容撑开
 */
public class MeaRecyclerview extends RecyclerView {

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in 30 bits.
        // Integer.MAX_VALUE >> 2 is 536870911, which fits under the 1073741823 limit.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    public MeaRecyclerview(@NonNull Context context) {
        super(context);
    }

    public MeaRecyclerview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MeaRecyclerview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
