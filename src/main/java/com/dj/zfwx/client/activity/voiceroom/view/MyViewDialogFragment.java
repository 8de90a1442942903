/*
 * Shows a confirm dialog with a title, HTML content and ok and cancel buttons; each button closes
 * the dialog, then calls its callback. The owner sets the texts with setTitleAndContentText and
 * the callbacks with their setters before the dialog is shown. onCreateView copies each non-empty
 * text onto the inflated layout; an empty one leaves the layout's own text in place.
 */
package com.dj.zfwx.client.activity.voiceroom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dj.zfwx.client.activity.R;

@SuppressLint("all")
public class MyViewDialogFragment extends DialogFragment implements View.OnClickListener{

	/**
	 * Type values passed to the constructors and kept in dialogType.
	 */
	public static final int DIALOG_TEXT_ENTRY = 0;
	public static final int DIALOG_TEXT_PASS = 1;
	public static final int DIALOG_GROUP_LEVEL = 2;

	private OkCallback okCallback = null; // 点击ok按钮的回调
	private CancelCallback cancelCallback = null;  //点击cancel按钮的回调
	
	private View dialogView = null;
	private View titleBody = null;
	private View contentBody = null;
	private Button okBtn = null;
	private Button cancelBtn = null;
	private TextView titleTv = null;
	private TextView contentTv = null;
	
	private String titleText;
	private String contentText;
	private String cancleText;
	private String okText;
	private Context context;
	
	/**是否隐藏标题,默认不隐藏*/
	private boolean hideTitle = false;
	private int dialogType = -1;
	public MyViewDialogFragment() {
		
	}
	public MyViewDialogFragment(int type){
		dialogType = type;
		
	}
	public MyViewDialogFragment(Context context ,int type){
		dialogType = type;
		this.context = context;
	}
	/**
	 * Creates an instance with an empty argument bundle and dialogType left at -1.
	 */
	static MyViewDialogFragment newInstance(int type) {
		MyViewDialogFragment f = new MyViewDialogFragment();
		Bundle args = new Bundle();
		f.setArguments(args);

		return f;
	}
	boolean multiLine = false;
	boolean isEditValueEmpty = false;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}


	@Override
	public void onClick(View v) {
		// The dialog closes first in both branches; the callback runs only while the fragment is
		// still added to an activity, and a missing callback just closes the dialog.
		switch (v.getId()) {
		case R.id.cancelBtn:
			dismiss();
			if (!isAdded() || getActivity() == null || cancelCallback == null) {
				return;
			}
			cancelCallback.cancelBtn();
			break;
		case R.id.okBtn:
			dismiss();
			if (!isAdded() || getActivity() == null || okCallback == null) {
				return;
			}
			okCallback.okBtn();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Texts and callbacks are plain fields, which a recreation (rotation, process restore) does
		// not bring back, so a recreated dialog closes instead of showing buttons that do nothing.
		if (savedInstanceState != null) {
			dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Window features can't be requested once a dialog has content, so this happens before the
		// DialogFragment puts the returned view into the dialog.
		this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogView = inflater.inflate(R.layout.my_dialog_fragment, container);
		contentBody = dialogView.findViewById(R.id.contentBody);	//整个内容体
		titleBody = dialogView.findViewById(R.id.titleBody);	//标题所在的layout
		titleTv = (TextView)dialogView.findViewById(R.id.titleTv);
		contentTv = (TextView)dialogView.findViewById(R.id.contentTv);
		cancelBtn = (Button) dialogView.findViewById(R.id.cancelBtn);
		okBtn = (Button) dialogView.findViewById(R.id.okBtn);
		okBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		if(!TextUtils.isEmpty(contentText)){
			// Content is parsed as HTML, so tags in it style the text rather than showing
			// literally.
			contentTv.setText(Html.fromHtml(contentText));
		}
		if(!TextUtils.isEmpty(cancleText)){
			cancelBtn.setText(cancleText);
		}
		if(!TextUtils.isEmpty(okText)){
			okBtn.setText(okText);
		}
		cancelBtn = (Button) dialogView.findViewById(R.id.cancelBtn);
		if (cancelBtn != null) {
			cancelBtn.setOnClickListener(this);
		}
		if(!TextUtils.isEmpty(titleText)) titleTv.setText(titleText);
		// Hiding removes the whole title block, not just its text.
		if (hideTitle) {
			titleBody.setVisibility(View.GONE);
		}
		
		return dialogView;
	}

	public void setCancelCallback(CancelCallback callback){
		this.cancelCallback = callback;
	}
	public void setOkCallback(OkCallback callback){
		this.okCallback = callback;
	}

	public interface CancelCallback {
		public void cancelBtn();
	}
	public void setTitleAndContentText(String title , String content){
		this.titleText = title;
		this.contentText = content;
	}
	/**
	 * 点击ok回调
	 *
	 */
	public interface OkCallback {
		public void okBtn();
	}
}
