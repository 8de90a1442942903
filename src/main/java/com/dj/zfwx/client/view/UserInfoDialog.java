/*
 * Provides one inflated dialog layout that a type code reconfigures for different single-field
 * edits. These include a name field, a two-option sex choice, several text-entry variants, and a
 * variant with a resend countdown. Callers build the dialog, call setTypeToChange first, then call
 * setName, setSex or setReSendButton, which check the stored type and do nothing for other types.
 * After the buttons are wired, getModify or getCodeText reads back the entered value.
 */
package com.dj.zfwx.client.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;

public class UserInfoDialog extends Dialog implements DialogInterface{

	private TextView payTextView,goTextView,codeTimeView,noteTextView;
	private LinearLayout titleLinearLayout,codeLinearLayout;
	
	private EditText nameEditText,codeEditText;
	private TextView title;
	private View view;
	private RadioGroup sexRadioGroup;
	private Button btn_ok, btn_cancel,resendBtn;
	/**
	 * -1 until setTypeToChange runs; getModify, setName, setSex and setReSendButton all depend on
	 * it.
	 */
	private int type = -1;
	/**
	 * Decremented before display, so the countdown first shows 30.
	 */
	private int loattime = 31;
	private Runnable timeRunnable = new Runnable() {
		public void run() {
			continueTime();
		}
	};
	
	/**
	 * Inflates and looks up all views now, so the setters work before the dialog is shown;
	 * onCreate only attaches the view.
	 */
	public UserInfoDialog(Context context) {
		super(context, R.style.Theme_CustomDialog5);
		create(context);
		
	}

	/**
	 * One tick of the resend countdown, repeated every 1000 ms through timeRunnable. From 31 the
	 * display shows 30 down to 0. When loattime reaches 0, the text is cleared, the counter resets
	 * to 31 and the resend button is enabled again. While counting, the button shows the selected
	 * background and ignores clicks.
	 */
	private void continueTime(){
		Handler handler = new Handler();
		codeTimeView.setText(String.valueOf(--loattime));
		// True only when loattime has just reached 0.
		if (loattime - 1 == -1) {
			// A resend click triggers goTextView's listener, which setReSendButton installs for
			// type 7, and then restarts the countdown.
			resendBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					resendBtn.setBackgroundResource(R.drawable.reg_view_resend_selected);
					goTextView.performClick();
					continueTime();
				}
			});
			codeTimeView.setText("");
			resendBtn.setBackgroundResource(R.drawable.reg_view_resend_bg); 
			loattime = 31;
		} else {
			resendBtn.setBackgroundResource(R.drawable.reg_view_resend_selected);
			resendBtn.setOnClickListener(null);
			handler.removeCallbacks(timeRunnable);
			handler.postDelayed(timeRunnable, 1000);
		}
	}
	
	private void create(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.dialog_userinfo,
				null);
		title = (TextView) view.findViewById(R.id.dlg_userinfo_title);
		payTextView=(TextView) view.findViewById(R.id.dlg_userinfo_lin_title);
		noteTextView=(TextView) view.findViewById(R.id.dlg_userinfo_pay_note);
		goTextView = (TextView) view.findViewById(R.id.dlg_userinfo_lin_title_go);
		codeTimeView = (TextView) view.findViewById(R.id.dialog_userinfo_code_remaintime_txt);
		btn_ok = (Button) view.findViewById(R.id.dlg_userinfo_btn_ok);
		btn_cancel = (Button) view.findViewById(R.id.dlg_userinfo_btn_cancel);
		resendBtn = (Button) view.findViewById(R.id.dialog_userinfo_code_resend_btn);
		nameEditText = (EditText) view.findViewById(R.id.dlg_userinfo_name_edittext);
		codeEditText = (EditText) view.findViewById(R.id.dlg_userinfo_code_edittext);
		sexRadioGroup = (RadioGroup) view.findViewById(R.id.dlg_userinfo_sex_radiogroup);
		titleLinearLayout = (LinearLayout) view.findViewById(R.id.dlg_userinfo_title_lin);
		codeLinearLayout = (LinearLayout) view.findViewById(R.id.dialog_userinfo_code_lin);
	}

	/**
	 * 清空用户输入
	 */
	public void cleanNameEditText(){
		nameEditText.setText("");
		nameEditText.requestFocus();
	}
	
	public String getCodeText(){
		return codeEditText.getText().toString();
	}
	
	/**
	 * Type 1 returns "1" when the dlg_userinfo_sex_mr_radiobtn button is checked and "0"
	 * otherwise, including when nothing is checked. All other types return the trimmed text field.
	 */
	public String getModify() {
		String temp ="";
		if(type==0 || type == 2 || type == 3 || type == 4){
			temp = nameEditText.getText().toString().trim();
		}else if(type == 1){
			temp=sexRadioGroup.getCheckedRadioButtonId()==R.id.dlg_userinfo_sex_mr_radiobtn ? "1":"0";
		}else{
			temp=nameEditText.getText().toString().trim();
		}
		return temp;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(view);
	}

	/**
	 * Back first triggers the cancel button's listener when it is visible and clickable, then
	 * still falls through to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (btn_cancel != null && btn_cancel.isShown()
					&& btn_cancel.isClickable()) {
				btn_cancel.performClick();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Only types 0, 3 and 4 use the value, and type 4 ignores null or empty names. Example: type 4
	 * with "" only focuses the field.
	 */
	public void setName(String defName){
		if(type == 0 || type == 3 || (type == 4 && defName!=null && defName.length()>0)){
			nameEditText.setText(defName);
			nameEditText.requestFocus();
			nameEditText.setSelection(nameEditText.getText().length());
		}else if(type == 0 || type == 3 || type == 4){
			nameEditText.requestFocus();
		}
	}
	
	/**
	 * A null listener hides the button and clears its text; a non-null one shows it.
	 */
	public void setNegativeButton(
			android.view.View.OnClickListener onCancelListener) {
		if (onCancelListener != null) {
			btn_cancel.setVisibility(View.VISIBLE);
			btn_cancel.setOnClickListener(onCancelListener);
		}else {
			btn_cancel.setVisibility(View.GONE);
			btn_cancel.setText("");
			btn_cancel.setOnClickListener(null);
		}
	}

	public void setPositiveButton(View.OnClickListener onOKListener) {
		if (onOKListener != null) {
			btn_ok.setVisibility(View.VISIBLE);
			btn_ok.setOnClickListener(onOKListener);
		}else {
			btn_ok.setVisibility(View.GONE);
			btn_ok.setText("");
			btn_ok.setOnClickListener(null);
		}
	}
	
	/**
	 * Has effect only after setTypeToChange(7) and with a non-null listener.
	 */
	public void setReSendButton(View.OnClickListener onOKListener){
		if(type == 7 && onOKListener!=null){
			goTextView.setOnClickListener(onOKListener);
		}
	}
	
	
	/**
	 * Acts only for type 1: 0 checks dlg_userinfo_sex_mrs_radiobtn and 1 checks
	 * dlg_userinfo_sex_mr_radiobtn. Any other value leaves the choice unchanged.
	 */
	public void setSex(int sex) {
		if (view != null) {
			if(type == 1 && sex == 0 ){
				((RadioButton) view
					.findViewById(R.id.dlg_userinfo_sex_mrs_radiobtn))
					.setChecked(true);
			}else if(type == 1 && sex == 1 ){
				((RadioButton) view
						.findViewById(R.id.dlg_userinfo_sex_mr_radiobtn))
						.setChecked(true);
			}
		}
	}

	/**
	 * Changes nothing unless both strings are non-empty.
	 */
	public void setTxtNameAndHint(String txtName, String txtHint) {
		if (txtName != null && txtName.length() > 0 && txtHint != null
				&& txtHint.length() > 0) {
			title.setText(txtName);
			nameEditText.setHint(txtHint);
		}
	}
	
	/**
	 * Type -1 only makes the title visible. Types 0 and 1 show the name field or the radio group
	 * under a centred title. Every other value shows the text field with the header row, and types
	 * 5 to 7 then hide the header again and set their own hints.
	 */
	public void setTypeToChange(int type){
		this.type=type;
		title.setVisibility(View.VISIBLE);
		if (type == -1) {
			
		}else if(type == 0){
			title.setGravity(Gravity.CENTER);
			title.setText(R.string.dialog_modifyname);
			nameEditText.setHint(R.string.dialog_modifyname_hint);
			title.setVisibility(View.VISIBLE);
			nameEditText.setVisibility(View.VISIBLE);
			sexRadioGroup.setVisibility(View.GONE);
			noteTextView.setVisibility(View.GONE);
			titleLinearLayout.setVisibility(View.GONE);
			
		} else if (type == 1) {
			title.setGravity(Gravity.CENTER);
			title.setText(R.string.dialog_modifysex);
			title.setVisibility(View.VISIBLE);
			nameEditText.setVisibility(View.GONE);
			sexRadioGroup.setVisibility(View.VISIBLE);
			noteTextView.setVisibility(View.GONE);
			titleLinearLayout.setVisibility(View.GONE);
			
		}else {
			// Clears any hint left from an earlier type, since one dialog can be reconfigured.
			nameEditText.setHint("");
			titleLinearLayout.setVisibility(View.VISIBLE);
			goTextView.setVisibility(View.VISIBLE);
			nameEditText.setVisibility(View.VISIBLE);
			nameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
			
			sexRadioGroup.setVisibility(View.GONE);
			title.setVisibility(View.GONE);
			if(type == 2){
				noteTextView.setVisibility(View.VISIBLE);
				payTextView.setText(R.string.set_userinfo_pay_title);
			}else{
				noteTextView.setVisibility(View.GONE);
				// Type 3 gets its own header text; every remaining type here uses the
				// set_open_member_inputpwd text.
				payTextView.setText(type == 3?R.string.dialog_modifycash_title:R.string.set_open_member_inputpwd);
				goTextView.setVisibility(type==4?View.GONE:View.VISIBLE);
				
				if(type == 5 || type == 6 || type == 7){
					if (type == 5) {
						nameEditText.setHint(R.string.forgetpwd_acc_edittext_hint);
						
					}else if (type == 6) {
						nameEditText.setHint(R.string.onlineSignup_group_def);
					}else if (type == 7) {
						nameEditText.setHint(R.string.dialog_userinfo_newpwd);
					}
					payTextView.setVisibility(View.GONE);
					goTextView.setVisibility(View.GONE);
					titleLinearLayout.setVisibility(View.GONE);
					
					// Type 7 reveals the code row and starts the countdown at once, so the resend
					// button stays disabled for the first 30 ticks.
					if (type == 7) {
						codeLinearLayout.setVisibility(View.VISIBLE);
						continueTime();
					}
				}
			}
		}
	}
	
}
