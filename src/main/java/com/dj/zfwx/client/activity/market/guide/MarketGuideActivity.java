/*
 * Supplies the base GuideActivity with seven guide pages and handles leaving them. Each page is an
 * EntryFragment given its index and a background drawable. Both exit paths set the guide flag to
 * false through DataTools.setGuideLog. Each then starts the next screen, forwarding FROM_ROBOT
 * only when it was true, and finishes this activity.
 */
package com.dj.zfwx.client.activity.market.guide;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.BuyDTBVipActivity;
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;

import app.imagepager.GuideActivity;
import app.imagepager.PagerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面 填充图片资源
 * 
 */
public class MarketGuideActivity extends GuideActivity {

	@Override
	public int getPagerId() {
		return R.id.guide_container;
	}

	@Override
	public List<PagerItem> buildGuideContent() {
		List<PagerItem> list = new ArrayList<PagerItem>();
		// The loop runs for indexes 1 to 7, giving seven pages, and only the last one shows the
		// entry button.
		for (int index = 1; index < 8; index ++) {
			PagerItem item = new PagerItem();
			item.fragment = new EntryFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("indext", index);
			// Falls back to market_guide01 when getBgImgId returns -1, which cannot happen for
			// indexes 1 to 7.
			bundle.putInt("imgId", getBgImgId(index) == -1 ?R.drawable.market_guide01:getBgImgId(index));
			item.fragment.setArguments(bundle);
			list.add(item);
		}
		return list;
	}
	
	@Override
	public Bitmap dotDefault() {
		return BitmapFactory.decodeResource(getResources(), 0);
	}

	@Override
	public Bitmap dotSelected() {
		return BitmapFactory.decodeResource(getResources(), 0);
	}

	/**
	 * Maps 1 to 7 onto the seven guide drawables and returns -1 for any other id.
	 */
	public int getBgImgId(int id) {
		int imgId = -1;
		switch (id) {
		case 1:
			imgId = R.drawable.market_guide01;
			break;
		case 2:
			imgId = R.drawable.market_guide02;
			break;
		case 3:
			imgId = R.drawable.market_guide03;
			break;
		case 4:
			imgId = R.drawable.market_guide04;
			break;
		case 5:
			imgId = R.drawable.market_guide05;
			break;
		case 6:
			imgId = R.drawable.market_guide06;
			break;
		case 7:
			imgId = R.drawable.market_guide07;
			break;
		default:
			break;
		}
		return imgId;
	}

	public void entryApp() {
		// Same first step as skipApp, so either way out of the guide sets the flag to false.
		DataTools.setGuideLog(getApplicationContext(),false);
		Intent intent = new Intent(this, BuyDTBVipActivity.class);
		Bundle bundle = new Bundle();
		// The extra "fromWhere" is set to 91 for BuyDTBVipActivity.
		bundle.putInt("fromWhere", 91);
		intent.putExtras(bundle);
		// FROM_ROBOT is forwarded only when this activity's own intent carried it as true.
		if(getIntent().getBooleanExtra("FROM_ROBOT", false)){
			intent.putExtra("FROM_ROBOT", true);
		}
		startActivity(intent);
		// Finishing removes the guide from the back stack, so Back from the next screen does not
		// return here.
		finish();
	}
	
	public void skipApp() {
		DataTools.setGuideLog(getApplicationContext(),false);
		
		Intent intents = new Intent(this, MarketHomePageActivity.class);
		if(getIntent().getBooleanExtra("FROM_ROBOT", false)){
			intents.putExtra("FROM_ROBOT", true);
		}
		startActivity(intents);
		finish();
	}
	
	
	@Override
	public boolean drawDot() {
		return false;
	}

}
