/*
 * Shows a confirm dialog with an optional title, an HTML body and OK/cancel buttons, configured
 * through setters before it is shown. onCreate picks the dialog style, onCreateView inflates the
 * layout and copies the stored texts into it, and onStart sizes the window from the screen
 * metrics. A type of 1 turns it into a titled dialog with one button. Either button dismisses the
 * dialog and then calls its matching callback if one was set.
 */
package com.dj.zfwx.client.activity.dianvideo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dj.zfwx.client.activity.R;

/**
 * 对话框
 */
@SuppressLint("all")
public class DianVideoDialogFragment extends DialogFragment implements View.OnClickListener {

	/**
	 * Root of the inflated layout; contentBody is looked up from it but only held, never changed.
	 */
	private View dialogView = null;
	private View contentBody = null;

	private TextView contentTv;
	private TextView cancelBtn;
	private TextView okBtn;

	/**
	 * Both callbacks are optional; when one is null its button only closes the dialog.
	 */
	private OkCallback okCallback = null;
	private CancelCallback cancelCallback = null;

	private boolean hideTitle = false;
	/**
	 * Starts at -1; only the value 1 changes the layout, and every other value hides the title.
	 */
	private int dialogType = -1;
	private String okText;
	private TextView titleTv;
	private String contentText;
	private String titleText;
	private String cancleText;
	private Activity context;

	/**
	 * The Activity passed here is only stored; onStart reads its host through getActivity()
	 * instead.
	 */
	public DianVideoDialogFragment(Activity context) {
		this.context = context;
	}

	public DianVideoDialogFragment() {
	}

	public DianVideoDialogFragment(int type) {
		this.dialogType = type;
	}

	public DianVideoDialogFragment(Activity context, int type) {
		this.dialogType = type;
		this.context = context;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onClick(View v) {
		// Dismiss runs first; the callback then fires only while the fragment is still added and
		// has a host activity, so a detached dialog never runs it.
		switch (v.getId()) {
		case R.id.okBtn:
			this.dismiss();
			if (isAdded() && getActivity() != null) {
				if (okCallback != null) {
					okCallback.okBtn();
				}
			}
			break;
		case R.id.cancelBtn:
			this.dismiss();
			if (isAdded() && getActivity() != null) {
				if (cancelCallback != null) {
					cancelCallback.cancelBtn();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 1: no-title dialog style
		setStyle(1, android.R.style.Theme_Holo_Light_Dialog_MinWidth);

		getArguments();
		// Texts and callbacks are plain fields, which a recreation (process restore) does not bring
		// back, so a recreated dialog closes instead of showing buttons that do nothing.
		if (savedInstanceState != null) {
			dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 背景透明
		if (getDialog().getWindow() != null) {
			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		}

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialogView = inflater.inflate(R.layout.voice_dialog_fragment, container);

		contentBody = dialogView.findViewById(R.id.contentBody);

		contentTv = (TextView) dialogView.findViewById(R.id.contentTv);

		cancelBtn = (TextView) dialogView.findViewById(R.id.cancelBtn);
		okBtn = (TextView) dialogView.findViewById(R.id.okBtn);
		titleTv = (TextView) dialogView.findViewById(R.id.titleTv);
		View viewLine = dialogView.findViewById(R.id.view_line);

		okBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);

		// A title also shrinks the body to 14sp; null or empty strings leave the layout's default
		// texts in place.
		if (!TextUtils.isEmpty(titleText)) {
			titleTv.setText(titleText);
			contentTv.setTextSize(14);
		}
		if (!TextUtils.isEmpty(contentText)) {
			// The content is parsed as HTML, so tags in it are rendered and literal angle brackets
			// must be escaped.
			contentTv.setText(Html.fromHtml(contentText));
		}
		if (!TextUtils.isEmpty(cancleText)) {
			cancelBtn.setText(cancleText);
		}
		if (!TextUtils.isEmpty(okText)) {
			okBtn.setText(okText);
		}

		// Type 1 shows the title and removes the cancel button and divider line, leaving OK as the
		// only action; other types hide the title even when titleText was set.
		if (dialogType != 1) {
			titleTv.setVisibility(View.GONE);
		} else {
			titleTv.setVisibility(View.VISIBLE);
			viewLine.setVisibility(View.GONE);
			cancelBtn.setVisibility(View.GONE);
		}

		cancelBtn = (TextView) dialogView.findViewById(R.id.cancelBtn);

		if (cancelBtn != null) {
			cancelBtn.setOnClickListener(this);
		}

		return dialogView;
	}

	@Override
	public void onStart() {

		super.onStart();

		Dialog dialog = getDialog();
		if (dialog != null) {

			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels;
			int height = dm.heightPixels;

			// Uses the shorter side so the width is the same in both orientations, e.g. 1080x2340
			// or 2340x1080 both give w = 1080 and a window width of 810 pixels.
			int w = width > height ? height : width;
			dialog.getWindow().setLayout((int) (w * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	public void setCancelCallback(CancelCallback callback) {
		this.cancelCallback = callback;
	}

	public void setOkCallback(OkCallback callback) {

		this.okCallback = callback;
	}

	/**
	 * Takes effect only if called before onCreateView, the only place the text is copied into the
	 * button.
	 */
	public void setOkText(String okText) {
		this.okText = okText;
	}

	/**
	 * Both strings are read only in onCreateView, so they must be set before the dialog's view is
	 * created.
	 */
	public void setTitleAndContentText(String tiltleStr, String contendStr) {
		this.titleText = tiltleStr;
		this.contentText = contendStr;
	}

	public interface OkCallback {
		public void okBtn();
	}

	public interface CancelCallback {
		public void cancelBtn();
	}

	public static final int DIALOG_TEXT_ENTRY = 0;
	public static final int DIALOG_TEXT_PASS = 1;
	public static final int DIALOG_GROUP_LEVEL = 2;
	boolean multiLine = false;
	boolean isEditValueEmpty = false;
}
