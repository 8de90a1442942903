/*
 * Shows a full-screen PopupWindow at the bottom of the screen with one non-looping wheel over a
 * list of strings, and reports the chosen index and text through OnClickOkListener. The
 * constructor inflates the layout and then calls initView, initPop and initLoopView in that order,
 * because filling the wheel needs the view that initView finds. The wheel listener keeps
 * mCurrentIndex and mCurrentContent up to date, and the confirm button reads them.
 */
package com.dj.zfwx.client.activity.market.utils.function;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.view.pickerview.LoopListener;
import com.dj.zfwx.client.activity.market.view.pickerview.LoopView;

import java.util.List;

public class PopPickerAccountRejectHelper {

	private String TAG = "PopPickerHelper";

	private TextView tv_pop_confirm;
	private TextView tv_pop_cancel;
	private LoopView popupPickerSelect;

	private PopupWindow mPop;

	private Context mContext;

	private String mCurrentContent;
	private List<String> mContentList;
	private View mRootView;

	private OnClickOkListener onClickOkListener;

	/**
	 * Starts at 0, which matches the first item that initLoopView stores in mCurrentContent.
	 */
	private int mCurrentIndex;


	public PopPickerAccountRejectHelper(Context context, List<String> contentList) {
		super();
		mContext = context;
		LayoutInflater layoutInflater = (LayoutInflater)context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mRootView = layoutInflater.inflate(
				R.layout.popupwindow_picker_market_account_reject_select, null,
				false);
		// A tap on the root view closes the popup without reporting a choice.
		mRootView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPop.dismiss();
			}
		});
		mContentList = contentList;

		mPop = new PopupWindow(mRootView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		initView();
		initPop();
		initLoopView();
	}

	/**
	 * contentList must be non-empty, because get(0) runs unconditionally.
	 */
	private void initLoopView() {

		popupPickerSelect.setList(mContentList);
		popupPickerSelect.setCurrentItem(0);
		mCurrentContent = mContentList.get(0);
		popupPickerSelect.setListener(new LoopListener() {

			@Override
			public void onItemSelect(int item) {
				mCurrentContent = mContentList.get(item);
				mCurrentIndex = item;

			}
		});
	}

	private void initPop() {

		mPop.setAnimationStyle(android.R.style.Animation_InputMethod);
		mPop.setOutsideTouchable(false);
		// Draws a semi-transparent black backdrop behind the picker.
		mPop.setBackgroundDrawable(new ColorDrawable(0x77000000));
		mPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	private void initView() {
		tv_pop_cancel = (TextView) mRootView.findViewById(R.id.tv_pop_cancel);
		tv_pop_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPop.dismiss();
			}
		});

		tv_pop_confirm = (TextView) mRootView.findViewById(R.id.tv_pop_confirm);
		tv_pop_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The callback runs 500 ms later on a Handler while the popup closes at once.
				// setOnClickOkListener must have been called before confirm is tapped.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						
						onClickOkListener.onClickOk(mCurrentIndex, mCurrentContent);

					}
				}, 500);
				mPop.dismiss();
			}
		});
		popupPickerSelect = (LoopView) mRootView.findViewById(R.id.popupvindow_picker_select);
		popupPickerSelect.setNotLoop();
	}

	public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
		this.onClickOkListener = onClickOkListener;
	}

	/**
	 * Rewinds the wheel to the first item before showing the popup at the bottom of parent's
	 * window.
	 */
	public void show(View parent) {
		popupPickerSelect.setCurrentItem(0);
		mPop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

	}

	/**
	 * Only indexs[0] is read, so at least one index must be passed.
	 */
	public void show(View view, int... indexs) {
		popupPickerSelect.setCurrentItem(indexs[0]);
		mPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	public interface OnClickOkListener {
		void onClickOk(int i, String currentContent);
	}

}
