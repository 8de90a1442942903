/*
 * A RecyclerView adapter that always shows exactly one row, inflated from item_market_detail_pro,
 * whose intro TextView gets the same fixed text on every bind.
 */
package com.dj.zfwx.client.activity.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.bean.PreviewDetailBean;

import java.util.List;

public class AuthorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<PreviewDetailBean> mList;
	private Context mContext;
	private LayoutInflater mInflater;

	public AuthorAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext=context;

	}

	/**
	 * Ignores the position and any list data: the single holder always gets a constant string
	 * literal.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
		((IntroViewHolder) holder).imageText.setText("数据库开始发简历打两打两局烂大街啊");
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new IntroViewHolder(mInflater.inflate(R.layout.item_market_detail_pro, parent, false));
	}


	/**
	 * Fixed at one, so onCreateViewHolder and onBindViewHolder run for a single row only.
	 */
	@Override
	public int getItemCount() {
		return 1;
	}

	/**
	 * Caches the intro TextView once, so binding needs no findViewById call.
	 */
	public class IntroViewHolder extends RecyclerView.ViewHolder {
		TextView imageText;

		public IntroViewHolder(View view) {
			super(view);
			imageText = (TextView) view.findViewById(R.id.intro);
		}
	}
}
