/*
 * Lays out a flat list of recent users three per row in a ListView. getCount turns the item count
 * into a row count, and getView maps row i to items 3i, 3i+1 and 3i+2. The second and third slots
 * are hidden when the list runs out. setImage and showVip fill each slot's avatar and VIP badge,
 * and rows are recycled through a ViewHolder kept in the view tag.
 */
package com.dj.zfwx.client.activity.market.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.bean.ContractUsedListBean;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 最新使用列表Adapter
 */
public class ContractUsedListAdapter extends BaseAdapter {

	private Context mContext;
	private List<ContractUsedListBean.Item> mList;

	public ContractUsedListAdapter(Context context, List<ContractUsedListBean.Item> list) {
		this.mContext = context;
		this.mList = list;
	}

	/**
	 * Rounds up so a partial last row still shows: 7 items give ceil(7/3)=3 rows, 6 items give 2,
	 * and an empty list gives 0.
	 */
	@Override
	public int getCount() {
		double count = mList.size();
		return (int) Math.ceil(count / 3);
	}

	@Override
	public ContractUsedListBean.Item getItem(int i) {
		return mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = View.inflate(mContext, R.layout.item_market_used_title, null);
			viewHolder.faFirst = (LinearLayout) view.findViewById(R.id.ll_first);
			viewHolder.tvFirst = (TextView) view.findViewById(R.id.tv_name_first);
			viewHolder.ivPhotoFirst = (ImageView) view.findViewById(R.id.iv_photo_first);
			viewHolder.ivVipFirst = (ImageView) view.findViewById(R.id.iv_vip_first);
			viewHolder.faSecond = (LinearLayout) view.findViewById(R.id.ll_second);
			viewHolder.tvSecond = (TextView) view.findViewById(R.id.tv_name_second);
			viewHolder.ivPhotoSecond = (ImageView) view.findViewById(R.id.iv_photo_second);
			viewHolder.ivVipSecond = (ImageView) view.findViewById(R.id.iv_vip_second);
			viewHolder.faThird = (LinearLayout) view.findViewById(R.id.ll_third);
			viewHolder.tvThird = (TextView) view.findViewById(R.id.tv_name_third);
			viewHolder.ivPhotoThird = (ImageView) view.findViewById(R.id.iv_photo_third);
			viewHolder.ivVipThird = (ImageView) view.findViewById(R.id.iv_vip_third);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// The first slot is always filled, since any row index below getCount satisfies 3i < size.
		setImage(viewHolder.ivPhotoFirst, mList.get(i * 3).photoUrl);
		showVip(viewHolder.ivVipFirst, mList.get(i * 3).role);
		viewHolder.tvFirst.setText(mList.get(i * 3).username);
		// With 7 items, row 2 shows item 6, while indexes 7 and 8 fail these bounds checks, so the
		// second and third slots turn INVISIBLE and keep their space.
		if (i * 3 + 1 < mList.size()) {
			setImage(viewHolder.ivPhotoSecond, mList.get(i * 3 + 1).photoUrl);
			showVip(viewHolder.ivVipSecond, mList.get(i * 3 + 1).role);
			viewHolder.tvSecond.setText(mList.get(i * 3 + 1).username);
			viewHolder.faSecond.setVisibility(View.VISIBLE);
		} else {
			viewHolder.faSecond.setVisibility(View.INVISIBLE);
		}
		if (i * 3 + 2 < mList.size()) {
			setImage(viewHolder.ivPhotoThird, mList.get(i * 3 + 2).photoUrl);
			showVip(viewHolder.ivVipThird, mList.get(i * 3 + 2).role);
			viewHolder.tvThird.setText(mList.get(i * 3 + 2).username);
			viewHolder.faThird.setVisibility(View.VISIBLE);
		} else {
			viewHolder.faThird.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	/**
	 * An empty or null url cancels any load still pending on this recycled view, so a late image
	 * from an earlier row cannot overwrite the default drawable.
	 */
	private void setImage(ImageView iv, String url) {
		if (TextUtils.isEmpty(url)) {
			Picasso.with(mContext).cancelRequest(iv);
			iv.setImageResource(R.drawable.voice_main_expert_load);
		} else {
			Picasso.with(mContext).load(url).transform(new CircleTransform()).placeholder(R.drawable.voice_main_expert_load).error(R.drawable.voice_main_expert_load).into(iv);
		}
	}

	/**
	 * Only role 1 shows the badge; both branches set visibility because the view may come recycled
	 * from a row with another role.
	 */
	private void showVip(ImageView iv, int status) {
		if (status == 1) {
			iv.setVisibility(View.VISIBLE);

		} else {
			iv.setVisibility(View.INVISIBLE);

		}
	}

	/**
	 * Three parallel sets of views, one set per slot in the row.
	 */
	public final class ViewHolder {
		LinearLayout faFirst;
		TextView tvFirst;
		ImageView ivPhotoFirst;
		ImageView ivVipFirst;
		LinearLayout faSecond;
		TextView tvSecond;
		ImageView ivPhotoSecond;
		ImageView ivVipSecond;
		LinearLayout faThird;
		TextView tvThird;
		ImageView ivPhotoThird;
		ImageView ivVipThird;
	}
}
