/*
 * Hosts one ThreeFragment and passes events to it. onCreate reads the int extra "fromWhere" (-1 if
 * absent), hands it to the fragment as an argument, and puts the fragment into the
 * fragment_replace container. Fragments register through setSelectedFragment so that back presses
 * reach them first. Results for request code 51 are sent again as a PayEvent on the default
 * EventBus.
 */
package com.dj.zfwx.client.activity.market;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.event.PayEvent;
import com.dj.zfwx.client.activity.market.fragment.BackHandledInterface;
import com.dj.zfwx.client.activity.market.fragment.BaseFragment;
import com.dj.zfwx.client.activity.market.fragment.ThreeFragment;

import de.greenrobot.event.EventBus;

public class ThreeSearchPageActivity extends FragmentActivity implements
		BackHandledInterface {

	/**
	 * Set through setSelectedFragment; while it is null, back presses go straight to the activity.
	 */
	private BaseFragment mBackHandedFragment;


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 51) {
			//通知支付结果
			EventBus.getDefault().post(new PayEvent(requestCode, resultCode));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onBackPressed() {
		// If the fragment returns true, it has consumed the back press and the activity stays;
		// otherwise the default back behaviour runs.
		if (mBackHandedFragment != null && mBackHandedFragment.onBackPressed()) {
			//返回已由当前Fragment处理
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_three_search_pages);
		//使用标题颜色
		com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.title));
		int fromWhere = getIntent().getIntExtra("fromWhere", -1);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		Fragment fragment = new ThreeFragment();
		Bundle args = new Bundle();
		args.putInt("fromWhere", fromWhere);
		fragment.setArguments(args);
		fragmentTransaction.replace(R.id.fragment_replace, fragment);
		fragmentTransaction.commit();
	}

	@Override
	public void setSelectedFragment(BaseFragment baseFragment) {
		this.mBackHandedFragment = baseFragment;
	}
}
