/*
 * Inflates one static layout and returns it as the fragment's view, with no data, listeners or
 * requests attached.
 */
package com.dj.zfwx.client.activity.market.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dj.zfwx.client.activity.R;

/**
 * 合同搜索页面
 */
public class ContracktSearchFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_market_my_contract, container ,false);
		return view;
	}

}
