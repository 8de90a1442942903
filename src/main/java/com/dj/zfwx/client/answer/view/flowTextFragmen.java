/*
 * Shows two AnswerCloudLayout views stacked in one FrameLayout and slides them sideways, so one
 * leaves to the left while the other comes in from the right, again and again. distributeItems
 * splits the items between the two views and must run before onCreateView hands the lists to them.
 * The first global layout reads the container width and starts one slide per view. After that,
 * each view's FlowAnimationListener starts its next slide when the last one ends, using the shared
 * width field.
 */
package com.dj.zfwx.client.answer.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.dj.zfwx.client.bean.key_value;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class flowTextFragmen extends Fragment
	implements ViewTreeObserver.OnGlobalLayoutListener{
	private Activity activity;
	private FrameLayout container;
	private AnswerCloudLayout leftView;
	private AnswerCloudLayout rightView;
	private boolean firstLayout = true;
	private LinearInterpolator interpolator = new LinearInterpolator();
	/**
	 * Measured container width in pixels. It stays 0 until the first layout, and every listener
	 * reads it again each time an animation ends.
	 */
	private int width;
	private ArrayList<key_value> leftItems = new ArrayList<key_value>();
	private ArrayList<key_value> rightItems = new ArrayList<key_value>();
	
	public Animation.AnimationListener createListener(AnswerCloudLayout view){
		FlowAnimationListener flowAnimationListener = new FlowAnimationListener();
		flowAnimationListener.setView(view);
		return flowAnimationListener;
	}
	
	/**
	 * Builds a 4000 ms linear slide along x only, from startOffset to endOffset pixels. The
	 * listener is set on the inner translation, not on the set.
	 */
	public AnimationSet createSlideAnimation(int startOffset, int endOffset,
			Animation.AnimationListener animationListener) {
		TranslateAnimation tranAnimation = new TranslateAnimation(startOffset, endOffset, 0, 0);
		tranAnimation.setAnimationListener(animationListener);
		AnimationSet set = new AnimationSet(true);
		
		set.setInterpolator(interpolator);
		set.setDuration(4000);
		set.addAnimation(tranAnimation);
		return set;
	}
	
	/**
	 * The first list.size()/2 items go left and the rest go right, so an odd extra item lands on
	 * the right. With 5 items, indices 0 and 1 go left and 2 to 4 go right. The lists are only
	 * appended to, so repeated calls add up.
	 */
	public void distributeItems(ArrayList<key_value> list){
		for(int i = 0; i < list.size(); i++){
			if(i < list.size() / 2){
				leftItems.add(list.get(i));
			}else{
				rightItems.add(list.get(i));
			}
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.container = new FrameLayout(activity);
		firstLayout = true;
		leftView = new AnswerCloudLayout(activity, 1, null, leftItems);
		rightView = new AnswerCloudLayout(activity, 2, leftView, rightItems);
		this.container.setLayoutParams(params);
		this.container.addView(leftView, params);
		this.container.addView(rightView, params);
		// This listener is removed after the first layout. The firstLayout flag keeps the slides from
		// being started again on later layouts.
		this.container.getViewTreeObserver().addOnGlobalLayoutListener(this);
		return this.container;
	}
	
	@Override
	public void onGlobalLayout() {
		if(firstLayout){
			firstLayout = false;
			container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			width = container.getMeasuredWidth();
			container.getMeasuredHeight();
			Animation.AnimationListener leftViewListener = createListener(leftView);
			Animation.AnimationListener rightViewListener = createListener(rightView);
			// The left view starts in place and leaves by one full width, while the right view
			// starts one width to the right and arrives in place. Equal durations keep the two in
			// step.
			leftView.startAnimation(createSlideAnimation(0, -width, leftViewListener));
			rightView.startAnimation(createSlideAnimation(width, 0, rightViewListener));
		}
	}
	
	class FlowAnimationListener implements Animation.AnimationListener{
		private AnswerCloudLayout view;
		private int animationCount = 0;
		private int startOffset;
		private int endOffset;
		
		public void setView(AnswerCloudLayout view){
			this.view = view;
		}
		
		/**
		 * With width 1080 and an even count, the left view runs from 1080 to 0 and the right from
		 * 0 to -1080. On an odd count the left runs 0 to -1080 and the right 1080 to 0, so the two
		 * views always move in opposite phase.
		 */
		@Override
		public void onAnimationEnd(Animation animation) {
			// alternate between sliding out and sliding back in
			if(animationCount % 2 == 0){
				startOffset = width;
				endOffset = 0;
			}else{
				endOffset = width;
				startOffset = 0;
			}
			if(view == leftView){
				view.startAnimation(createSlideAnimation(startOffset, -endOffset, this));
			}else{
				view.startAnimation(createSlideAnimation(endOffset, -startOffset, this));
			}
			animationCount++;
				
		}

		@Override
		public void onAnimationRepeat(Animation animation) {}

		@Override
		public void onAnimationStart(Animation animation) {}
	}
}
