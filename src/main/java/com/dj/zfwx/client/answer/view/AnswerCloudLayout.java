/*
 * Lays out one clickable TextView per answer at random spots inside a FrameLayout, forming a tag
 * cloud. The first global-layout callback reads the measured size and builds the cloud once.
 * computePositions splits the width into one column slot per answer and the height into three row
 * slots per answer. placeTextView then draws and removes a random slot of each kind per label,
 * keeps it within the bounds and sets it as top-left margins. A layout built with a parentView
 * takes the parent's row list instead of making its own. Touches are intercepted, mapped back
 * through the running animation's matrix and replayed as a synthetic tap, so the label under the
 * untransformed point gets the click.
 */
package com.dj.zfwx.client.answer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dj.zfwx.client.answer.AnswerDetailActivity;
import com.dj.zfwx.client.bean.key_value;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 标签云布局类
 *
 */
@SuppressLint("NewApi")
public class AnswerCloudLayout extends FrameLayout
        implements ViewTreeObserver.OnGlobalLayoutListener {
    private int layoutWidth;
    private int layoutHeight;
    /**
     * Touch point after inverse animation mapping, used as the synthetic tap position. It keeps
     * its previous value when the matrix cannot be inverted.
     */
    private float hitX;
    private float hitY;
    /**
     * Free slot lists. Each placed label removes one entry from each list, so a slot is used at
     * most once and each list must hold at least as many entries as there are answers.
     */
    private List<Integer> xPositions;
    private List<Integer> yPositions;
    private int xStep;
    private int yStep;
    /**
     * Flipped on each ACTION_DOWN that reaches onTouchEvent. While true the layout intercepts
     * downs; while false, downs go straight to the children.
     */
    private boolean touchEnabled = true;
    /**
     * Timestamp for synthetic events. It starts at construction time and advances only by 10 ms
     * per replayed tap, not with the clock.
     */
    long lastEventTime = SystemClock.uptimeMillis();
    // 初始化标志，这个标志保证这个类在new的过程中只被调用一次。
    private boolean pending = true;
    // 随机数
    private Random random = new Random();
    // 字体大小控制
    private int maxTextSize = 18;
    private int minTextSize = 15;
    /**
     * Supplies shared row slots for a nested cloud, and receives every touch event when mode is 2.
     */
    private AnswerCloudLayout parentView;
    private Context context;
    private ArrayList<key_value> answers;
    int mode;


    public AnswerCloudLayout(Context context, int mode,AnswerCloudLayout parentView,ArrayList<key_value>answers) {
        super(context);
    	// The listener fires after layout, when getWidth and getHeight hold the measured size.
    	registerLayoutListener();
        this.context = context;
        this.mode = mode;
        this.parentView = parentView;
        this.answers = answers;
    }

    // 将触摸点按当前动画的变换矩阵反算回布局坐标
    private void mapTouchPoint(float x, float y) {
        Transformation transformation = new Transformation();
        // Samples the current animation at the drawing time. getAnimation must return an animation
        // here.
        getAnimation().getTransformation(getDrawingTime(), transformation);
        Matrix matrix = transformation.getMatrix();
        int left = getLeft();
        int top = getTop();
        // The matrix works relative to the view's left/top, so the point is shifted into that
        // frame, inverted, then shifted back. For example, with left 100 and a 2x scale, touch x
        // 300 gives offset 200, inverse 100 and hitX 200.
        float offsetX = x - left;
        float offsetY = y - top;
        Matrix inverse = new Matrix();
        if (matrix.invert(inverse)) {
            float[] touchPoint = { offsetX, offsetY };
            float[] mappedPoint = { 0.0F, 0.0F };
            inverse.mapPoints(mappedPoint, touchPoint);
            this.hitX = (mappedPoint[0] + left);
            this.hitY = (mappedPoint[1] + top);
        }
    }
    
    // 创建TextView
    public TextView createTextView(int i) {
        TextView tv = new TextView(getContext());
        // nextInt(4) yields 0..3, so sizes run from 15 to 18. setTextSize(float) takes sp units.
        int textSize = minTextSize + random.nextInt(maxTextSize - minTextSize + 1);
        tv.setTextSize(textSize);
        tv.setText(this.answers.get(i).questionName);// 标题內容
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        // TextView_lp 是宽和高
        FrameLayout.LayoutParams TextView_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
        		FrameLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(TextView_lp);
        return tv;
    }


    @SuppressLint("NewApi")
	public void computePositions() {
        xPositions = new LinkedList<Integer>();
        // Integer division needs a non-empty answers list. For example, width 600 with 4 answers
        // gives xStep 150 and columns 0, 150, 300 and 450.
        xStep = (layoutWidth / this.answers.size());
        for (int i = 0; i < this.answers.size(); i++) {
            xPositions.add(Integer.valueOf(xStep * i));
        }
        // Three row slots per answer. For example, height 480 with 4 answers gives yStep 40 and
        // rows 0, 40 … 440, leaving two spare rows per label.
        yStep = (layoutHeight / (this.answers.size() * 3));
        if (this.parentView == null) {
        	yPositions = new LinkedList<Integer>();
            for (int j = 0; j < (this.answers.size()*3); j++) {
                yPositions.add(Integer.valueOf(yStep * j));
            }
        } else {
            // The same list object is shared, so rows taken here also disappear from the parent.
            // The parent must compute its positions first.
            yPositions = this.parentView.getList();
        }

    }

    // TextView.getPaint().measureText().计算文字的长度。在标签云布局中必须保证每一个标题都完全展示在屏幕上
    public int measureTextWidth(TextView tv, int position) {
        // Uses the TextView's paint, which already carries the random size from createTextView.
        // Rounding up keeps the width from undershooting.
        return (int) Math.ceil(tv.getPaint().measureText(this.answers.get(position).questionName));
    }
    public void registerLayoutListener() {
    	getViewTreeObserver().addOnGlobalLayoutListener(this);
    }
    public List<Integer> getList(){
    	// Returns the live list, which nested layouts consume.
    	return yPositions;
    }

    public void getViewParams() {
        // Runs on every global layout, but placement uses the size only on the first pass.
        this.layoutWidth = getWidth();
        this.layoutHeight = getHeight();
    }

    public void setRandomColor(TextView tv, int[] tv_vg) {
        int num = random.nextInt(4);
        int color = 0;
        // 以下为随机生成的颜色供参考
        switch (num) {
            case 0:
                color = android.graphics.Color.RED;
                break;
            case 1:
                color = android.graphics.Color.GREEN;
                break;
            case 2:
                color = android.graphics.Color.GRAY;
                break;
            case 3:
                color = android.graphics.Color.BLUE;
                break;
        }
        tv.setTextColor(color);
    }
    
    public LayoutParams placeTextView(TextView textview, int i, int[] i_vg) {
        i_vg[2] = measureTextWidth(textview, i);// 数组i_vg[2]文字框宽度
        i_vg[0] = xPositions.remove(random.nextInt(xPositions.size())).intValue();// 数组i_vg[0]x轴
        i_vg[1] = yPositions.remove(random.nextInt(yPositions.size())).intValue();// 数组i_vg[1]y轴

        // If the label would overflow the right edge, it is moved left so it ends about one step
        // before the edge. For example, width 600, xStep 150, column 450 and text 200 give 650 >
        // 600, so x becomes 250 plus 0..149.
        if (i_vg[0] + i_vg[2] > layoutWidth) {
            int j = random.nextInt(xStep);
            i_vg[0] = j + (layoutWidth - xStep - i_vg[2]);
        }
        // Reached for column 0 or for a label wider than width minus xStep. The label is put near
        // the left edge and allowed to wrap. xStep must be at least 4 for the random bound to be
        // positive.
        if (i_vg[0] <= 0) {
            int j = random.nextInt(xStep / 4);
            textview.setSingleLine(false);
            i_vg[0] = j;
        }
        // Rows within one yStep of the bottom are shifted further down by half to three quarters
        // of xStep.
        if (i_vg[1] > layoutHeight - yStep) {
            int j = (xStep / 2) + random.nextInt(xStep / 4);
            i_vg[1] = (j + i_vg[1]);
        }
        // Reuses the params made in createTextView. Margins act as absolute x/y because
        // FrameLayout children default to top-left.
        FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams) textview.getLayoutParams();
        // x轴i_vg[0],y轴i_vg[1]。
        layoutparams.setMargins(i_vg[0], i_vg[1], 0, 0);
        return layoutparams;
    }
    // 从这个方法开始布局
    public void showRandomStyleText() {
        if (pending) {// 如果已经初始化过一次，就不再初始化。
            pending = false;
            Log.e("showRandomStyleText", "showRandomStyleText");
            // Slots are built once, and the loop then uses up one column and one row per answer.
            computePositions(); 
            for (int i = 0; i < this.answers.size(); i++) {// 各项之间的循环
                int[] i_vg = new int[3];// x、y、宽度
                // // 创建TextView
                TextView textview = createTextView(i);
                // The index tag lets the click handler find the tapped label's answer.
                textview.setTag(i);
                // 设置属性
                LayoutParams layoutparams = placeTextView(textview, i, i_vg);

                // // 随机颜色
                setRandomColor(textview, i_vg);

                // view加入页面 就是将一个个的TextView添加到父布局中
                addView(textview, layoutparams);
                textview.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	Intent intent = new Intent(context, AnswerDetailActivity.class);
   				        intent.putExtra("SEARCHCONTEN", ((TextView)v).getText());
   				        // The answer's id and type are looked up through the tag index, alongside
   				        // the label text.
   				        intent.putExtra("answerID", answers.get((Integer) v.getTag()).answerID);
   				        intent.putExtra("answerType", answers.get((Integer) v.getTag()).answerType);
   				     context.startActivity(intent);
                    }
                });
            }
        }
    }

    
  
	@Override
	public void onGlobalLayout() {
		// The size must be read before placement, because computePositions divides it into slots.
		getViewParams();
		showRandomStyleText();
	}
	// 事件分发 
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.e("ev.getAction", "" + ev.getAction());
        // Returning true on a down while enabled routes the gesture to onTouchEvent instead of the
        // children.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {// 当手指按在屏幕上的那一刻
            if (this.touchEnabled) { 
                Log.e("ev.getAction", ev.getAction() + "true");
                return true;
            } else {
                Log.e("ev.getAction", ev.getAction() + "false");
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        Log.e("onTouchEvent", "" + this.mode);
        if (this.mode == 2) {
            // Forwards the raw event to the parent cloud before handling it here.
            parentView.dispatchTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            float currentX = ev.getX();
            float currentY = ev.getY();
            if (touchEnabled) {
                mapTouchPoint(currentX, currentY);
                MotionEvent downEvent = MotionEvent.obtain(lastEventTime,lastEventTime, MotionEvent.ACTION_DOWN, hitX, hitY, 0);
                lastEventTime = (10L + lastEventTime);
                MotionEvent upEvent = MotionEvent.obtain(lastEventTime,lastEventTime, MotionEvent.ACTION_UP, hitX, hitY, 0);
                // 反向判定条件
                touchEnabled = (!touchEnabled);
                Log.e("seker", "Hit suceess." + currentX + "," + currentY);
                dispatchTouchEvent(downEvent);
                dispatchTouchEvent(upEvent);
                downEvent.recycle();
                upEvent.recycle();
                return true;
            }
            // A down arriving while disabled only turns interception back on for the next down.
            Log.e("seker", "old position" + currentX + "," + currentY);
            // 反向判定条件
            touchEnabled = (!touchEnabled);
            return true;
        }
        return super.onTouchEvent(ev);
    }
     
}
