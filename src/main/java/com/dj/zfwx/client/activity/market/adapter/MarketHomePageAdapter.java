/*
 * Shows home-page cards, each with a title and an inner ListView. Each inner list's rows come from
 * an MHPDocumentAdapter built over that card's document list. A price listener stored in this
 * adapter is handed to every inner adapter at bind time. Tapping an inner row opens
 * ContractDtailActivity for that document's goods id.
 */
package com.dj.zfwx.client.activity.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.bean.ContractDocument;
import com.dj.zfwx.client.activity.market.bean.MarketHomePageItem;

import java.util.List;

public class MarketHomePageAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<MarketHomePageItem> mPageItems;
	/**
	 * Copied into each inner adapter when a card is bound, so setting it later reaches only cards
	 * bound afterwards.
	 */
	private MHPDocumentAdapter.OnPriceClickListener mPriceClickListener;
	
	public MarketHomePageAdapter(Context ctx,List<MarketHomePageItem> pageItems) {
		this.mContext = ctx;
		this.mPageItems = pageItems;
		mInflater = LayoutInflater.from(ctx);
	}
	@Override
	public int getCount() {
		return mPageItems.size();
	}
	@Override
	public MarketHomePageItem getItem(int position) {
		return mPageItems.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_market_homepage_item, null);
			holder.mTitleTextView = (TextView) convertView
					.findViewById(R.id.tv_item_detail_tile_type);
			holder.mContentListView = (ListView) convertView
					.findViewById(R.id.lv_content_list);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// 卡片对应的资料
		final MarketHomePageItem item = mPageItems.get(position);
		holder.mTitleTextView.setText(item.getmItemTitle());
		// A fresh inner adapter is created on every bind, recycled cards included, and it replaces
		// whatever the inner list showed before.
		MHPDocumentAdapter documentAdapter = new MHPDocumentAdapter(mContext,
				item.getmDocuments());
		documentAdapter.setOnPriceClickListener(mPriceClickListener);
		holder.mContentListView.setAdapter(documentAdapter);

		Log.i("clicktest", "outtrue");
		// The listener captures this card's item and is replaced on every bind, so a recycled card
		// opens documents from the card now shown. The clicked position indexes that card's
		// document list, and the document's goodsId is passed as the "goodsid" extra.
		holder.mContentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Log.i("clicktest", "intrue");
				ContractDocument doc = item.getmDocuments().get(position);
				
				Intent intent = new Intent(mContext,ContractDtailActivity.class);
				intent.putExtra("goodsid", doc.goodsId);
				mContext.startActivity(intent);
				
			}
		});
		
		return convertView;
	}

	public void setOnPriceClickListener(MHPDocumentAdapter.OnPriceClickListener priceClickListener) {
		this.mPriceClickListener = priceClickListener;
	}
	
	public final class ViewHolder {
		public TextView mTitleTextView;
		public ListView mContentListView;
	}
}
