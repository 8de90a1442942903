/*
 * A RecyclerView grid decoration that spaces items by their column (adapter position modulo
 * spanCount). With includeEdge, it gives outer columns a fixed 10 dp side margin and adds 4 dp to
 * the vertical gaps. Without it, gaps go only between items.
 */
package com.dj.zfwx.client.activity.robot;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.util.AndroidUtil;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    //includeEdge  如果为true了，则四周会有边距
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // Position 7 with spanCount 3 gives column 1. spanCount must not be zero.
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Integer split of the gap: with spanCount 3 and spacing 30, column 1 gets left 30 -
            // 10 = 20 and right 2 * 30 / 3 = 20.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
            if (position < spanCount) { // top edge
                outRect.top = spacing+  AndroidUtil.dip2px(view.getContext() ,4);
            }
            outRect.bottom = spacing+ AndroidUtil.dip2px(view.getContext(),4); // item bottom
            // The computed outer edges are replaced by a fixed 10 dp, so spacing only affects
            // inner edges and vertical gaps in this mode.
            if (column==0){
                outRect.left = AndroidUtil.dip2px(view.getContext(),10);
            }
            if (column==spanCount-1){
                outRect.right = AndroidUtil.dip2px(view.getContext(),10);
            }

        } else {
            // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right of 0/20, 10/10
            // and 20/0, so outer edges stay flush.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            if (position >= spanCount) {
                outRect.top =  spacing+AndroidUtil.dip2px(view.getContext(),4); // item top
            }
        }
    }
}
