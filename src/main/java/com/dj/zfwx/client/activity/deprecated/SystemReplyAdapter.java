/*
 * Renders each Review of a shared Vector as a row showing name, time and content, plus three
 * clickable layouts whose visibility depends on the tab type fixed at construction. The vector is
 * the activity's own list, so changes made to it in place need only notifyDataSetChanged. A
 * different tab needs a new adapter. Each clickable layout carries its row position as its tag and
 * sends clicks to the listener passed in for that slot.
 */
package com.dj.zfwx.client.activity.deprecated;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.Review;

import java.util.Vector;

/** 回复的适配器 */
public class SystemReplyAdapter extends BaseAdapter {
	
	 /**
	  * Caches a row's views and is stored as the row's tag, so recycled rows skip findViewById.
	  */
	 private static class ViewHolder { 
		 	private TextView popDisMainPerTxtView; 		// 讲座内容,用户姓名
		 	private TextView popDisTimeTxtView; 			// 讲座内容,时间
		 	private TextView popDisInfoTxtView; 			// 讲座内容,输入内容 
		 	private LinearLayout popDisLikeLayout,popDisResendLayout,popDisDiscussLayout;
	 }
	
	/**
	 * For any value other than 0, 1 or 2, getView leaves the three layouts as they were inflated
	 * or recycled.
	 */
	private int type = -1;						// 类型：0-待处理页面. 1-通过单元页面. 2-未通过单元页面.
	private Vector<Review> mVector; 			// 数据源
	private LayoutInflater layoutInflater; 		// 一个可以根据xml文件生成对应View实例的类
	private View.OnClickListener zanClickListener;  // 赞点击监听器
	private View.OnClickListener zhuanClickListener;// 转点击监听器
	private View.OnClickListener pingClickListener; // 评点击监听器

	public SystemReplyAdapter(int type, Activity activity, Vector<Review> vector, View.OnClickListener zanClickListener,View.OnClickListener zhuanClickListener,View.OnClickListener pingClickListener) {
		layoutInflater = activity.getLayoutInflater(); // 实例化一个LayoutInflater对象
		mVector = vector;
		this.type = type;
		this.zanClickListener = zanClickListener;
		this.zhuanClickListener = zhuanClickListener;
		this.pingClickListener = pingClickListener;
	}
	
	@Override
	public int getCount() {
		return mVector.size(); // 返回列表的总长
	}
	
	/** 
	 * 生成或复用第position个子项的View，并根据类型显示对应的按钮
	 **/
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView =layoutInflater.inflate(R.layout.adapter_sysreply_view, null);
			holder = new ViewHolder();
			
			holder.popDisLikeLayout = (LinearLayout)convertView.findViewById(R.id.sysreply_adapter_like_lin);
			holder.popDisResendLayout = (LinearLayout)convertView.findViewById(R.id.sysreply_adapter_learn_lin);
			holder.popDisDiscussLayout = (LinearLayout)convertView.findViewById(R.id.sysreply_adapter_talk_lin);
			
			holder.popDisMainPerTxtView = (TextView)convertView.findViewById(R.id.sysreply_adapter_top_mainpersion_txt);
			holder.popDisTimeTxtView = (TextView)convertView.findViewById(R.id.sysreply_adapter_top_time_txt);
			holder.popDisInfoTxtView = (TextView)convertView.findViewById(R.id.sysreply_adapter_top_info_txt);	
			convertView.setTag(holder);     
		}else{
			holder = (ViewHolder)convertView.getTag();
	    }
		
		// Type 0 shows all three layouts, type 1 hides discuss, and type 2 hides resend.
		if(type == 0){
			holder.popDisLikeLayout.setVisibility(View.VISIBLE);
			holder.popDisResendLayout.setVisibility(View.VISIBLE);
			holder.popDisDiscussLayout.setVisibility(View.VISIBLE);
		}else if(type == 1){
			holder.popDisLikeLayout.setVisibility(View.VISIBLE);
			holder.popDisResendLayout.setVisibility(View.VISIBLE);
			holder.popDisDiscussLayout.setVisibility(View.GONE);
		}else if(type == 2){
			holder.popDisLikeLayout.setVisibility(View.VISIBLE);
			holder.popDisResendLayout.setVisibility(View.GONE);
			holder.popDisDiscussLayout.setVisibility(View.VISIBLE);
		}
		
		Review item = mVector.get(position);
		// A checked row gets the grey background. Resource 0 removes it from recycled rows.
		convertView.setBackgroundResource(item.isCheck ? R.drawable.color_grey_bg_remain_lecture_light : 0);
		holder.popDisMainPerTxtView.setText(item.realname);
		String createTime = item.time;
		// Cuts off the text from the last colon on, so "10:30:45" is shown as "10:30".
		if (createTime.lastIndexOf(":") != -1) {
			createTime = createTime.substring(0, createTime.lastIndexOf(":"));
		}
		holder.popDisTimeTxtView.setText(createTime);
		holder.popDisInfoTxtView.setText(item.content);
		
		// Tags are set on every bind, recycled rows included, so a click reports the row shown
		// now.
		holder.popDisResendLayout.setTag(position);  // 将position保存在View的Tag中，以便点击时进行获取
		holder.popDisDiscussLayout.setTag(position); // 将position保存在View的Tag中，以便点击时进行获取
		holder.popDisLikeLayout.setTag(position); 	 // 将position保存在View的Tag中，以便点击时进行获取
		holder.popDisLikeLayout.setOnClickListener(zanClickListener);
		holder.popDisResendLayout.setOnClickListener(zhuanClickListener);
		holder.popDisDiscussLayout.setOnClickListener(pingClickListener);      
		return convertView;
	}
	
	@Override
	public Object getItem(int position) {  
		// Returns null and id 0. Click handlers find their row through the view tag instead.
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Passes only non-null observers on to the base class.
		if (observer != null){
			super.unregisterDataSetObserver(observer);
		}
    }
}
