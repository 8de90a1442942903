/*
 * Builds a non-cancelable, full-height dialog with a transparent background and no dimming. Its
 * window alpha and gravity come from the constructor, and the loading layout is set when the
 * dialog is first created.
 */
package com.dj.zfwx.client.activity.fullsetcourses.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.dj.zfwx.client.activity.R;

public class LoadingDialog extends Dialog{

	
	private AnimationSet animationSet;
	protected WindowManager.LayoutParams mLayoutParams;

	public LoadingDialog(Context context, float alpha, int descAlign) {
		super(context, R.style.ActionSheetDialogStyleNoAnim);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 去蒙层
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getWindow().setDimAmount(0);

		//窗口透明度
		Window dialogWindow = getWindow();
		mLayoutParams = dialogWindow.getAttributes();
		// Alpha applies to the whole window, from 0 (clear) to 1 (opaque).
		mLayoutParams.alpha = alpha;
		dialogWindow.setAttributes(mLayoutParams);

		if (null != mLayoutParams)
		{
			mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
			mLayoutParams.gravity = descAlign;

		}

		// Neither back nor an outside tap closes it, so the caller must dismiss it.
		setCancelable(false);
		setCanceledOnTouchOutside(false);	  
	}

	/**
	 * Builds a linear, endless spin from 0 to 359 degrees around the view's center, taking one
	 * second per turn.
	 */
	private void loadIng(){
		animationSet = new AnimationSet(true);
		
		//0.角度起点，角度结束点，x轴center，x轴位置数值，y轴center，y轴位置数值
		RotateAnimation rotateAnimation = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		// 这个是设置动画循环 -1就是无限循环
		rotateAnimation.setRepeatCount(-1);
		rotateAnimation.setStartOffset(0);
		rotateAnimation.setDuration(1000);
		
		LinearInterpolator interpolator = new LinearInterpolator();
		animationSet.setInterpolator(interpolator);
		animationSet.addAnimation(rotateAnimation);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set in onCreate, so it is applied on the first show rather than in the
		// constructor.
		setContentView(R.layout.dialog_loading_animate);
	}

	
	
}
