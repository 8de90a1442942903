/*
 * Builds a custom-themed dialog from the dialog_exam layout. The constructor inflates the layout
 * and caches its title, top text, divider image, body container, cancel icon and top bar, and
 * hides the top text and divider until setTopTextView supplies text. Callers fill the body through
 * setView, clear it with removeAllView, and attach a close handler with setPositiveButton. The
 * back key reuses that handler by clicking the cancel icon when it is shown and clickable.
 */
package com.dj.zfwx.client.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;

public class ExamDialog extends Dialog implements DialogInterface{

	private TextView title;
	private TextView topTextView;
	private LinearLayout content;
	private ImageView btn_cancel;
	private ImageView imgView;
	private RelativeLayout topLayout;
	
	public ExamDialog(Context context) {
		// create must run right after super, because every setter below dereferences the views it
		// looks up.
		super(context, R.style.Theme_CustomDialog5);
		create(context);
	}

	private void create (Context context){
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_exam, null);
        setContentView(layout);
        
        title = (TextView) layout.findViewById(R.id.dialog_exam_title);
        topTextView = (TextView) layout.findViewById(R.id.dialog_exam_top_txt);
        imgView = (ImageView) layout.findViewById(R.id.dialog_exam_top_dastline);
        content = (LinearLayout) layout.findViewById(R.id.dialog_exam_bom_lin);
        btn_cancel = (ImageView) layout
				.findViewById(R.id.dialog_exam_cancel);
        topLayout = (RelativeLayout) layout.findViewById(R.id.dialog_exam_top_rel);
        // Both start hidden so the top strip appears only once setTopTextView receives non-empty
        // text.
        topTextView.setVisibility(View.GONE);
        imgView.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first fires the cancel icon's listener, then still passes the event on to
			// Dialog's own key handling.
			if(btn_cancel != null 
					&& btn_cancel.isShown() 
					&& btn_cancel.isClickable() ) {
				btn_cancel.performClick();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void removeAllView(){
		// Only the body container is emptied; title and top text keep their current state.
		content.removeAllViews();
	}
	
	/**
	 * Dialog消失的事件设置
	 * @param listener
	 */
	public void setPositiveButton(View.OnClickListener listener) {
		// A null listener hides the icon, which also stops the back key from clicking it, since
		// onKeyDown checks isShown.
		if(listener != null) {
			btn_cancel.setVisibility(View.VISIBLE);
			btn_cancel.setOnClickListener(listener);
		} else {
			btn_cancel.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 隐藏顶部布局
	 */
	public void setTopRelViewGone(){
		if(topLayout!=null){
			topLayout.setVisibility(View.GONE);
		}
	}
	
	public void setTitle(int resid) {
		// Ids of zero or below are ignored and the title is left as it was; nothing here hides the
		// title again.
		if(resid > 0) {
			title.setVisibility(View.VISIBLE);
			title.setText(resid);
		}
	}
	
	public void setTitle(String Title) {
		if(Title != null && Title.length()>0) {
			title.setVisibility(View.VISIBLE);
			title.setText(Title);
		}
	}
	
	public void setView(View view) {
		if(view != null) {
			// Views are appended, so repeated calls stack below earlier ones until removeAllView.
			content.addView(view);
		}
	}
	
	public void setTopTextView(String str) {
		// The divider image always follows the visibility of the top text.
		if(str != null && str.length()>0) {
			topTextView.setText(str);
			topTextView.setVisibility(View.VISIBLE);
			imgView.setVisibility(View.VISIBLE);
		} else {
			topTextView.setVisibility(View.GONE);
			imgView.setVisibility(View.GONE);
		}
	}

}
