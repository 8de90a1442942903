package com.dj.zfwx.client.util;

import android.app.Activity;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;

/**
 * Runs 250 ms 3D rotations on a view group and reports each one to the shared ControlAnimation
 * listener.
 */
public class RotationHelper {
	ControlAnimation cAnimation;

	Display display;
	
	public RotationHelper(Activity activity,int position) {
		display = activity.getWindowManager().getDefaultDisplay();
		cAnimation = new ControlAnimation(activity,position);
	}
	
	/**
	* Setup a new 3D rotation on the container view.
	*
	* @param start the start angle at which the rotation must begin
	* @param end the end angle of the rotation
	*/
	public void applyFirstRotation(ViewGroup viewGroup, float start, float end) {
		// The pivot is the display centre, not the view's. A 1080×1920 display gives 540, 960,
		// which lines up only for a full-screen view.
		final float centerX = display.getWidth() / 2.0f;
		final float centerY = display.getHeight() / 2.0f;

		Log.i("centerX =" + centerX, "centerX");
		Log.i("centerY =" + centerY, "centerY");

		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		Rotate3dAnimation rotation =
		new Rotate3dAnimation(start, end, centerX, centerY, 0, true);
		rotation.setDuration(250);
		// Keeps the end angle once the animation finishes instead of snapping back.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		 rotation.setAnimationListener(cAnimation);

		viewGroup.startAnimation(rotation);
	}
	
	public void applyLastRotation(ViewGroup viewGroup, float start, float end) {
		final float centerX = display.getWidth() / 2.0f;
		final float centerY = display.getHeight() / 2.0f;

		Log.i("centerX =" + centerX, "centerX");
		Log.i("centerY =" + centerY, "centerY");

		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Rotate3dAnimation rotation =
		new Rotate3dAnimation(start, end, centerX, centerY, 0, false);
		rotation.setDuration(250);
		rotation.setFillAfter(true);
		// A factor of 1 gives the same curve as the default AccelerateInterpolator used in
		// applyFirstRotation.
		rotation.setInterpolator(new AccelerateInterpolator(1f));
		 rotation.setAnimationListener(cAnimation);
		viewGroup.startAnimation(rotation);
		
	}

}
