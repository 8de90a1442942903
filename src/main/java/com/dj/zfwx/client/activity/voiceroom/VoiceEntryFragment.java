/*
 * One page of the voice guide pager. onCreate reads an image resource id and a page index from the
 * fragment arguments, and onCreateView uses them to set the page background and to decide whether
 * the entry button shows. Clicks on the entry and skip buttons are passed to the hosting
 * VoiceGuideActivity, so the fragment only works inside that activity. starAnimation pulses the
 * entry button.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dj.zfwx.client.activity.R;

/**
 *
 * 语音引导页中的单个页面
 */
public class VoiceEntryFragment extends Fragment implements View.OnClickListener {

	/**
	 * Page index from the "indext" argument, or -1 if it is missing; VoiceGuideActivity passes 1
	 * or 2.
	 */
	private int mIndex = -1; // 引导当前界面
	private ImageView mBackgroundImg; // 引导图片
	private Button mBtnEntry; // 进入程序按钮
	/**
	 * Drawable id from the "imgId" argument, or -1 if it is missing.
	 */
	private int mImgId; // 图片id，由参数传入
	private Button mSkip; // 跳过
	/**
	 * Starts false. The skip button is looked up and given a listener only when this is true.
	 */
	private boolean mIsShowSkip = false;

	@Override
	public void onClick(View v) {
		// The cast assumes the host is VoiceGuideActivity; any other host throws
		// ClassCastException here.
		VoiceGuideActivity activity = (VoiceGuideActivity) getActivity();
		switch (v.getId()) {
		case R.id.btn_entry_skip:
			activity.skipApp();
			break;
		case R.id.btn_entry:
			activity.entryApp();
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// These keys, including the spelling "indext", must match what
		// VoiceGuideActivity.buildGuideContent puts in the bundle.
		mImgId = bundle.getInt("imgId", -1);
		mIndex = bundle.getInt("indext", -1);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i("EntryFragment", "oncreate");
		View view = inflater.inflate(R.layout.fragment_market_voice_guide_entry, null);
		if (mIsShowSkip) {
			mSkip = (Button) view.findViewById(R.id.btn_entry_skip);
			mSkip.setOnClickListener(this);
			// Page 1 gives the skip button a different background.
			if (mIndex == 1) {
				mSkip.setBackgroundResource(R.drawable.market_guide_skip_whrite_bg);
			}

		}

		mBtnEntry = (Button) view.findViewById(R.id.btn_entry);
		mBackgroundImg = (ImageView) view.findViewById(R.id.background_img);

		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
		try {
			BitmapFactory.decodeResource(getResources(), mImgId, opt);
		} catch (OutOfMemoryError e) {

		}
		mBackgroundImg.setBackgroundResource(mImgId);
		mBtnEntry.setOnClickListener(this);

		// Index -1 or 1 hides the button, and index 2 shows it. Any other index keeps the layout's
		// own visibility; for example, 3 passes the outer test, fails the inner one, and nothing
		// is changed.
		if (mIndex != -1 && mIndex != 1) {
			if (mIndex == 2) {
				mBtnEntry.setVisibility(View.VISIBLE);
			}
		} else {
			mBtnEntry.setVisibility(View.GONE);
		}

		return view;
	}

	@Override
	public void onDestroy() {
		// Stops any running animation on the entry button before the fragment is torn down.
		mBtnEntry.clearAnimation();
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	public void starAnimation() {
		// Alpha dips to 0.7 and scale rises to 1.6 and back on both axes. The set's 1500 ms is
		// applied to each child animator, and a repeat count of 3 gives 4 runs, so the pulse lasts
		// about 6000 ms.
		ObjectAnimator xAlpha = ObjectAnimator.ofFloat(mBtnEntry, "alpha", 1f, 0.7f, 1f);
		ObjectAnimator animatorX = ObjectAnimator.ofFloat(mBtnEntry, "scaleX", 1f, 1.2f, 1.4f, 1.6f, 1.4f, 1.2f, 1f);
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(mBtnEntry, "scaleY", 1f, 1.2f, 1.4f, 1.6f, 1.4f, 1.2f, 1f);
		xAlpha.setRepeatCount(3);
		animatorX.setRepeatCount(3);
		animatorY.setRepeatCount(3);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(1500);
		animatorSet.playTogether(xAlpha, animatorX, animatorY);
		animatorSet.start();
	}

}
