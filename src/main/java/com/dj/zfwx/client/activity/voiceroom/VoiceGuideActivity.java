/*
 * Builds a two-page voice guide on GuideActivity. Each page is a VoiceEntryFragment given its page
 * index and background drawable. onCreate stores the COURSE, ISFROMSTUDYVIEW and VECTORORDER
 * extras in fields. The fragments call entryApp or skipApp to leave the guide.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CourseMainVoiceActivity;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;

import app.imagepager.GuideActivity;
import app.imagepager.PagerItem;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 语音引导页
 */
public class VoiceGuideActivity extends GuideActivity {

	@Override
	public int getPagerId() {
		// Id of the container view the guide pager is placed in.
		return R.id.voice_guide_container;
	}

	@Override
	public Bitmap dotSelected() {
		return BitmapFactory.decodeResource(getResources(), 0);
	}

	@Override
	public Bitmap dotDefault() {
		return BitmapFactory.decodeResource(getResources(), 0);
	}

	private Parcelable mParcelableExtra;
	private boolean mIsFromStudy;
	private int mIntVector;

	@Override
	public boolean drawDot() {
		// Tells GuideActivity not to draw page indicator dots.
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		mParcelableExtra = intent.getParcelableExtra("COURSE");
		mIsFromStudy = intent.getBooleanExtra("ISFROMSTUDYVIEW", false);
		// -10 stands in for a missing VECTORORDER extra.
		mIntVector = intent.getIntExtra("VECTORORDER", -10);
	}

	public void entryApp() {

		// Entering and skipping both clear the voice-guide flag. Both
		// open CourseMainVoiceActivity on bottom index 1 and forward FROM_ROBOT only when it is
		// true. Both then finish, so Back does not return to the guide.
		DataTools.setVoiceGuideLog(getApplicationContext(), false);
		Intent intent = new Intent(VoiceGuideActivity.this,
				CourseMainVoiceActivity.class);
		intent.putExtra("isFromVoice",true);
		intent.putExtra("BOTTOMINDEX",1);
		if (getIntent().getBooleanExtra("FROM_ROBOT",false)) {
			intent.putExtra("FROM_ROBOT",true);
		}
		startActivity(intent);
		finish();
	}

	public void skipApp() {
		DataTools.setVoiceGuideLog(getApplicationContext(), false);
		Intent intent = new Intent(VoiceGuideActivity.this,
				CourseMainVoiceActivity.class);

		intent.putExtra("isFromVoice",true);
		intent.putExtra("BOTTOMINDEX",1);
		if (getIntent().getBooleanExtra("FROM_ROBOT",false)) {
			intent.putExtra("FROM_ROBOT",true);
		}
		startActivity(intent);
		finish();

	}

	@Override
	public List<PagerItem> buildGuideContent() {
		List<PagerItem> pagerItems = new ArrayList<>();
		// Runs for i = 1 and 2 only, so there are two pages: page 1 hides the entry button, and
		// page 2 shows it.
		for (int i = 1; i < 3; i++) {
			PagerItem item = new PagerItem();
			item.fragment = new VoiceEntryFragment();
			Bundle bundle = new Bundle();
			// The key is spelled "indext" to match what VoiceEntryFragment.onCreate reads.
			bundle.putInt("indext", i);
			bundle.putInt("imgId",
					getBgImgId(i) == -1 ? R.drawable.market_guide01 : getBgImgId(i));
			item.fragment.setArguments(bundle);
			pagerItems.add(item);
		}

		return pagerItems;
	}



	/**
	 *
	 * 根据索引获取对应页面图片id，没有对应图片时返回-1
	 */
	public int getBgImgId(int index) {
		// Stays -1 for any index other than 1 or 2, since the switch has no default.
		int resID = -1;
		switch (index) {
		case 1:
			resID = R.drawable.voice_guide01;
			break;
		case 2:
			resID = R.drawable.voice_guide02;
			break;
		}
		return resID;
	}



}
