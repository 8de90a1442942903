/*
 * Collects the measured heights of eight layout parts of the market home screen, keyed by flag
 * constants that are the multiples of 273 from 1 to 8. Callers pass each height to setHeight with
 * its flag. Each call stores the value and reports whether any part is still missing. clearData
 * resets all eight, so a new measuring round must report every part again.
 */
package com.dj.zfwx.client.activity.market.bean;

public class HeightListObj {	/*
	 * 顶层的top layout
	 */
	public static final int TOP_LAYOUT = 273;
	/*
	 * 中间用来包围的layout
	 */
	public static final int INNER_LAYOUT = 546;
	/*
	 * 四个广告条的布局
	 */
	public static final int FIRST_CHILD = 819;
	public static final int SECOND_CHILD = 1092;
	public static final int THIRD_CHILD = 1365;
	public static final int FORTH_CHILD = 1638;
	/*
	 * 右边第一个广告布局
	 */
	public static final int TOP_FIRST = 1911;
	/*
	 * 左边第一个广告布局
	 */
	public static final int LEFT_FIRST = 2184;

	// =====================================================

	public int mTopLayoutHeight;
	public int mInnerLayoutHeight;
	public int mFirstChildHeight;
	public int mSecondChildHeight;
	public int mThirdChildHeight;
	public int mForthChildHeight;
	public int mTopFirstHeight;
	public int mLeftFirstHeight;

	/**
	 * Checks the fields in order and returns true at the first height that is 0, so a part
	 * measured as 0 counts as not yet set; it returns false only when all eight are nonzero.
	 */
	private boolean checkIsEmpty() {
		if (mTopLayoutHeight == 0) {
			return true;
		} else if (mInnerLayoutHeight == 0) {
			return true;
		} else if (mFirstChildHeight == 0) {
			return true;
		} else if (mSecondChildHeight == 0) {
			return true;
		} else if (mThirdChildHeight == 0) {
			return true;
		} else if (mForthChildHeight == 0) {
			return true;
		} else if (mTopFirstHeight == 0) {
			return true;
		} else if (mLeftFirstHeight == 0) {
			return true;
		}
		return false;
	}

	
	/**
	 * Sets every height back to 0, so setHeight returns true again until all eight parts have been
	 * reported anew.
	 */
	public void clearData(){
		mTopLayoutHeight = 0;
		mInnerLayoutHeight = 0;
		mFirstChildHeight = 0;
		mSecondChildHeight = 0;
		mThirdChildHeight = 0;
		mForthChildHeight = 0;
		mTopFirstHeight = 0;
		mLeftFirstHeight = 0;
	}
	
	/**
	 * 将高度设置进去，并返回是否可以通行了
	 * 
	 * @param height
	 * @param flag
	 * @return
	 */
	public boolean setHeight(int height, int flag) {

		// A flag that matches no constant stores nothing, but the check below still runs. Example:
		// with seven parts set, setHeight(120, LEFT_FIRST) fills the last one and returns false;
		// setHeight(120, 5) instead changes nothing and returns true.
		if (flag == TOP_LAYOUT) {
			mTopLayoutHeight = height;
		} else if (flag == INNER_LAYOUT) {
			mInnerLayoutHeight = height;
		} else if (flag == FIRST_CHILD) {
			mFirstChildHeight = height;
		} else if (flag == SECOND_CHILD) {
			mSecondChildHeight = height;
		} else if (flag == THIRD_CHILD) {
			mThirdChildHeight = height;
		} else if (flag == FORTH_CHILD) {
			mForthChildHeight = height;
		} else if (flag == TOP_FIRST) {
			mTopFirstHeight = height;
		} else if (flag == LEFT_FIRST) {
			mLeftFirstHeight = height;
		}

		return checkIsEmpty();
	}

	@Override
	public String toString() {
		return "HeightListObj{" +
				"mTopLayoutHeight=" + mTopLayoutHeight +
				", mInnerLayoutHeight=" + mInnerLayoutHeight +
				", mFirstChildHeight=" + mFirstChildHeight +
				", mSecondChildHeight=" + mSecondChildHeight +
				", mThirdChildHeight=" + mThirdChildHeight +
				", mForthChildHeight=" + mForthChildHeight +
				", mTopFirstHeight=" + mTopFirstHeight +
				", mLeftFirstHeight=" + mLeftFirstHeight +
				'}';
	}
}
