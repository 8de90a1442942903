/*
 * Renders each Member from a Vector it shares with the caller, so changes made by the caller
 * appear after notifyDataSetChanged. Each row shows the name and unit, plus the mobile number only
 * when it is non-empty. The divider is hidden on the last row. A row shows either a confirm button
 * or a confirmed button, depending on the member's status. The confirm button's tag holds the row
 * position, and the shared click listener reads it to pick the member.
 */
package com.dj.zfwx.client.activity.deprecated;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.Member;

import java.util.Vector;

public class SignUpPassAdapter extends BaseAdapter {
	
	private LayoutInflater layoutInflater;
	/**
	 * Assigned directly from the constructor argument and read on every call, never copied.
	 */
	Vector<Member> vector; // 报名者列表
	int type=0;
	View.OnClickListener clickListener;
	
	public SignUpPassAdapter(LayoutInflater layoutInflater,
			Vector<Member> vector,int type,View.OnClickListener clickListener) {
		super();
		this.layoutInflater = layoutInflater;
		this.type = type;
		this.vector = vector;
		this.clickListener = clickListener;
	}

	private static class ViewHolder // 这个类用来缓存 自定义各个的主要组件
	{
		private TextView nameTextView; // 姓名
		private TextView  jobTextView; // 职位
		private TextView  mobileTextView; // 手机
		private Button    sureBtn; // 确认
		private Button    yetBtn; // 已 确认
		private ImageView imgView; //  虚线
		private RelativeLayout rel;
		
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

		View v = convertView;
		ViewHolder holder;

		// Rows are recycled. A new row caches its child views in a ViewHolder stored as the row's
		// tag, while the confirm button's own tag carries the position.
		if (v == null) {

			v = layoutInflater.inflate(R.layout.adapter_signuppass_view, null);

			holder = new ViewHolder();

			holder.nameTextView = (TextView) v
					.findViewById(R.id.signup_pass_view_name);
			holder.jobTextView = (TextView) v
					.findViewById(R.id.signup_pass_view_job);
			holder.mobileTextView = (TextView) v
					.findViewById(R.id.signup_pass_view_mobile);

			holder.sureBtn = (Button) v
					.findViewById(R.id.signup_pass_btn_sure);
			holder.yetBtn = (Button) v
					.findViewById(R.id.signup_pass_btn_yet_sure);
			holder.imgView = (ImageView) v
					.findViewById(R.id.signup_pass_bom_dashed);// 虚线

			holder.rel = (RelativeLayout) v.findViewById(R.id.signup_pass_adapter_txt_rel);
			
			v.setTag(holder);
		} else { 

			holder = (ViewHolder) v.getTag();
		}
        
		// Guards against a position past the end if the Vector shrank before the list re-queried
		// the count.
		if (position< vector.size()) {
		
		     Member m = vector.get(position);
					
		     holder.nameTextView.setText(m.realname);
		     holder.jobTextView.setText(m.unit);
		     
		     if(m.mobile != null && m.mobile.length()>0){
		    	 holder.mobileTextView.setVisibility(View.VISIBLE);
		    	 holder.mobileTextView.setText(m.mobile);
		     }else{
		    	 holder.mobileTextView.setVisibility(View.GONE);
		     }
		     
		     // 虚线
		     if(position == vector.size()-1){ // 最后一行
		    	
		    	 // INVISIBLE rather than GONE keeps the last row the same height as the others.
		    	 holder.imgView.setVisibility(View.INVISIBLE);
		     }else{
		    	 holder.imgView.setVisibility(View.VISIBLE);
		     }
		     
		     // 3 报名确认
		     if (m.status!=3) {
		    	 holder.sureBtn.setVisibility(View.VISIBLE);
		    	 holder.yetBtn.setVisibility(View.GONE);
		    	 
		    	 holder.sureBtn.setTag(position);
		    	 holder.sureBtn.setOnClickListener(clickListener);
		    	 
			 }else{
		    	 holder.sureBtn.setVisibility(View.GONE);
		    	 holder.yetBtn.setVisibility(View.VISIBLE);
		    	 
		    	 // Listeners are cleared because recycled rows may still carry the listener from
		    	 // an unconfirmed member shown earlier.
		    	 holder.rel.setOnClickListener(null);
		    	 holder.sureBtn.setOnClickListener(null);
			 }
		     
		}
	
		return v;
	}
	
	@Override
	public void unregisterDataSetObserver (DataSetObserver observer){  
	    if(observer != null){
	        super.unregisterDataSetObserver(observer);  
	    }
	}
}
