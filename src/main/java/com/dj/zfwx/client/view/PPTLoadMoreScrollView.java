/*
 * A ScrollView that calls its listener when scrolled to the bottom and shows a footer while more
 * data loads. Call init after the layout is attached; its first child must be a LinearLayout, to
 * which the hidden footer is appended. loadMore shows the footer and blocks further bottom
 * callbacks until loadMoreComplete hides it again.
 */
package com.dj.zfwx.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;

public class PPTLoadMoreScrollView extends ScrollView {
	private LinearLayout foot;
	private LinearLayout footer_layout;
	private TextView more;
	private ProgressBar mProgressBar;
	/**
	 * Gate for the bottom callback: false from loadMore until loadMoreComplete.
	 */
	private Boolean canscroll = true;
	public int number = 0;
	public void init() {
		((LinearLayout) this.getChildAt(0)).addView(foot);
		foot.setVisibility(View.GONE);
	}

	public void loadMore() {
		canscroll = false;
		foot.setVisibility(View.VISIBLE);
	}

	public void loadMoreComplete() {
		canscroll = true;
		foot.setVisibility(View.GONE);

	}

	/**
	 * This constructor inflates no footer, so init, loadMore and loadMoreComplete need the
	 * two-argument constructor.
	 */
	public PPTLoadMoreScrollView(Context context) {
		super(context);
	}

	public PPTLoadMoreScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer_layout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.load_more_view, null);
		foot = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.bottom_load_more, null);
		more = (TextView) foot.findViewById(R.id.refresh_bom_txt);
		mProgressBar = (ProgressBar) foot.findViewById(R.id.refbar);

	}

	/**
	 * 滚动监听
	 */
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// Content 2000 px tall, view 800 px, t 1200: 1200 + 800 >= 2000, so the bottom is reached.
		// This can fire on several scroll steps in a row, which is why the caller should call
		// loadMore at once.
		if (t + this.getHeight() >= computeVerticalScrollRange()) {
			if (canscroll) {
				// A listener must be set before the user can reach the bottom.
				scrollBottomListener.scrollBottom();

			}
		}
	}

	public ScrollBottomListener scrollBottomListener;// 上拉刷新监听

	/**
	 * 滚动监听回调接口
	 */
	public interface ScrollBottomListener {
		public void scrollBottom();
	}

	public void setScrollBottomListener(
			ScrollBottomListener scrollBottomListener) {
		this.scrollBottomListener = scrollBottomListener;
	}

}
