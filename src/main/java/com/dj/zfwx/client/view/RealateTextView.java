/*
 * A TextView that replaces its measured height with an estimate. The line count is the text's
 * pixel width divided by the usable width, which is the screen width minus the parent's padding
 * and 40 dp. Extra lines are added per 1600 characters, plus one per newline, and the total is
 * multiplied by the font's line height. The parent must be a RelativeLayout and the context an
 * Activity, or the casts throw.
 */
package com.dj.zfwx.client.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.util.AndroidUtil;

import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RealateTextView extends TextView {
	public RealateTextView(Context context) {
		super(context);
	}

	@SuppressLint("UseValueOf")
	private int finder(String oriStr, String regexStr) {
		Pattern p = null;
		if (regexStr == null || regexStr.equals("")) {
			p = Pattern.compile("[a-zA-Z]+");
		} else {
			p = Pattern.compile(regexStr);
		}
		Matcher matcher = p.matcher(oriStr);
		int totalCount = 0;
		TreeMap tree = new TreeMap();

		while (matcher.find()) {
			totalCount++;
			String key = matcher.group();// 一个单词
			if (tree.containsKey(key)) {
				Integer value = (Integer) tree.get(key);
				tree.put(key, new Integer(value.intValue() + 1));
			} else {
				tree.put(key, new Integer(1));
			}
		}
		return totalCount;
	}

	public RealateTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RealateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private float getMaxLineHeight(String text) {
		int i = ((Activity) getContext()).getWindowManager().getDefaultDisplay()
				.getWidth();
		float textLength = 0;
		float rl = ((RelativeLayout) this.getParent()).getPaddingLeft();
		float rr = ((RelativeLayout) this.getParent()).getPaddingRight();
		float anr = AndroidUtil.dip2px((Activity) getContext(), 40);
		textLength = this.getPaint().measureText(text);
		float lineByGroup = (i - rl - rr - anr);
		// Text 1000 px wide with 400 px per line: ceil(2.5) gives 3 lines.
		int linenum = (int) Math.ceil(textLength / lineByGroup);
		if (text != null && !text.trim().equals("")) {
			// With those 3 lines and 100 characters, 100 / 1600 + 1 adds 1, giving 4. Text of 2
			// lines or fewer gains a line only at 1600 characters or more.
			if (linenum > 2) {
				linenum += (text.length() / 1600 + 1);
			} else {
				linenum += (text.length() / 1600);
			}
		}
		// Each newline adds one more line.
		int findlines = finder(text, "\n");
		linenum += findlines;
		// Line height is descent minus ascent, with no line spacing added.
		return (getPaint().getFontMetrics().descent - getPaint()
				.getFontMetrics().ascent)
				* linenum;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Before the first layout pass, the base measurement is kept.
		if (getLayout() != null) {
			// Compound padding covers drawables and padding above and below the text; the extra 1
			// px guards against rounding.
			int height = (int) Math.ceil(getMaxLineHeight(getText().toString()))
					+ getCompoundPaddingTop() + getCompoundPaddingBottom() + 1;
			int width = getMeasuredWidth();
			setMeasuredDimension(width, height);
		}
	}
}
