/*
 * Binds OfflineSummary items to rows that show a title and a line with the city and time, reusing
 * child views through a ViewHolder kept in each row's tag. Each row's outer layout gets its
 * position as a tag and the single shared click listener, so the listener can look up the clicked
 * item in the same Vector.
 */
package com.dj.zfwx.client.activity.deprecated;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.OfflineSummary;

import java.util.Vector;

/**
 * 
 * @ClassName: SignInfoAdapter
 * @Description: 线下活动适配器
 */
public class SignInfoAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	/**
	 * This is the same Vector the activity fills; getCount reads its size live on every call.
	 */
	Vector<OfflineSummary> vector;
	View.OnClickListener clickListener;

	public SignInfoAdapter(LayoutInflater layoutInflater, Vector<OfflineSummary> vector,View.OnClickListener clickListener) {
		this.layoutInflater = layoutInflater;
		this.vector = vector;
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		return vector.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.adapter_partyinfo_view, null);
			holder = new ViewHolder();
			//标题
			holder.titleTextView= (TextView) convertView.findViewById(R.id.partyinfo_view_title);
			//时间地点
			holder.timeTextView= (TextView) convertView.findViewById(R.id.partyinfo_view_time);
			//下虚线图片
			holder.imgView = (ImageView) convertView.findViewById(R.id.partyinfo_bom_dashed);
			//条目rel
			holder.rel = (RelativeLayout) convertView.findViewById(R.id.partyinfo_adapter_rel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//填充各控件的数据
		if(position<vector.size()){
			OfflineSummary sum = vector.get(position);
			holder.titleTextView.setText(sum.name);
			//时间
			String time = sum.time;
			// A time with at least one colon is cut at its last colon; for example, "19:30:00"
			// becomes "19:30", and "19:30" becomes "19".
			if(time.split(":").length>1){
				time = time.substring(0, time.lastIndexOf(":"));	
			}
			holder.timeTextView.setText(sum.city + "   " + time);
			//最后一项的下虚线不显示
			if(position == vector.size()-1){
				holder.imgView.setVisibility(View.INVISIBLE);
			}else{
				holder.imgView.setVisibility(View.VISIBLE);
			}
			// The position is autoboxed to an Integer, which the activity's click listener reads
			// back with toString and parseInt.
			holder.rel.setTag(position);
			holder.rel.setOnClickListener(clickListener);
		}
		return convertView;
	}
	
	/**
	 * A null observer is ignored instead of being passed on to BaseAdapter.
	 */
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
				super.unregisterDataSetObserver(observer);
		} 
	}

	private static class ViewHolder {
		// 节目标题
		private TextView titleTextView;
		// 节目时间
		private TextView timeTextView;
		// 下虚线图片
		private ImageView imgView;
		// 条目rel
		private RelativeLayout rel;
	}

}
