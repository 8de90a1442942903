/*
 * Draws a pie-style progress ring: a full disc in mTotalColor, a wedge in mSectorColor that starts
 * at the top and sweeps clockwise by the share set through setPercentage, then a white disc over
 * the center. onDraw recomputes the center and radii from the current size on every pass, so the
 * ring follows resizes. setPercentage only stores the end angle and asks for a redraw.
 */
package com.dj.zfwx.client.activity.voiceroom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressImageView extends View {

    //总进度颜色
    private int mTotalColor = Color.parseColor("#ff7c7c");
    //扇形进度颜色
    private int mSectorColor = Color.parseColor("#5293ff");

    private Paint mPaint;
    private float mInnerRadius;
    private float mOuterRadius;
    private float centerX;
    private float centerY;
    private Path mPath;
    /**
     * Equal to mStartAngle until setPercentage runs, so the wedge starts out empty. Angles are in
     * degrees; on the canvas -90 points straight up and larger values turn clockwise.
     */
    private float mEndAngle = -90;//终点角度
    private final static float mStartAngle = -90;//起始角度
    private float mSweepAngle = 0;
    private float mCircleWidth = 0;
    public ProgressImageView(Context context) {
        super(context);
        init(context);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 获取扇形裁剪区域
     *
     * @param canvas
     * @param startAngle
     */
    private void getSectorClip(Canvas canvas, float startAngle) {
        // Builds the triangle from the center to the rim points at startAngle and mEndAngle, then
        // adds the arc between them. A fill closes the arc along its chord, so for a sweep under
        // 180° the two pieces together cover the wedge.
        mPaint.setColor(mSectorColor);
        Path path = new Path();
        path.moveTo(centerX, centerY);

        path.lineTo((float) (centerX + mOuterRadius * Math.cos(startAngle * Math.PI / 180)), (float) (centerY + mOuterRadius * Math.sin(startAngle * Math.PI / 180)));//起始角度
        path.lineTo((float) (centerX + mOuterRadius * Math.cos(mEndAngle * Math.PI / 180)), (float) (centerY + mOuterRadius * Math.sin(mEndAngle * Math.PI / 180)));//终止角度
        path.close();//封闭区域
        path.addArc(new RectF(centerX - mOuterRadius, centerY - mOuterRadius, centerX + mOuterRadius, centerY + mOuterRadius), startAngle, (mEndAngle - startAngle));
        canvas.drawPath(path, mPaint);
    }


    private void init(Context context) {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);//实心
        mPath = new Path();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        centerX = getWidth() / 2f;
        centerY = getHeight() / 2f;
        // The outer radius is half the smaller side so the disc fits; e.g. a 200x120 view gives
        // center (100, 60), outer radius 60 and inner radius 24.
        if (centerX < centerY) {
            mOuterRadius = centerX;
        }else{
            mOuterRadius = centerY;
        }
        mInnerRadius = mOuterRadius * 2 / 5;

        mPaint.setColor(mTotalColor);
        //画大圆
        mPath.addCircle(centerX, centerY, mOuterRadius, Path.Direction.CCW);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        // mPath is reused, so it is reset after each draw; otherwise circles would pile up in it
        // across frames.
        mPath.reset();
        //画圆扇形
        getSectorClip(canvas, mStartAngle);
        //画内部小圆圈
        mPaint.setColor(Color.WHITE);
        mPath.addCircle(centerX, centerY, mInnerRadius, Path.Direction.CCW);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        mPath.reset();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCircleWidth(int width){
        this.mCircleWidth = width;
        invalidate();
    }

    /**
     * @param totalSize 总大小
     * @param selSize   当前的量
     */
    public void setPercentage(float totalSize, float selSize) {

        // Clamps to a full circle; e.g. (200, 50) gives 0.25, a 90° sweep and mEndAngle 0 (three
        // o'clock), while (200, 300) gives 360° and mEndAngle 270. postInvalidate lets this be
        // called off the UI thread.
        if (selSize > totalSize) {
            selSize = totalSize;
        }
        float percentage = selSize / totalSize;
        mSweepAngle = percentage * 360;
        mEndAngle = mSweepAngle + mStartAngle;
        postInvalidate();
    }
}
