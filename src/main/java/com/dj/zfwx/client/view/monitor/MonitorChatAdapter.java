/*
 * Shows Monitor messages as chat rows in three layouts. A message whose userid1 equals the
 * logged-in name goes on the right; any other is left-normal when funcsCode is 0 and left-abnormal
 * otherwise. getView picks a builder through getItemViewType. Each builder inflates its layout
 * once and caches the views in a MonitorHolder set as the row's tag. setHeadAndTime then fills
 * avatar, time and, where the row has one, the message text.
 */
package com.dj.zfwx.client.view.monitor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.Monitor;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import java.util.List;

public class MonitorChatAdapter extends BaseAdapter {
	private List<Monitor> data;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * View types must run from 0 to getViewTypeCount() - 1 for ListView recycling, hence 0, 1 and
	 * 2.
	 */
	private static final int LEFT_NORMAL = 0;
	private static final int LEFT_ABNORMAL = 1;
	private static final int RIGHT = 2;
	
	public MonitorChatAdapter(Context context, List<Monitor> data){
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
	}
	
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes if the list is reordered.
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		Monitor monitor = data.get(position);
		// Compares against the first element of the stored login pair; each Monitor needs a
		// non-null userid1 here.
		if(monitor.getUserid1().equals(MyApplication.getInstance().getLoginNameAndPwd()[0])){
			return RIGHT;
		}else{
			if(monitor.getFuncsCode() == 0){
				return LEFT_NORMAL;
			}else{
				return LEFT_ABNORMAL;
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if(type == LEFT_NORMAL){
			return getLeftNormalView(position,convertView,parent);
		}else if(type == LEFT_ABNORMAL){
			return getLeftAbnormalView(position, convertView, parent);
		}else if(type == RIGHT){
			return getRightView(position, convertView, parent);
		}
		// Not reached, since getItemViewType only returns the three handled types.
		return null;
	}
	
	private View getRightView(int position, View convertView, ViewGroup parent) {
		MonitorHolder holder = null;
		View view;
		// ListView only passes a convertView of the same view type, so the cached holder matches
		// this layout.
		if(convertView == null){
			holder = new MonitorHolder();
			view = inflater.inflate(R.layout.monitor_chat_right, null);
			holder.contentTv = view.findViewById(R.id.monitor_chat_right_content);
			holder.iv = view.findViewById(R.id.monitor_chat_right_iv);
			holder.timeTv = view.findViewById(R.id.monitor_chat_right_time);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (MonitorHolder) view.getTag();
		}
		setHeadAndTime(position,holder.iv,holder.timeTv,holder.contentTv);
		return view;
	}
	
	private View getLeftAbnormalView(int position, View convertView, ViewGroup parent) {
		MonitorHolder holder = null;
		View view;
		if(convertView == null){
			holder = new MonitorHolder();
			view = inflater.inflate(R.layout.monitor_chat_left_abnormal, null);
			// This holder leaves contentTv unset; the banner views take its place.
			holder.punishRelative = view.findViewById(R.id.monitor_chat_left_abnormal_punishi_rl);
			holder.punishiTitle = view.findViewById(R.id.monitor_chat_left_abnormal_punish_title);
			holder.punishiContent = view.findViewById(R.id.monitor_chat_left_abnormal_punish_content);
			holder.iv = view.findViewById(R.id.monitor_chat_left_abnormal_iv);
			holder.timeTv = view.findViewById(R.id.monitor_chat_left_abnormal_time);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (MonitorHolder) view.getTag();
		}
		int funcsCode = data.get(position).getFuncsCode();
		// Codes 6, 5 and 4 each set the banner text and colours. Any other code hides the banner,
		// so a recycled row does not keep its earlier look.
		holder.punishRelative.setVisibility(View.VISIBLE);
		if(funcsCode == 6){
			holder.punishiTitle.setText(context.getResources().getString(R.string.monitor_chat_warn));
			holder.punishiContent.setText(context.getResources().getString(R.string.monitor_chat_warn_content));
			holder.punishiTitle.setTextColor(Color.parseColor("#ffffff"));
			holder.punishiContent.setTextColor(Color.parseColor("#ffffff"));
			holder.punishRelative.setBackgroundColor(Color.parseColor("#409eee"));
		}else if(funcsCode == 5){
			holder.punishiTitle.setText(context.getResources().getString(R.string.monitor_chat_yellow));
			holder.punishiContent.setText(context.getResources().getString(R.string.monitor_chat_yellow_content));
			holder.punishiTitle.setTextColor(Color.parseColor("#000000"));
			holder.punishiContent.setTextColor(Color.parseColor("#000000"));
			holder.punishRelative.setBackgroundColor(Color.parseColor("#eaff00"));
		}else if(funcsCode == 4){
			holder.punishiTitle.setText(context.getResources().getString(R.string.monitor_chat_red));
			holder.punishiContent.setText(context.getResources().getString(R.string.monitor_chat_red_content));
			holder.punishiTitle.setTextColor(Color.parseColor("#ffffff"));
			holder.punishiContent.setTextColor(Color.parseColor("#ffffff"));
			holder.punishRelative.setBackgroundColor(Color.parseColor("#ff0000"));
		}else{
			holder.punishRelative.setVisibility(View.GONE);
		}
		// No content view is passed, because this row shows the banner instead of the message.
		setHeadAndTime(position,holder.iv,holder.timeTv,null);
		return view;
	}


	private View getLeftNormalView(int position, View convertView, ViewGroup parent) {
		MonitorHolder holder = null;
		View view;
		if(convertView == null){
			holder = new MonitorHolder();
			view = inflater.inflate(R.layout.monitor_chat_left_normal, null);
			holder.contentTv = view.findViewById(R.id.monitor_chat_left_normal_content);
			holder.iv = view.findViewById(R.id.monitor_chat_left_normal_iv);
			holder.timeTv = view.findViewById(R.id.monitor_chat_left_normal_time);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (MonitorHolder) view.getTag();
		}
		setHeadAndTime(position,holder.iv,holder.timeTv,holder.contentTv);
		return view;
	}


	/**
	 * Which fields are filled depends on the row type: right and left-normal rows use iv, timeTv
	 * and contentTv, while abnormal rows use iv, timeTv and the three banner views.
	 */
	class MonitorHolder{
		ImageView iv;
		TextView timeTv;
		TextView contentTv;
		RelativeLayout punishRelative;
		TextView punishiTitle;
		TextView punishiContent;
	};
	
	private void setHeadAndTime(int position,ImageView iv,TextView timeTv,TextView contentTv){
		Monitor monitor = data.get(position);
		// Every row gets the same fixed avatar drawable.
		iv.setBackgroundResource(R.drawable.menu_market_user);
		timeTv.setText(AndroidUtil.formatMonitorTime(monitor.getCreateDate()));
		if(contentTv != null){
			contentTv.setText(monitor.getMsg());
		}
	}

}
