/*
 * Pull-to-refresh header that stores the drag offset as the height of an inner layout and uses an
 * integer state to drive the arrow, progress view and hint text. A caller passes finger movement
 * to onMove, which grows or shrinks that height and switches between state 0 and 1 around
 * refreshHeight. onRelease moves to state 2 if the height passed refreshHeight, then animates the
 * height either to refreshHeight or back to zero. setState is the only place the state field is
 * written, and it also updates the visible widgets.
 */
package com.cyletix.recyclerview.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyletix.recyclerview.R;
import com.cyletix.recyclerview.progressindicator.AVLoadingIndicatorView;

public class RefreshHeaderView extends LinearLayout {

	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;
	
	/**
	 * Header phase: 0 below the threshold, 1 past it, 2 refreshing, 3 done. onMove and onRelease
	 * compare it with <= and <, so the numeric order matters.
	 */
	private int state;

	/**
	 * Height the header must exceed for a release to start a refresh; it is also the height the
	 * header rests at while refreshing.
	 */
	public int refreshHeight;
	
	private LinearLayout headerLayout;

	private ImageView arrowImageView;
	private TextView hintTextView;
	private SimpleViewSwitcher progressView;

	protected RefreshHeaderView() {
		super(null);
	}
	
	/**
	 * Animates the header height from its current value to expandHeight over 300 ms, writing each
	 * frame through setVisibleHeight.
	 */
	private void animateVisibleHeight(int expandHeight) {

		ValueAnimator anim = ValueAnimator.ofInt(getVisibleHeight(), expandHeight);
		anim.setDuration(300).start();

		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			public void onAnimationUpdate(ValueAnimator animator) {

				setVisibleHeight((Integer) animator.getAnimatedValue());
			}
		});
		anim.start();
	}
	
	/**
	 * Acts only when the header is already open or the delta is positive, so a negative delta on a
	 * closed header is ignored. Example with refreshHeight 100: height 40 plus delta 70 gives 110
	 * and state 1; a later delta of -20 gives 90 and state 0. States 2 and 3 are not changed by
	 * dragging.
	 */
	public void onMove(float delta) {

		if (getVisibleHeight() > 0 || delta > 0) {

			setVisibleHeight((int) delta + getVisibleHeight());
			if (state <= 1) {
				if (getVisibleHeight() > refreshHeight) {
					setState(1);
				} else {
					setState(0);
				}
			}
		}
	}
	
	/**
	 * Returns true only on the release that starts a refresh, which needs a height above
	 * refreshHeight and a state of 0 or 1. If the state is now 2, whether it just changed or was
	 * already refreshing, the header settles at refreshHeight; otherwise it collapses to 0.
	 */
	public boolean onRelease() {

		final int height = getVisibleHeight();
		
		boolean isOnRefresh = false;
		
		if (height > refreshHeight && state < 2) {
			setState(2);
			isOnRefresh = true;
		}
		animateVisibleHeight((state == 2 ? refreshHeight : 0));
		
		return isOnRefresh;
	}
	
	
	public int getState(){
		return state;
	}
	
	/**
	 * The drag offset is read back from the inner layout's LayoutParams height, so headerLayout
	 * must be set before this is called.
	 */
	public int getVisibleHeight() {
		LayoutParams lp = (LayoutParams) headerLayout.getLayoutParams();
		return lp.height;
	}
	
	
	public void setArrowImageView(int resId) {
		arrowImageView.setImageResource(resId);
	}
	
	
	/**
	 * A style of -1 selects the platform spinner; any other value is passed as the indicator id of
	 * a grey loading indicator.
	 */
	public void setProgressStyle(int style) {
		if(style == -1){
			progressView.setView(new ProgressBar(getContext(), null, android.R.attr.progressBarStyle));
		}else{
			AVLoadingIndicatorView progressView = new AVLoadingIndicatorView(this.getContext());
			progressView.setIndicatorColor(0xffB5B5B5);
			progressView.setIndicatorId(style);
			this.progressView.setView(progressView);
		}
	}
	
	/**
	 * 设置状态
	 * 
	 * @param state
	 */
	public void setState(int state) {

		// A call with the current state returns early, so animations and text are not reset on
		// every move event.
		if (state == this.state) return ;

		if (state == 2) {

			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.INVISIBLE);
			progressView.setVisibility(View.VISIBLE);

		} else if (state == 3) {
			arrowImageView.setVisibility(View.INVISIBLE);
			progressView.setVisibility(View.INVISIBLE);
		} else {
			arrowImageView.setVisibility(View.VISIBLE);
			progressView.setVisibility(View.INVISIBLE);
		}

		// this.state still holds the previous state here, which lets each case react to the
		// transition: the arrow rotates back on a move from 1 to 0 and rotates up on entering 1.
		switch (state) {
		case 0:
			if(this.state == 1) {
				arrowImageView.startAnimation(rotateDownAnimation);
			}
			if(this.state == 2) {
				arrowImageView.clearAnimation();
			}
			hintTextView.setText(R.string.listview_header_hint_normal);
			break;
		case 1:
			if (this.state != 1) {
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(rotateUpAnimation);
				hintTextView.setText(R.string.listview_header_hint_release);
			}
			break;
		case 2:
			hintTextView.setText(R.string.refreshing);
			break;
		case 3:
			hintTextView.setText(R.string.refresh_done);
			break;
		default:
		}
		
		// Assigned last so that the switch above can compare against the old value.
		this.state = state;
	}


	/**
	 * 设置headerView的高度
	 *
	 * @param height
	 */
	public void setVisibleHeight(int height) {
		// Negative heights are clamped to 0, so getVisibleHeight never reports a negative offset.
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams)headerLayout.getLayoutParams();
		lp.height = height;
		headerLayout.setLayoutParams(lp);
	}
	

	
}
