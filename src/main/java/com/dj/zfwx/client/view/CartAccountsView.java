/*
 * Wraps a ListView, which must be the first child in the XML, and gives it a footer container that
 * holds a checkout bar. Once inflation finishes, the container is attached to the list and the bar
 * is shown by default. addOrRemoveView then shows or removes the bar.
 */
package com.dj.zfwx.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dj.zfwx.client.activity.R;

public class CartAccountsView extends FrameLayout {

	private ListView listView;
	private LinearLayout footer_layout;
	private RelativeLayout foot;
	
	public CartAccountsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addOrRemoveView(boolean isAdd) {
		if (isAdd) {
			listView.setFooterDividersEnabled(false);
			foot.setEnabled(true);
			// The bar is added only when the container is empty, so repeated calls never try to
			// add it twice.
			if (footer_layout.getChildCount() <= 0) {
				footer_layout.addView(foot);
			}
			foot.setVisibility(View.VISIBLE);
		} else {
			foot.setEnabled(false);
			// Removes the bar only while the container holds it; hiding and disabling it as well
			// keeps it inert.
			if (footer_layout.getChildCount() > 0) {
				footer_layout.removeView(foot);
			}
			foot.setVisibility(View.GONE);
		}
	}

	void initCartAccountsView() {
		// The cast requires the first XML child to be a ListView.
		listView = (ListView)getChildAt(0);
		footer_layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.load_more_view, null);
		foot = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.cart_accounts, null);
		// The footer container is attached to the list only once; later toggles only change what
		// the container holds.
		listView.addFooterView(footer_layout);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);

		// 默认显示底部结算栏
		addOrRemoveView(true);
	}
	
	
	@Override
	protected void onFinishInflate() {
		Log.i("CartAccountsView", "onFinishInflate()");
		super.onFinishInflate();
		// Runs after the XML children are attached, which getChildAt(0) in initCartAccountsView
		// needs.
		initCartAccountsView();
	}
	
}
