/*
 * Binds a Vector of ExpertManageStat records to money history rows in one of three modes picked by
 * mType: income, expense or balance. In each mode a center text gets a date and a description, and
 * a money text gets a signed amount colored as money in or money out. setType changes the mode
 * that each later getView call reads.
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
import com.dj.zfwx.client.bean.ExpertManageStat;

import java.util.Vector;

@SuppressLint("UseValueOf")
public class ExpertManageStatAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private View.OnClickListener detailClickListener;
	private Context context;
	/**
	 * Held by reference from the caller; getCount and getView read it directly.
	 */
	private Vector<ExpertManageStat> vector;
	private static final String TAG = "ExpertManageStatAdapter";
	/**
	 * 1.收益；2.支出；3.余额
	 */
	private int mType = 1;
	private int mPeopleType;
	public ExpertManageStatAdapter(Context context,Vector<ExpertManageStat> vector,View.OnClickListener detailClickListener, int peopleType) {
		this.mPeopleType = peopleType;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.vector = vector;
		this.detailClickListener = detailClickListener;
	}
	
	@Override
	public int getCount() {
		return vector.size();
	}
	
	@SuppressLint({ "InflateParams", "ResourceAsColor" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row inflates the layout and stores a ViewHolder as its tag; a recycled row reuses
		// it.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_expert_manage_stat, null);
			viewHolder = new ViewHolder();
			viewHolder.infoCenter = (TextView) convertView.findViewById(R.id.adapter_manage_stat_view_money_center);
			viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.adapter_manage_stat_view_title);
			viewHolder.moneyNum = (TextView) convertView.findViewById(R.id.adapter_manage_stat_view_money_num);
			viewHolder.allRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.adapter_manage_stat_title_rel);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		} 
		try {
			// An empty vector leaves the row unbound. Exceptions while binding are printed and
			// logged, and the row is returned as it stands.
			if(vector != null && vector.size() > 0){
				ExpertManageStat expertManageStat = vector.get(position);
				// dateTime stays empty when the chosen time field is null or has no T.
				String dateTime = "";
				int optType = expertManageStat.optType;
				switch (mType) {
				case 1:
					// Income rows keep only the text before the first T, then add the course name
					// and a plus-signed transMoney.
					if(expertManageStat.addTime != null && expertManageStat.addTime.contains("T")){
						dateTime = expertManageStat.addTime.split("T")[0];
					}
					viewHolder.infoCenter.setText(dateTime+"  "+expertManageStat.courseName);
					// Colors are looked up through the inflater's context on each bind.
					viewHolder.moneyNum.setTextColor(inflater.getContext().getResources().getColor(R.color.Expert_in_money_text_color));
					viewHolder.moneyNum.setText("+"+expertManageStat.transMoney);
					break;
				case 2:
					viewHolder.moneyNum.setTextColor(inflater.getContext().getResources().getColor(R.color.Expert_out_money_text_color));
					// Expense rows keep the time, with "T" replaced by a space. A null addTime
					// shows as empty.
					if(expertManageStat.addTime != null && expertManageStat.addTime.contains("T")){
						dateTime = expertManageStat.addTime.replace("T", " ");
					}
					// Expense rows put trMoneyTch into the sentence and also show it with a minus
					// sign.
					viewHolder.infoCenter.setText(dateTime+"  支出了"+expertManageStat.trMoneyTch+"元.");
					viewHolder.moneyNum.setText("-"+expertManageStat.trMoneyTch);
					break;
				case 3:
					// Balance rows take the day from optDate instead of addTime.
					if(expertManageStat != null){
						if(expertManageStat.optDate != null && expertManageStat.optDate.contains("T")){
							dateTime = expertManageStat.optDate.split("T")[0];
						}
					}
					// optType 1 is income, shown with a plus sign. optType 2 is a withdrawal,
					// shown with a minus sign. Other values clear the text of a recycled row.
					if(optType == 1){
						viewHolder.moneyNum.setTextColor(inflater.getContext().getResources().getColor(R.color.Expert_in_money_text_color));
						viewHolder.infoCenter.setText(dateTime+"  "+expertManageStat.courseName);
						viewHolder.moneyNum.setText("+"+expertManageStat.optMoney);
					}else if(optType == 2){
						viewHolder.moneyNum.setTextColor(inflater.getContext().getResources().getColor(R.color.Expert_out_money_text_color));
						viewHolder.infoCenter.setText(dateTime+"  提现了"+expertManageStat.optMoney+"元.");
						viewHolder.moneyNum.setText("-"+expertManageStat.optMoney);
					}else{
						viewHolder.infoCenter.setText("");
						viewHolder.moneyNum.setText("");
					}
					break;
				// An mType outside 1 to 3 binds nothing, so a recycled row keeps its earlier text.
				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Exception");
		}
		return convertView;
	}

	/**
	 * Sets the mode used by getView: 1 for income, 2 for expense, 3 for balance, with 1 as the
	 * default.
	 */
	public void setType(int type){
		this.mType = type;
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
		private TextView infoCenter;
		private TextView titleTextView;
		private TextView moneyNum;
		private RelativeLayout allRelativeLayout;
	}
}
