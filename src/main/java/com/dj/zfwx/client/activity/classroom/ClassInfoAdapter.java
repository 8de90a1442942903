/*
 * Binds ClassSummary entries into rows with a title, a start-time line, a share area and one
 * action area. The action area's label and listener depend on sign-up and payment state. getView
 * caches nine child views in a ViewHolder and refreshes the user_info_id flag from MyApplication
 * whenever row 0 is bound. It then uses that flag to hide the action area and drop the row
 * background for logged-in salesman accounts. The four click listeners come from the caller, and
 * each clickable part is tagged with its position so the listeners can find the entry.
 */
package com.dj.zfwx.client.activity.classroom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.ClassSummary;
import com.dj.zfwx.client.util.MyApplication;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Vector;

@SuppressLint("InflateParams")
public class ClassInfoAdapter extends BaseAdapter {

	private Vector<ClassSummary>	vector;
	private LayoutInflater  layoutInflater;
	private Resources 				resources;
	private View.OnClickListener detailClickListener;  //点击item
	private View.OnClickListener classClickListener; //班群
	private View.OnClickListener shareClickListener;
	private View.OnClickListener signSubmitShareClickListener; //报名
	
    /**
     * Written only while binding position 0 and read by every row. Rows bound before row 0 is
     * bound again use the role state from the previous time.
     */
    private   int  user_info_id;//0 普通用户， 1 代理用户
	
	public ClassInfoAdapter(Activity activity, Vector<ClassSummary> v, View.OnClickListener detClickListener, View.OnClickListener shaClickListener, View.OnClickListener classClList,View.OnClickListener signSbClicklister) {
		
		layoutInflater 				= activity.getLayoutInflater();
		resources					= activity.getResources();
		this.vector					= v;
		detailClickListener			= detClickListener;
		shareClickListener			= shaClickListener;
		classClickListener          = classClList;
		signSubmitShareClickListener = signSbClicklister;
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
		
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.adapter_partyinfo_view,
					null);
			viewHolder                   = new ViewHolder();
			viewHolder.titleTextView     = (TextView) convertView.findViewById(R.id.partyinfo_view_title);
			viewHolder.timeTextView	     = (TextView) convertView.findViewById(R.id.partyinfo_view_time);
			viewHolder.spreadTextView    = (TextView) convertView.findViewById(R.id.partyinfo_view_reward_spread);
			viewHolder.commonTextView	= (TextView) convertView.findViewById(R.id.partyinfo_view_commen_txt);
			viewHolder.commonImageView = (ImageView) convertView.findViewById(R.id.party_view_commen_img);
			viewHolder.imgView 	  		 = (ImageView) convertView.findViewById(R.id.partyinfo_bom_dashed);
			viewHolder.rel      		 = (RelativeLayout) convertView.findViewById(R.id.partyinfo_adapter_rel);
			viewHolder.statueLayout      = (LinearLayout) convertView.findViewById(R.id.partyinfo_view_statue_lin);
			viewHolder.commonLayout       = (LinearLayout) convertView.findViewById(R.id.partyinfo_view_common_lin);
			convertView.setTag(viewHolder);
		} else {
			
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Recomputes the flag from the current role and login state each time row 0 binds. For
		// example, role ROLE_SALESMAN while logged in gives 1, the same role logged out gives 0,
		// and a null or any other role gives 0.
		if(position == 0){
			
			// 账号信息沒有更新，主要刷新将员身份
			String r = MyApplication.getInstance().getRole();
			if(r!= null && r.equals("ROLE_SALESMAN")){

				if(MyApplication.getInstance().isLogin()){
					
					user_info_id = 1;
				}else{
					
					user_info_id = 0;  
				}
				
			}else{
				
				user_info_id = 0;
			}
		}
		
		if(position < vector.size()){
			
			ClassSummary t	= vector.get(position);
			viewHolder.titleTextView.setText(t.className);
			viewHolder.spreadTextView.setText(R.string.classdetail_top_share);
			
			 // 开始时间
    		String beginTime = t.beginTime;
    		// beginTime is a millisecond count as text. Null or empty skips formatting, and
    		// non-numeric text makes Long.parseLong throw.
    		if (beginTime != null && !beginTime.equals("")) {
    			
    			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    			beginTime = formatter.format(new Date(Long.parseLong(beginTime)));
    		}
    		
    		// The format string is fetched through the inflater's context on each bind and filled
    		// with beginTime, whether formatted or raw.
    		String time = layoutInflater.getContext().getResources().getString(R.string.class_list_time);
			viewHolder.timeTextView.setText(String.format(time, beginTime));
			// Hides the dashed separator under the last row only. With 5 entries, position 4 gets
			// INVISIBLE, which keeps its space, and positions 0 to 3 show it.
			viewHolder.imgView.setVisibility(position == vector.size() - 1 ? View.INVISIBLE : View.VISIBLE);
			viewHolder.rel.setBackgroundResource(user_info_id == 1 ? 0 : R.drawable.default_option_select);
			viewHolder.rel.setTag(position);
			viewHolder.rel.setOnClickListener(detailClickListener);
			
			// Accounts with flag 1 get no action area at all, though its image, label and listener
			// below are still set.
			viewHolder.commonLayout.setVisibility(user_info_id == 1 ? View.GONE : View.VISIBLE);
			
			viewHolder.statueLayout.setTag(position);
			viewHolder.statueLayout.setOnClickListener(shareClickListener);
			
			// Three cases, checked in order. Signed up but unpaid shows the pay label and routes
			// to signSubmitShareClickListener. Paid shows the class-group label and routes to
			// classClickListener whatever issignedup is. Anything else shows the join label and
			// also uses signSubmitShareClickListener. Every branch sets image, text, style, tag
			// and listener, so a recycled row never keeps another state's settings.
			if(t.issignedup == true && t.ispaid == false){
				
				viewHolder.commonImageView.setImageResource(R.drawable.party_join_icon);
				viewHolder.commonTextView.setText(R.string.signInfo_pay);
				viewHolder.commonTextView.setTextAppearance(layoutInflater.getContext(), R.style.text_style_font13_red_p);
				viewHolder.commonLayout.setTag(position);
				viewHolder.commonLayout.setOnClickListener(signSubmitShareClickListener);
			}else if(t.ispaid == true){
				
				viewHolder.commonImageView.setImageResource(R.drawable.party_classmate_icon);
				viewHolder.commonTextView.setText(R.string.signInfo_banqun);
				viewHolder.commonTextView.setTextAppearance(layoutInflater.getContext(), R.style.text_style_font13_blue_p);
				viewHolder.commonLayout.setTag(position);
				viewHolder.commonLayout.setOnClickListener(classClickListener);
			}else{
				
				viewHolder.commonImageView.setImageResource(R.drawable.party_join_icon);
			    viewHolder.commonTextView.setText(R.string.signInfo_join);
			    viewHolder.commonTextView.setTextAppearance(layoutInflater.getContext(), R.style.text_style_font13_red_p);
			    viewHolder.commonLayout.setTag(position);
			    viewHolder.commonLayout.setOnClickListener(signSubmitShareClickListener);
			}
		}
		
		return convertView;
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {

		// A null observer is skipped, since the base observable would throw for it.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
	
	private static class ViewHolder {
		
		private TextView			     titleTextView;
		private TextView    			timeTextView;
		private TextView       		 spreadTextView;
		private TextView             commonTextView;
		private ImageView			imgView;
		private RelativeLayout      rel;
		private LinearLayout        statueLayout;
		private LinearLayout        commonLayout;
		private ImageView            commonImageView;
	
	}
}
