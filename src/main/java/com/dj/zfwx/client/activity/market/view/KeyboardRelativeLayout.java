/*
 * RelativeLayout that reports the back key to a registered listener before the input method sees
 * it, but only while the input method manager reports itself active. The event is then dispatched
 * normally, so the keyboard still receives it.
 */
package com.dj.zfwx.client.activity.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

public class KeyboardRelativeLayout extends RelativeLayout
{
	private KeyboardBackKeyListener mKlistener;

	private Context mContext;

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		if (mContext != null) {
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			// There is no check on the key action, so one back press calls onKeyBack for both its
			// down and its up event.
			if (imm.isActive()) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mKlistener != null) {
					mKlistener.onKeyBack();
				}
			}
		}
		return super.dispatchKeyEventPreIme(event);
	}

	public void setKeyboardBackKeyListener(KeyboardBackKeyListener klistener)
	{
		this.mKlistener = klistener;
	}

	public interface KeyboardBackKeyListener
	{
		public void onKeyBack();
	}

	public KeyboardRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public KeyboardRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public KeyboardRelativeLayout(Context context) {
		super(context);
		mContext = context;
	}

}
