/*
 * Binds message strings to swipeable rows. Each entry has the form "sender|content" and may embed
 * an id in "(...)" and a type in "{...}". getView wraps each inflated row in a SwipeItemLayout
 * whose hidden red "删除" label removes the entry from the shared vector and redraws. When the entry
 * contains "(", tapping the row reads the id and type and opens the screen that matches the type.
 * Any unknown or missing type falls back to VoiceFreeLectureActivity.
 */
package com.dj.zfwx.client.activity;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.activity.live_new.LivePlayActivity;
import com.dj.zfwx.client.activity.market.MarketAccountingActivity;
import com.dj.zfwx.client.activity.market.MarketPurseActivity;
import com.dj.zfwx.client.activity.review.ReviewDatailActivity;
import com.dj.zfwx.client.activity.review.ReviewMainActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceFreeLectureActivity;
import com.dj.zfwx.client.util.ImageFactory;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.slideView.SwipeItemLayout;

import java.util.Vector;

/**
 * 消息列表适配器
 */
public class MessageAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater layoutInflater;

	/**
	 * The vector is used as given; deleting a row removes the entry from this same object.
	 */
	private Vector<String> mVector;

	public MessageAdapter(LayoutInflater layoutInflater,
			Vector<String> mVector) {
		this.layoutInflater = layoutInflater;
		this.mVector = mVector;
	}

	@Override
	public int getCount() {
		// Row count follows the vector's current size, so removing an entry shrinks the list at
		// the next redraw.
		return mVector.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed; getView reads entries straight from mVector by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// New rows get their own swipe wrapper. The holder is tagged on the wrapper, which is what
		// later comes back as convertView.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.adapter_message_view, null);
			holder = new ViewHolder();
			holder.contentTextView = (TextView)convertView.findViewById(R.id.adapter_message_content);
			holder.delButton = (TextView)convertView.findViewById(R.id.adapter_message_del_btn);
			holder.imgView = (ImageView)convertView.findViewById(R.id.adapter_message_img);
			holder.dashImg = (ImageView)convertView.findViewById(R.id.adapter_message_dashline);
			holder.allLinear = (LinearLayout)convertView.findViewById(R.id.message_adapter_show_item);
			holder.deleteB = new TextView(convertView.getContext());
			holder.deleteB.setHeight(10);
			holder.deleteB.setWidth(400);
			holder.deleteB.setBackgroundColor(context.getResources().getColor(R.color.color_red));
			holder.deleteB.setTextColor(context.getResources().getColor(R.color.white));
			holder.deleteB.setGravity(Gravity.CENTER);
            SwipeItemLayout swipeLayout = new SwipeItemLayout(convertView, holder.deleteB, null,null);
            convertView = swipeLayout;
            convertView.setTag(holder);// 绑定一个元素
		} else {
			holder = (ViewHolder) convertView.getTag();// 取出bean
		}
		holder.deleteB.setText("删除");
		
		//消息格式: 发送者|内容
		String index = mVector.get(position);
		
		//消息中含有 ( 时可点击跳转
		boolean fromReview = false;
		int indexForIsFromReview = index.indexOf("(");
		// Only the presence of "(" decides clickability; the id and type are parsed only when the
		// row is tapped.
		if(indexForIsFromReview != -1){
			fromReview = true;
		}
		
		int indexFirst = index.indexOf("|");
		int length = index.length();
		// Entries are expected to contain "|": for "admin|Course approved(42)" the sender is
		// "admin" and the content is "Course approved(42)".
		String firstName = index.substring(0, indexFirst);
		String lastname = index.substring(indexFirst + 1, length);
		//去掉内容开头的平台名或“财务分成”前缀
		if(lastname.startsWith("示例平台")){
			// String.replace removes every occurrence of the prefix, not only the leading one.
			lastname = lastname.replace("示例平台", "");
		}else if(lastname.startsWith("财务分成")){
			lastname = lastname.replace("财务分成", "");
		}
		
		//首先判断  是不是“管理员”
		if(!firstName.equals("admin")){//显示默认头像
			ImageFactory.getInstance().download(null,
					holder.imgView, null, R.drawable.admin_head);
		}

		/**
		 *	如果是List最后一项,就隐藏虚线
		 */
		if (position == mVector.size() - 1) {
			holder.dashImg.setVisibility(View.INVISIBLE);
		} else {
			holder.dashImg.setVisibility(View.VISIBLE);
		}
		
		if(fromReview){
			holder.allLinear.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String index = mVector.get(position);
					int indexFirst = index.indexOf("(");
					int indexLast = index.indexOf(")");
					// The id lies between the first "(" and the first ")": for
					// "...(42){_sys_lisrea_verify}" the id is "42" and the type
					// "_sys_lisrea_verify" opens ReviewDatailActivity with reviewCoureseId "42".
					String id = index.substring(indexFirst + 1, indexLast);
					
					int indexFirstType = index.indexOf("{");
					int indexLastType = index.indexOf("}");
					// Without a well-ordered "{...}" the type is empty and only the final else
					// branch matches.
					String type = (indexFirstType != -1 && indexLastType > indexFirstType)
							? index.substring(indexFirstType + 1, indexLastType) : "";
					Intent i = new Intent();
					if("_sys_lisrea_verify".equals(type)){	//过审提醒
						MyApplication.getInstance().setFromNotify(true);
						i.setClass(MessageAdapter.this.context,ReviewDatailActivity.class);
						i.putExtra("reviewCoureseId", id);
						i.putExtra("isFromReviewActivity", true);
					}else if("_sys_shop_divide_for_counter".equals(type)){	//财务分成
						i.setClass(MessageAdapter.this.context, MarketPurseActivity.class);
					}else if("_sys_course_buy_ldt_for_fin".equals(type)){	//讲课被购买
						i.setClass(MessageAdapter.this.context, MarketAccountingActivity.class);
					}else if("app_message_open_cast".equals(type)){  //公开讲课
						i.setClass(MessageAdapter.this.context, VoiceFreeLectureActivity.class);
						i.putExtra("VOICEFRAGMENTID", id);
					}else if("app_message_jgk_cast".equals(type) || "app_message_djk_cast".equals(type)){ //课程库讲课
						i.setClass(MessageAdapter.this.context, LectureSetNewActivity.class);
						i.putExtra("ISFROMEID", true);
						i.putExtra("LECTUREID", id);
					}else if("app_message_act_cast".equals(type) || "app_message_dj_act_cast".equals(type)){	//活动
						i.setClass(MessageAdapter.this.context, FaceTeachDetailActivity.class);		
						// Activity, review and live ids are converted to integers here, so those
						// types need a numeric id; the other types pass it as a string.
						i.putExtra("activityId", Integer.parseInt(id));
					}else if(type.equals("app_message_act_verify")){

						i.setClass(MessageAdapter.this.context, ReviewMainActivity.class);
						i.putExtra("PartyId", Integer.valueOf(id));
					}else if(type.equals("app_message_zhibo_advance") ||
							type.equals("app_message_zhibo_progress") ||
							type.equals("app_message_zhibo_playback")){
						i.setClass(MessageAdapter.this.context, LivePlayActivity.class);
						i.putExtra("live_id", Integer.parseInt(id));
					}
					else {
						i.setClass(MessageAdapter.this.context, VoiceFreeLectureActivity.class);
						i.putExtra("isFromReviewActivity", true);
						i.putExtra("reviewCoureseId", id);
					}
					MessageAdapter.this.context.startActivity(i);
					
				}
			});
		} else {
			// Clears the listener left over from a recycled clickable row.
			holder.allLinear.setOnClickListener(null);
		}
		holder.contentTextView.setText(lastname);
		holder.delButton.setTag(Integer.valueOf(position));
		holder.deleteB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// Removes by the position captured when this row was bound, then notifies so every
            	// row rebinds with fresh positions.
            	mVector.remove(position);
            	MessageAdapter.this.notifyDataSetChanged();
            }
        });
		return convertView;
	}
	
	 /**
     * 组件Holder 便于屏幕滚动操作
     */
	private static class ViewHolder {
		private TextView contentTextView;  //消息内容
		private TextView delButton;  //删除Button
		private ImageView imgView;  //消息头像
		private ImageView dashImg;  //虚线
		private LinearLayout allLinear;  //每个Item
		/**
		 * Created in code rather than inflated, and given to SwipeItemLayout as the delete label
		 * revealed by swiping.
		 */
		private TextView deleteB;
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Null observers are not passed on, because the base Observable throws on a null observer.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}


	public MessageAdapter(Context context, LayoutInflater layoutInflater,
                          Vector<String> mVector) {
		// The context supplies the delete label's colours and starts the activities opened by row
		// clicks.
		this.context = context;
		this.layoutInflater = layoutInflater;
		this.mVector = mVector;
	}
}
