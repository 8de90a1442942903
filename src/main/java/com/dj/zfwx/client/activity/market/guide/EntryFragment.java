/*
 * Shows one page of the guide. It takes a drawable id and a page index from its arguments, uses
 * the drawable as the page background and shows the entry button only on page 7. Clicks go to the
 * host MarketGuideActivity, which leaves the guide.
 */
package com.dj.zfwx.client.activity.market.guide;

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
 * 引导页面显示
 * 
 */
public class EntryFragment extends Fragment implements View.OnClickListener {

	private Button mBtnEntry;
	private Button mSkip;
	private ImageView mBackgroundImg;
	/**
	 * Stays -1 when the argument is missing. The key "indext" must match the key
	 * MarketGuideActivity writes.
	 */
	private int mIndex = -1;
	private int mImgId;
	/**
	 * Gates the skip button's listener, and its white background on page 1, in onCreateView.
	 */
	private boolean mIsShowSkip = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		mImgId = bundle.getInt("imgId", -1);
		mIndex = bundle.getInt("indext", -1);

	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("EntryFragment", "oncreate");
		View view = inflater.inflate(R.layout.fragment_market_guide_entry, null);

		if (mIsShowSkip) {
			mSkip = (Button) view.findViewById(R.id.btn_entry_skip);
			mSkip.setOnClickListener(this);
			if (mIndex == 1) {
				mSkip.setBackgroundResource(R.drawable.market_guide_skip_whrite_bg);
			}
		}
		mBtnEntry = (Button) view.findViewById(R.id.btn_entry);
		mBackgroundImg = (ImageView) view.findViewById(R.id.background_img);
		
		// 设置图片资源
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// An OutOfMemoryError from this decode is swallowed, and the view still gets its
		// background from the resource id below.
		opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
		try {
			BitmapFactory.decodeResource(getResources(), mImgId, opt);
		} catch (OutOfMemoryError e) {
		}
		mBackgroundImg.setBackgroundResource(mImgId);

		mBtnEntry.setOnClickListener(this);
		// index 1~6 及 -1 不展示按钮，第 7 张展示
		switch (mIndex) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case -1:
			mBtnEntry.setVisibility(View.GONE);
			break;
		case 7:
			mBtnEntry.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onClick(View v) {
		// The cast requires the host to be a MarketGuideActivity. The entry button calls entryApp
		// and the skip button calls skipApp.
		MarketGuideActivity parent = (MarketGuideActivity) getActivity();
		switch (v.getId()) {
		case R.id.btn_entry:
			parent.entryApp();
			break;
		case R.id.btn_entry_skip:
			parent.skipApp();
			break;
		default:
			break;
		}
	}
}
