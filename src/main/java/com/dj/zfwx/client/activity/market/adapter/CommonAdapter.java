/*
 * A RecyclerView adapter with a single fixed row inflated from item_market_detail_common; nothing
 * is bound, so the row shows only what the layout itself holds.
 */
package com.dj.zfwx.client.activity.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.bean.PreviewDetailBean;

import java.util.List;

public class CommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<PreviewDetailBean> mList;
	private Context mContext;
	private LayoutInflater mInflater;

	public CommonAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext=context;

	}

	/**
	 * Binds nothing, so the inflated layout is shown as it is.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new IntroViewHolder(mInflater.inflate(R.layout.item_market_detail_common, parent, false));
	}


	/**
	 * One row only, whatever data exists.
	 */
	@Override
	public int getItemCount() {
		return 1;
	}

	/**
	 * Holds no child views, since binding touches none.
	 */
	public class IntroViewHolder extends RecyclerView.ViewHolder {

		public IntroViewHolder(View view) {
			super(view);
		}
	}
}
