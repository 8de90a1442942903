/*
 * Draws a column of strings around mCurrentItem and turns vertical drags into index changes.
 * mOffset shifts the whole column in pixels. A drag adds to it, and each time it passes half a
 * row, moveBy shifts the index while mOffset is pulled back by whole rows, so the text does not
 * jump. Release resets mOffset and reports the index.
 */
package com.dj.zfwx.client.activity.market.view.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: shows a column of strings with the selected one in the middle. Dragging moves the
 * column; on release it settles on the nearest item and tells the listener. It wraps around
 * unless setNotLoop was called.
 */
public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private List<String> mList = new ArrayList<String>();
    private LoopListener mListener;
    private boolean mLoop = true;
    private int mCurrentItem;
    private float mOffset;
    private float mLastY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mItemHeight;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mItemHeight = 36 * density;
        mPaint.setTextSize(15 * density);
        mPaint.setColor(0xFFAFAFAF);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mCenterPaint.setTextSize(17 * density);
        mCenterPaint.setColor(Color.BLACK);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Keeps the given list itself rather than a copy, and returns to the first item without
     * calling the listener.
     */
    public void setList(List<String> list) {
        mList = list;
        mCurrentItem = 0;
        mOffset = 0;
        invalidate();
    }

    public void setNotLoop() {
        mLoop = false;
    }

    public void setListener(LoopListener listener) {
        mListener = listener;
    }

    /** Turns the wheel to item and tells the listener, as a finger's turn does. */
    public void setCurrentItem(int item) {
        mCurrentItem = item;
        mOffset = 0;
        invalidate();
        if (mListener != null && mList.size() > 0) {
            mListener.onItemSelect(mCurrentItem);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of height; resolveSize lets the parent's spec override it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (mItemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = mList.size();
        if (size == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // i runs from -3 to 3: one row beyond each edge of the five visible, ready to slide into
        // view during a drag.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = mCurrentItem + i;
            if (mLoop) {
                // Java's % keeps the sign, hence the double use: item 0, i = -2, size 10 gives (-2
                // + 10) % 10 = 8.
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + i * mItemHeight + mOffset;
            Paint paint = i == 0 ? mCenterPaint : mPaint;
            // ascent is negative, so this puts the middle of the text on y.
            canvas.drawText(mList.get(index), x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // Dragging up makes steps positive. With 72px rows and mOffset -40, steps =
                // round(0.56) = 1, and mOffset then becomes 32.
                int steps = Math.round(-mOffset / mItemHeight);
                if (steps != 0) {
                    int moved = moveBy(steps);
                    // If the list end cut the move short, the leftover offset is dropped, so the
                    // column stops at the first or last item.
                    mOffset = moved == steps ? mOffset + steps * mItemHeight : 0;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mOffset = 0;
                invalidate();
                // Reported on every release, even when the index did not change.
                if (mListener != null && mList.size() > 0) {
                    mListener.onItemSelect(mCurrentItem);
                }
                break;
        }
        return true;
    }

    /** Moves the selection by steps items and returns how many it really moved. */
    private int moveBy(int steps) {
        int size = mList.size();
        if (size == 0) {
            return 0;
        }
        int item = mCurrentItem + steps;
        if (mLoop) {
            mCurrentItem = ((item % size) + size) % size;
            return steps;
        }
        int old = mCurrentItem;
        // Clamped when not looping: size 5, at 4, steps 2 gives 4 and returns 0.
        mCurrentItem = Math.max(0, Math.min(size - 1, item));
        return mCurrentItem - old;
    }
}
