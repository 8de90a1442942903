/*
 * Keeps a shown year and month (1 to 12) and a 42-cell array of dates that fillDate rebuilds
 * whenever the month changes; onDraw paints the cells and onTouchEvent maps a tap back to one. The
 * constructor starts on the current month and calls fillDate, so changeDate is already called once
 * during construction. leftSlide and rightSlide step the month with year rollover before
 * refilling.
 */
package com.dj.zfwx.client.activity.review;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * One month drawn as a 6 x 7 grid starting on Sunday; the leading and trailing days of the
 * neighbouring months are drawn grey. A tapped cell is reported through clickDate; paging with
 * leftSlide / rightSlide moves one month and reports the month shown through changeDate.
 */
public class CalendarCard extends View {

    public interface OnCellClickListener {
        void clickDate(CustomDate date);

        void changeDate(CustomDate date);
    }

    private static final int ROWS = 6;
    private static final int COLS = 7;

    private final OnCellClickListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final CustomDate[] cells = new CustomDate[ROWS * COLS];
    private int showYear;
    private int showMonth;
    private float downX;
    private float downY;

    public CalendarCard(Context context, OnCellClickListener listener) {
        super(context);
        this.listener = listener;
        Calendar c = Calendar.getInstance();
        showYear = c.get(Calendar.YEAR);
        showMonth = c.get(Calendar.MONTH) + 1;
        fillDate();
    }

    private void fillDate() {
        Calendar c = Calendar.getInstance();
        // clear() drops the time fields; Calendar months start at 0, hence showMonth - 1.
        c.clear();
        c.set(showYear, showMonth - 1, 1);
        // Step back to the Sunday that opens the first row.
        c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        // With the 1st on a Wednesday (DAY_OF_WEEK 4, SUNDAY 1), the grid starts 3 days earlier.
        // 42 cells cover the worst case of 6 leading days plus 31, with the rest spilling into the
        // next month.
        for (int i = 0; i < cells.length; i++) {
            cells[i] = new CustomDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                    c.get(Calendar.DAY_OF_MONTH));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        if (listener != null) {
            listener.changeDate(new CustomDate(showYear, showMonth, 1));
        }
        invalidate();
    }

    public void leftSlide() {
        // January steps to month 0, which wraps to December of the year before.
        if (--showMonth < 1) {
            showMonth = 12;
            showYear--;
        }
        fillDate();
    }

    public void rightSlide() {
        if (++showMonth > 12) {
            showMonth = 1;
            showYear++;
        }
        fillDate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / (float) COLS;
        float cellH = getHeight() / (float) ROWS;
        paint.setTextSize(cellH / 3);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < cells.length; i++) {
            CustomDate d = cells[i];
            // Cells of the neighbouring months carry a different month number, so they are greyed.
            paint.setColor(d.getMonth() == showMonth ? Color.BLACK : Color.LTGRAY);
            float x = (i % COLS + 0.5f) * cellW;
            float y = (i / COLS + 0.5f) * cellH - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(String.valueOf(d.getDay()), x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Taking the down event is what makes the view receive the matching up event.
                return true;
            case MotionEvent.ACTION_UP:
                // Only a tap (not a swipe of the pager) picks a cell.
                if (Math.abs(event.getX() - downX) < 20 && Math.abs(event.getY() - downY) < 20
                        && getWidth() > 0 && getHeight() > 0) {
                    // The cell comes from the down point: on a 700px-wide view each column is
                    // 100px, so downX 250 gives column 2.
                    int col = (int) (downX / (getWidth() / (float) COLS));
                    int row = (int) (downY / (getHeight() / (float) ROWS));
                    int index = row * COLS + col;
                    if (index >= 0 && index < cells.length && listener != null) {
                        listener.clickDate(cells[index]);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
