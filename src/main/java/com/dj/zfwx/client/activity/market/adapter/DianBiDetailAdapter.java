/*
 * Shows DianBiStatistics records as list rows, each with a description and a terminal icon, a
 * signed and coloured amount, and a formatted time. getView gets a record through getItem, reuses
 * or creates a DianBiDetailHolder, then fills the three text views. The icon is kept in mLastImg,
 * which the inline image getter reads back while the description is built, so it must be set
 * before that call.
 */
package com.dj.zfwx.client.activity.market.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.bean.DianBiDetailNetBean;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.market.view.BadgeView;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class DianBiDetailAdapter extends BaseAdapter {
	
	private BadgeView mBadgeView;
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	/**
	 * May be null, in which case getCount reports zero rows and getItem returns null.
	 */
	private List<DianBiDetailNetBean.DianBiStatistics> messageDatas;	
	/**
	 * Drawable id of the icon for the row being bound; getView overwrites it on every call.
	 */
	int mLastImg;

	public DianBiDetailAdapter(Context context,List<DianBiDetailNetBean.DianBiStatistics> messages) {
		this.messageDatas = messages;
		this.mContext = context;
		this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		if (messageDatas != null){
			return messageDatas.size();
		}
		return 0;
	}
	
	@Override
	public View getView(int position, View item, ViewGroup parentView) {
		final DianBiDetailNetBean.DianBiStatistics message = getItem(position);
	    DianBiDetailHolder holder;
	    
		if (item == null) {
			// The row is inflated without a parent, and the holder finds the three text views
			// once. The holder is stored as the tag, so recycled rows skip findViewById.
			item = mLayoutInflater.inflate(R.layout.item_dianbi_detail_infox, null, false);
			holder = new DianBiDetailHolder(item);
			item.setTag(holder);
		} else {
			holder =  (DianBiDetailHolder) item.getTag();
		}
		// Rows default to the phone icon. Only a buyTerminal equal to the PC label switches to the
		// PC icon.
		mLastImg = R.drawable.dianbi_detail_list_phone_img ;
		if( "电脑".equals(message.buyTerminal)){
			mLastImg = R.drawable.dianbi_detail_list_pc_img ;
		}
		
		
		// The img src carries the drawable id, but the getter ignores source and loads mLastImg.
		// fromHtml calls the getter while parsing, so it sees the value set just above. Bounds are
		// set to the intrinsic size because a drawable with empty bounds draws nothing.
		holder.dianBiDescription.setText(Html.fromHtml( message.changeName + "  " + "<img src=\""+ mLastImg +"\">", new Html.ImageGetter() {   
	        @Override  
	        public Drawable getDrawable(String source) {  
	            Drawable drawable = mContext.getResources().getDrawable(mLastImg ); 
	            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  
	            return drawable;  
	        }  
	    }, null));
		
		
		// Only these two changeType values set the amount. For any other value the amount text
		// is cleared.
		if( "收入".equals(message.changeType)){
			// The sign and colour come from changeType, not from changeMoney: income gets "+" and
			// the incoming colour, and expense gets "-" and the outgoing colour.
			holder.dianBiNum.setTextColor(mContext.getResources().getColor(R.color.clolor_mareket_purse_price_in ));
			holder.dianBiNum.setText("+" + message.changeMoney );
		}else if( "支出".equals(message.changeType)){
			holder.dianBiNum.setTextColor(mContext.getResources().getColor(R.color.clolor_mareket_purse_price_out ));
			holder.dianBiNum.setText("-" + message.changeMoney);
		}else{
			holder.dianBiNum.setText("");
		}
		
		String currentTimeFormat = "";
		
		String changeTime = message.changeTime;
		
		try {  
			// Swapping the T separator for a space gives the form that both parseDate and isToday
			// receive.
			String replacedTime = changeTime.replace("T", " ");
	        
			Date time = DataTools.parseDate(replacedTime, "");
						
			// A result of 0 means today, shown as time only. Other days also get month and day,
			// with the time on a second line.
			if( DataTools.isToday(replacedTime) == 0 ){//今天
				currentTimeFormat = "HH:mm";					
			}else{
				currentTimeFormat = "MM-dd\nHH:mm";
			}
			changeTime = DataTools.getCurrentTimeFormat(currentTimeFormat, time);
			
		} catch (ParseException e) {
			// On a parse failure changeTime is never reassigned, so the raw string is shown, still
			// with its T.
			e.printStackTrace();
		}
		
		holder.dianBiDate.setText("" + changeTime);		
		
		return item;
	}

	@Override
	public DianBiDetailNetBean.DianBiStatistics getItem(int item) {
		if (messageDatas != null){
			return messageDatas.get(item);
		}
		return null;
	}

	@Override
	public long getItemId(int itemId) {
		return itemId;
	}
	
	
    static final class DianBiDetailHolder {
		
		protected TextView dianBiDate;
		protected TextView dianBiDescription;
		protected TextView dianBiNum;
		
		
		DianBiDetailHolder(View view) {
			initView(view);
		}
		
		private void initView(View view) {
			dianBiDate = (TextView) view.findViewById(R.id.tv_dianbi_detail_list_date);
			dianBiDescription =	(TextView) view.findViewById(R.id.tv_dianbi_detail_list_description);
			dianBiNum =	(TextView) view.findViewById(R.id.tv_dianbi_detail_list_num);
		}
	}

}
