/*
 * Turns each ExpertManageStat record in a Vector into one list row made of a date-plus-description
 * line and a signed amount. How a row is formatted depends on mType, which setType changes. Type 1
 * shows income rows: the addTime date, the course name and "+" with trMoneyTch. Type 2 shows
 * withdrawal rows: the applyDate, and "-" with applyMoney. Type 3 mixes both kinds, choosing by
 * each record's optType. Each inflated row gets a ViewHolder stored as its tag, so recycled rows
 * skip the child lookups. The adapter keeps the caller's Vector itself rather than a copy.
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

/**
 * getView inflates rows with a null parent, and this annotation silences the lint warning about
 * that.
 */
@SuppressLint("InflateParams")
public class ExpertTeacherStatAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private Vector<ExpertManageStat> vector;
	private View.OnClickListener detailClickListener;
	private int mPeopleType;
	private static final String TAG = "ExpertManageStatAdapter";
	//标记当前显示的内容 更多的内容 提现的内容
	private int mType = 1;
	/**
	 * Stores the Vector reference itself, so getCount follows later changes made to that same
	 * object. The inflater is derived once from the given context.
	 */
	public ExpertTeacherStatAdapter(Context context ,Vector<ExpertManageStat> dataList,View.OnClickListener clickListener,int people) {
		mPeopleType = people;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.vector = dataList;
		this.detailClickListener = clickListener;
	}
	/**
	 * Unlike getView, this does not guard against a null vector.
	 */
	public int getCount() {
		return vector.size();
	}
	/**
	 * Returns null for every position, and getItemId returns 0 for every position, so callers
	 * cannot get records back through the adapter.
	 */
	public Object getItem(int position) {
		return null;
	}
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		View view;
		// A row is inflated only when there is no view to reuse. The holder is attached with
		// setTag so that a recycled view gets its cached children back through getTag.
		if(convertView==null) {
			view = inflater.inflate(R.layout.adapter_expert_manage_stat, null);
			holder = new ViewHolder();
			holder.infoCenter = (TextView)view.findViewById(R.id.adapter_manage_stat_view_money_center);
			holder.titleTextView = (TextView) view.findViewById(R.id.adapter_manage_stat_view_title);
			holder.moneyNum = (TextView) view.findViewById(R.id.adapter_manage_stat_view_money_num);
			holder.allRelativeLayout = (RelativeLayout) view.findViewById(R.id.adapter_manage_stat_title_rel);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder)view.getTag();
		}
		// Any exception while filling a row is caught and logged, and the view is returned anyway,
		// possibly still showing text from the record it last displayed.
		try {
			// An empty vector leaves the row untouched.
			if(vector!=null&&vector.size()>0) {
				ExpertManageStat manageStat = vector.get(position);
				String money = "";
				String date = "";
				String title = "";
				int Optype = manageStat.optType;
				// An mType outside 1 to 3 matches no case, so a recycled row keeps whatever it
				// showed before.
				switch (mType) {
					case 1:
						String addTime = manageStat.addTime;
						// For an addTime of the form "dayTtime", split keeps only "day". A value
						// without a T becomes empty, so the title starts with two spaces and then
						// the course name.
						if (addTime != null && addTime.contains("T")) {
							addTime = addTime.split("T")[0];
						} else {
							addTime = "";
						}
						title = addTime + "  " + manageStat.courseName;
						// The colour is set on every bind because a recycled row may still carry
						// the other mode's colour.
						holder.moneyNum.setTextColor(inflater.getContext().getResources().getColor(R.color.Expert_in_money_text_color));
						// Concatenating with "" turns the amount into text, whatever its field
						// type.
						money = manageStat.trMoneyTch + "";
						holder.infoCenter.setText(title);
						holder.moneyNum.setText("+" + money);
						break;
					case 2:
						holder.moneyNum.setTextColor(inflater.getContext().getResources().getColor(R.color.Expert_out_money_text_color));
						date = manageStat.applyDate;
						// A null or T-less applyDate shows as empty.
						if (date != null && date.contains("T")) {
							// Unlike the other two modes, this keeps the time part: "dayTtime"
							// becomes "day time".
							date = date.replace("T", " ");
						} else {
							date = "";
						}
						title = date + "  提现了" + manageStat.applyMoney + "元.";
						money = manageStat.applyMoney + "";
						holder.infoCenter.setText(title);
						holder.moneyNum.setText("-" + money);
						break;
					case 3:
						date = manageStat.optDate;
						if (date != null && date.contains("T")) {
							// Only the part before the first T is kept, as in mode 1.
							date = date.split("T")[0];
						} else {
							date = "";
						}
						// optType 2 shows as income and 3 as a withdrawal. Other values clear both
						// text views.
						if (Optype == 2) {
							title = date + "  " + manageStat.courseName;
							money = manageStat.optMoney + "";
							holder.moneyNum.setTextColor(inflater.getContext().getResources().getColor(R.color.Expert_in_money_text_color));
							holder.infoCenter.setText(title);
							holder.moneyNum.setText("+" + money);
						} else if (Optype == 3) {
							title = date + "  提现了" + manageStat.optMoney + "元.";
							money = manageStat.optMoney + "";
							holder.moneyNum.setTextColor(inflater.getContext().getResources().getColor(R.color.Expert_out_money_text_color));
							holder.infoCenter.setText(title);
							holder.moneyNum.setText("-" + money);
						} else {
							// Only the text is cleared here; the colour stays as the recycled row
							// last had it.
							holder.infoCenter.setText("");
							holder.moneyNum.setText("");
						}
						break;
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
			Log.e(TAG,"Exception");
		}
		return view;
	}

	/**
	 * Only changes how rows bound afterwards are formatted. Rows already on screen are not redrawn
	 * by this call.
	 */
	public void setType(int type){
		mType = type;
	}
	/**
	 * A null observer is ignored instead of being passed on to BaseAdapter.
	 */
	public void unregisterDataSetObserver(DataSetObserver observer) {
		 if (observer != null) {
	            super.unregisterDataSetObserver(observer);
	        }
	}

	/**
	 * Caches the child views found once per inflated row, so getView can bind without repeating
	 * findViewById.
	 */
	private static class ViewHolder {
		private RelativeLayout allRelativeLayout;//所有的布局
		private TextView infoCenter; //显示信息的布局
		private TextView titleTextView;
		private TextView moneyNum;//显示 p_money的布局

	}


}
