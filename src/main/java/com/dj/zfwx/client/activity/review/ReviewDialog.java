/*
 * Builds the two review pop-ups. The nested Builder collects a title, a submit label, a visibility
 * flag and one of two listeners. createFail or createOther then inflates a layout, wires its
 * clicks, sizes the window in dp and returns the dialog without showing it. The fail dialog joins
 * the checked reasons and any typed text into one string for OnSubmitClickListener. The other
 * dialog is a confirm box that reports submit or cancel through OnOtherSubmitClickListener.
 * Builder fields are read only when a create method runs, so every setter must be called before
 * it.
 */
package com.dj.zfwx.client.activity.review;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;

/**
 * 审核 dialog 弹出框
 *
 */
public class ReviewDialog extends Dialog {

	public ReviewDialog(Context context, int theme) {
		super(context, theme);

	}
	public ReviewDialog(Context context) {
		super(context);
	}


	/**
	 * Fluent builder: each setter stores one value and returns this; a dialog already created is
	 * not changed by later setter calls.
	 */
	public static class Builder{
		
		private String titleContent;
		/**
		 * Holds the text handed to OnSubmitClickListener; it is reset at the start of each submit
		 * click.
		 */
		private String content="";
		private Context context;
		/**
		 * An empty string means createOther keeps the submit label from its layout.
		 */
		private String submitContent = "";
		/**
		 * Defaults to false. In createFail it shows or hides the checkbox block; in createOther it
		 * reveals the cancel row.
		 */
		private boolean isVisible;
		/**
		 * Used only by createFail. It must be set before the user taps submit, because the click
		 * handler calls it directly.
		 */
		private OnSubmitClickListener submitClickListener;
		/**
		 * Used only by createOther. It must be set before submit or cancel is tapped.
		 */
		private OnOtherSubmitClickListener onOtherSubmitClickListener;
		
		
		public Builder(Context context){
			this.context = context;
		}
		
		/**
		 * fail 
		 */
		public ReviewDialog createFail(){
			final ReviewDialog dialog  =new ReviewDialog(context, R.style.Dialog);
			View view=LayoutInflater.from(context).inflate(R.layout.review_activity_dialog, null);
			LinearLayout checkBoxLinear = 
					(LinearLayout)view.findViewById(R.id.review_activity_dialog_checkbox_linear);
			final CheckBox checkBoxOne =(CheckBox)view.findViewById(R.id.review_activity_dialog_checkbox_one);
			final CheckBox checkBoxTwo =(CheckBox)view.findViewById(R.id.review_activity_dialog_checkbox_two);
			final CheckBox checkBoxThree =(CheckBox)view.findViewById(R.id.review_activity_dialog_checkbox_three);
			final CheckBox checkBoxFour =(CheckBox)view.findViewById(R.id.review_activity_dialog_checkbox_four);
			final CheckBox checkBoxFive =(CheckBox)view.findViewById(R.id.review_activity_dialog_checkbox_five);
			TextView title = (TextView)view.findViewById(R.id.review_activity_dialog_title);
			Button submit =(Button)view.findViewById(R.id.review_activity_dialog_submit);
			ImageView cancleIv = (ImageView)view.findViewById(R.id.review_activity_dailog_cancle_iv);
			final EditText otherEditText = (EditText)view.findViewById(R.id.review_activity_dialog_checkbox_et);
			
			title.setText(titleContent);
			// GONE removes the reason checkboxes without reserving their space, leaving the title,
			// the text field and submit.
			if(isVisible){
				checkBoxLinear.setVisibility(View.VISIBLE);
			}else{
				checkBoxLinear.setVisibility(View.GONE);
			}
			cancleIv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			submit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Starting from an empty string keeps a reused builder from carrying text over
					// from an earlier dialog.
					content = "";
					// Checked labels are appended in order one to five with no separator. With
					// boxes two and four checked, labelled "A" and "B", and "x" typed, the result
					// is "ABx".
					if(checkBoxOne.isChecked()){
						content = content +checkBoxOne.getText().toString();
					}
					if(checkBoxTwo.isChecked()){
						content = content + checkBoxTwo.getText().toString();
					}
					if(checkBoxThree.isChecked()){
						content = content + checkBoxThree.getText().toString();
					}
					if(checkBoxFour.isChecked()){
						content = content + checkBoxFour.getText().toString();
					}
					if(checkBoxFive.isChecked()){
						content = content + checkBoxFive.getText().toString();
					}
					// An empty text field adds nothing, so with nothing checked or typed the
					// listener receives "".
					if(otherEditText.getText().toString() != null && !"".equals(otherEditText.getText().toString())){
						content = content + otherEditText.getText().toString();
					}
					// The listener runs before the dialog closes.
					submitClickListener.submitClick(content);
					dialog.dismiss();
				}
			});
			// The content view is set before the window attributes are read, so the size below
			// applies to the filled window.
			dialog.setContentView(view);
			Window window = dialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();  
			float dpWidth = 284F;
			final float dpheight = 350F;
			// Converts dp to pixels using the screen density; the cast truncates. At density 2.0,
			// 284 dp becomes 568 px and 350 dp becomes 700 px.
			int pixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpWidth, context.getResources().getDisplayMetrics()); 
			int pixelheight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpheight, context.getResources().getDisplayMetrics()); 
			lp.width = pixelWidth;  
			lp.height = pixelheight;
			window.setAttributes(lp); 
			return dialog;
		}
		
		/**
		 * create other dialog
		 */
		public ReviewDialog createOther(){
			final ReviewDialog dialog =new ReviewDialog(context,R.style.Dialog);
			View view=LayoutInflater.from(context).inflate(R.layout.review_activity_dialog_other, null);
			TextView title = (TextView)view.findViewById(R.id.review_activity_dailog_other_title);
			TextView submit = (TextView)view.findViewById(R.id.review_activity_dialog_other_submit);
			LinearLayout cancleView = (LinearLayout)view.findViewById(R.id.review_activity_dialog_other_cancel_linear);
			TextView cancle = (TextView)view.findViewById(R.id.review_activity_dialog_other_cancel);
			ImageView cancleIv = (ImageView) view.findViewById(R.id.review_activity_dailog_other_cancle_iv);
			
			title.setText(titleContent);
			submit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The dialog is dismissed first, so the callback runs after it has closed.
					dialog.dismiss();
					onOtherSubmitClickListener.otherSubmitClick();
				}
			});
			cancle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					onOtherSubmitClickListener.otherCancleClick();
				}
			});
			// The close icon only dismisses. Unlike the cancel text, it calls neither listener
			// method.
			cancleIv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// Replaces the layout's label only when a non-empty label was set.
			if(!"".equals(submitContent)){
				submit.setText(submitContent);
			}
			// When isVisible is false, the cancel row keeps whatever visibility its layout gives
			// it.
			if(isVisible){
				cancleView.setVisibility(View.VISIBLE);
			}
			dialog.setContentView(view);
			Window window = dialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();  
			float dpWidth = 281F;
			float dpheight = 131F;
			// The same dp-to-pixel conversion at 281 by 131 dp; at density 2.0 that is 562 by 262
			// px.
			int pixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpWidth, context.getResources().getDisplayMetrics()); 
			int pixelheight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpheight, context.getResources().getDisplayMetrics()); 
			lp.width = pixelWidth;  
			lp.height = pixelheight;
			window.setAttributes(lp); 
			return dialog;
		}

		public Builder setOnOtherSubmitClickListener(OnOtherSubmitClickListener onOtherSubmitClickListener) {
			this.onOtherSubmitClickListener = onOtherSubmitClickListener;
			return this;
		}
		public Builder setOnSubmitClickListener(OnSubmitClickListener submitClickListener) {
			this.submitClickListener = submitClickListener;
			return this;
		}

		public Builder setSubmitContent(String submitContent) {
			this.submitContent = submitContent;
			return this;
		}
		public Builder setTitle(String titleContent){
			this.titleContent = titleContent;
			return this;
		}
		/**
		 * The Boolean is unboxed into the field, so passing null throws a NullPointerException.
		 */
		public Builder setVisible(Boolean isVisible) {
			this.isVisible = isVisible;
			return this;
		}
		
		
		/**
		 * Receives the joined reason text from createFail, which may be "".
		 */
		public interface OnSubmitClickListener{
			public void submitClick(String content);
		}
		
		/**
		 * otherSubmitClick fires on submit; otherCancleClick fires only on the cancel text, not on
		 * the close icon.
		 */
		public interface OnOtherSubmitClickListener{
			public void otherSubmitClick();
			public void otherCancleClick();
		}
	}
}
