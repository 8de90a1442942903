/*
 * Binds a Vector of ExpertManageCash records to list rows that show a user name, an organization,
 * either an amount or a state label, and a round avatar image loaded from the network. Each
 * record's state value decides which of the amount and label shows and whether the row responds to
 * taps. The row position is kept in the row layout's tag for detailClickListener to read.
 */
package com.dj.zfwx.client.activity.expert;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.ExpertManageCash;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.view.RoundImageView;

import java.util.Vector;

@SuppressLint("UseValueOf")
public class ExpertManageCashAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private View.OnClickListener detailClickListener;
	private Context context;
	/**
	 * Held by reference from the caller; getCount and getView read it directly.
	 */
	private Vector<ExpertManageCash> vector;
	private static final String TAG = "ExpertManageCashAdapter";
	
	public ExpertManageCashAdapter(Context context,Vector<ExpertManageCash> vector,View.OnClickListener detailClickListener) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.vector = vector;
		this.detailClickListener = detailClickListener;
	}
	
	@Override
	public int getCount() {
		return vector.size();
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row inflates the layout and stores a ViewHolder as its tag; a recycled row reuses
		// it.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_expert_manage_cash, null);
			viewHolder = new ViewHolder();
			viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.adapter_manage_cash_user_name);
			viewHolder.orgTextView = (TextView) convertView.findViewById(R.id.adapter_manage_cash_user_org);
			viewHolder.moneyTextView = (TextView) convertView.findViewById(R.id.adapter_manage_cash_money);
			viewHolder.stateTextView = (TextView) convertView.findViewById(R.id.adapter_manage_cash_state);
			viewHolder.allRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.adapter_manage_cash_title_rel);
			viewHolder.headIconImage = (RoundImageView) convertView.findViewById(R.id.expert_manage_cash_img_user_headicon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		try {
			// An empty vector leaves the row unbound. Any exception while binding is printed and
			// logged, and the row is returned as it stands.
			if(vector != null && vector.size() > 0){
				ExpertManageCash expertManageStat = vector.get(position);
				// State 1 shows the state label in place of the amount; any other state shows the
				// amount with a yuan sign.
				viewHolder.moneyTextView.setVisibility(expertManageStat.state == 1 ? View.GONE : View.VISIBLE);
				viewHolder.stateTextView.setVisibility(expertManageStat.state == 1 ? View.VISIBLE : View.GONE);
				viewHolder.nameTextView.setText(expertManageStat.mem_username);
				viewHolder.orgTextView.setText(expertManageStat.orgName);
				
				viewHolder.moneyTextView.setText("￥"+String.valueOf(expertManageStat.applyMoney));
				viewHolder.allRelativeLayout.setTag(position);
				// Only state 0 rows get detailClickListener; other states set it to null, so a
				// recycled row does not keep a listener from an earlier item.
				viewHolder.allRelativeLayout.setOnClickListener(expertManageStat.state == 0 ? detailClickListener : null);
				// The avatar URL is built from the record's phone value and loaded with
				// img_preview as the placeholder.
				String url = "https://avatar-host.example/photo/" + expertManageStat.phone;
				AndroidUtil.loadNetImage(url, viewHolder.headIconImage, R.drawable.img_preview);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Exception");
		}
		return convertView;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
	
	private static class ViewHolder{
		private TextView nameTextView;
		private TextView orgTextView;
		private TextView moneyTextView;
		private RelativeLayout allRelativeLayout;
		private RoundImageView headIconImage;
		private TextView stateTextView;
	}
}
