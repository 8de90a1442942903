/*
 * Shows a comment-reply screen whose bottom bar switches from a voice button to a text field and
 * raises the soft keyboard. initView binds the views and click handlers, and a global-layout
 * listener compares the root height with the visible window height to tint the page while the
 * keyboard is open. Taps on the page root hide the keyboard, and the back bar finishes the
 * activity.
 */
package com.dj.zfwx.client.activity.dianvideo;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianxiaoli.AudioRecorderButton;
import com.dj.zfwx.client.util.AndroidUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReplyUnitCommentsActivity extends ParentActivity implements View.OnClickListener{
	private RelativeLayout commentRela;
	private SmartRefreshLayout commentSmartref;
	private AudioRecorderButton audioRecorderButton;
	private EditText mEtWord;
	private InputMethodManager imm;
	private RelativeLayout fsplBottomRela,fspl_back_rela;

	private void initView() {
		commentSmartref = (SmartRefreshLayout) findViewById(R.id.comment_smartref);
		// imm is shared by the click handler and the layout listener.
		imm = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
		commentRela = (RelativeLayout) findViewById(R.id.fullsetcomment_rela);
		commentRela.setOnClickListener(this);
		// Runs before fsplBottomRela and mEtWord are looked up; this works because the listener
		// only fires on a layout pass, which comes after onCreate has assigned them.
		setRootViewBackGround();
		fsplBottomRela = (RelativeLayout) findViewById(R.id.fspl_bottom_rela);
		mEtWord = (EditText) findViewById(R.id.et_chat_word);


		audioRecorderButton = (AudioRecorderButton) findViewById(R.id.tv_chat_voice);
		audioRecorderButton.setOnClickListener(this);

		AndroidUtil.setStatusBar(this,R.color.color_2932e1);
		fspl_back_rela = (RelativeLayout) findViewById(R.id.fspl_back_rela);
		fspl_back_rela.setOnClickListener(this);
	}

	private void setRootViewBackGround() {
		commentRela.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				commentRela.getWindowVisibleDisplayFrame(r);
				int screenHeight = commentRela.getRootView().getHeight();
				// The gap is the height hidden from the window, e.g. root 2340 with a visible
				// frame from 0 to 1400 gives 940, counted as keyboard open; a gap of 200 pixels or
				// less counts as closed.
				int heightDifference = screenHeight - (r.bottom - r.top);
				if (heightDifference > 200) {// 软键盘被打开
					// #40000000 is black with alpha 0x40, 64 of 255 or about 25 percent.
					commentRela.setBackgroundColor(Color.parseColor("#40000000"));// 半透明
					// A new listener replaces the previous one on every open-keyboard layout pass
					// and stays set after the keyboard closes; tapping the list hides the
					// keyboard.
					commentSmartref.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							imm.hideSoftInputFromWindow(mEtWord.getWindowToken(), 0);
						}
					});
				} else {
					commentRela.setBackgroundColor(Color.WHITE);
				}
				// The bottom bar stays white in both states, so only the area above it is tinted.
				fsplBottomRela.setBackgroundColor(Color.WHITE);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply_unit_comment);
		initView();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.tv_chat_voice:
				// The voice button is swapped for the text field, which is focused before
				// showSoftInput because the keyboard attaches to a focused editor; SHOW_IMPLICIT
				// is a request the system may decline.
				audioRecorderButton.setVisibility(View.GONE);
				mEtWord.setVisibility(View.VISIBLE);
				mEtWord.requestFocus();
				imm.showSoftInput(mEtWord,InputMethodManager.SHOW_IMPLICIT);
				break;
			case R.id.fullsetcomment_rela:
				imm.hideSoftInputFromWindow(mEtWord.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(mEtWord.getWindowToken(), 0);
				break;
			case R.id.fspl_back_rela:
				finish();
				break;
		}
	}
}
