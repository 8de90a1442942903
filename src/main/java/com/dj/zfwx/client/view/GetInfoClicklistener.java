/*
 * Forwards every click, whatever view was clicked, to the callback held in the public interface1
 * field.
 */
package com.dj.zfwx.client.view;

import android.view.View;

public class GetInfoClicklistener implements View.OnClickListener{
	public ClickInterface interface1;
	@Override
	public void onClick(View view) {
		interface1.clickFunction();
	}
	public interface ClickInterface {
		public void clickFunction();
	}
}
