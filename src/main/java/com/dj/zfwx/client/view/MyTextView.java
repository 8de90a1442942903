/*
 * Replaces the TextView's measured height with an estimate built from the text's pixel width, the
 * available width and a newline count. The available width is the screen width minus the parent's
 * left and right padding minus 40 dp, so the context must be an Activity and the parent a
 * LinearLayout, or the casts throw. setFrom chooses between a per-paragraph line count and a
 * whole-text line count. The estimate applies only once a text layout exists.
 */
package com.dj.zfwx.client.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.util.AndroidUtil;

import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyTextView extends TextView{
	
	/**
	 * 为true时按换行分段计算行数。
	 */
	private boolean mIsFrom;


	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTextView(Context context) {
		super(context);
	}
	
	@SuppressLint("UseValueOf") 
	private int finder(String str, String regx){
		Pattern p;
		if(regx == null || regx.equals(""))
			p = Pattern.compile("[a-zA-Z]+");
		else
			p = Pattern.compile(regx);
		Matcher m = p.matcher(str);
		TreeMap<String, Integer> tm = new TreeMap<String, Integer>();
		int count=0;
		while(m.find()){
			String key = m.group();
			count++;
			if(!tm.containsKey(key)){
				tm.put(key, new Integer(1));
			}
			else{
				Integer i = tm.get(key);
				tm.put(key, new Integer(i.intValue()+1));
			}
		}
		
		return count;
	}


	/**
	 * 得到文字的所需高度
	 * @param content
	 * @return
	 */
	private float getMaxLineHeight(String content){

		float screenWidth = ((Activity)this.getContext()).getWindowManager().getDefaultDisplay().getWidth();
		
		float paddintleft = ((LinearLayout)this.getParent()).getPaddingLeft();
		float paddintright = ((LinearLayout)this.getParent()).getPaddingRight();
		
		// The line count is the text's total pixel width divided by the available width, rounded
		// up.
		int line = (int) Math.ceil(getPaint().measureText(content)/ (screenWidth - paddintleft - paddintright - AndroidUtil.dip2px((Activity)getContext(), 40)));
		
		
		
		if(content!=null&&!content.trim().equals("")){

			// Long text gets extra lines: one per 1600 characters, plus one more when the text
			// already spans more than two lines. For example, 2000 characters over 5 lines give
			// 5+1+1 = 7.
			if(line>2)
				line+=content.length()/(2*800)+1;
			else
				line+=content.length()/(2*800);
		}
		Log.i("MyTextViewValues", "line:"+line);
		int total = finder(content, "\n");
		Log.i("MyTextViewValues", "total:"+total);
		float height;
		Paint.FontMetrics fm = getPaint().getFontMetrics();
		// In per-paragraph mode, wrapped lines use the top-to-bottom font height and each newline
		// adds the ascent-to-descent height; a count of 0 falls back to the whole-text estimate.
		// Otherwise, all lines use the ascent-to-descent height.
		if(mIsFrom){
			int lines = getLines(content);
			if(lines==0)
				lines = line;
			height = Math.abs(fm.top - fm.bottom) * lines+
					Math.abs(fm.descent - fm.ascent) * total;
		}else{
			height = Math.abs(fm.ascent - fm.descent) * (total + line);
		}

		Log.i("MyTextViewValues", "height:"+height);
		return height;
	}
	
	/**
	 * 加强版，对"\n"的判断
	 * @param content
	 * @return
	 */
	public int getLines(String content){

		float screenWidth = ((Activity)this.getContext()).getWindowManager().getDefaultDisplay().getWidth();
		
		float paddintleft = ((LinearLayout)this.getParent()).getPaddingLeft();
		float paddintright = ((LinearLayout)this.getParent()).getPaddingRight();
		
		int width =(int) (screenWidth - paddintleft - paddintright - AndroidUtil.dip2px((Activity)getContext(), 40));
		
		int totalLine = 0;
		
		String[] lines = TextUtils.split(content,Pattern.compile("\n"));
		for(int i = 0;i < lines.length;i++){
			String s = lines[i];
			// floor counts only the wrapped lines of each paragraph, so a paragraph 1.7 lines wide
			// adds 1, and one shorter than a line adds 0.
			totalLine += (int)Math.floor((getPaint().measureText(s)/width));
		}
		
		return totalLine;
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The layout is null before the first layout pass; until then the default measurement
		// stands.
		if (getLayout() != null) {
			// Compound padding and 1 px are added to the rounded-up estimate, and the measured
			// width is kept.
			int height = (int) Math.ceil(getMaxLineHeight((getText().toString())))
					+ this.getCompoundPaddingTop()
					+ this.getCompoundPaddingBottom() + 1;

			int width = getMeasuredWidth();
			setMeasuredDimension(width, height);
		}
	}

	public void setFrom(boolean isFrom){
		this.mIsFrom = isFrom;
		// Only a redraw is requested, so the new mode changes the height at the next measure pass.
		invalidate();
	}

}
