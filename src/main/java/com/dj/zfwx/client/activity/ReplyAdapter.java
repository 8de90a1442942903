/*
 * Shows a vector of Discuss replies as list rows, each with a head image, name, time, message and
 * a like icon and label chosen by the item's liked flag. Rows are recycled: each inflated view
 * keeps a ViewHolder in its tag, so the child lookups run once per inflated view. The three click
 * listeners passed in are shared by every row, and each action layout is tagged with its row
 * position as an Integer, so a listener can find the item it was clicked for. The six-argument
 * constructor sets tracktag_maxscreen; when it is 1, getView hides the action bar and divider
 * lines and greys the name and message text.
 */
package com.dj.zfwx.client.activity;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.bean.Discuss;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.Vector;

public class ReplyAdapter extends BaseAdapter {
	
	/**
	 * Only used to get a layout inflater for new rows.
	 */
	private Activity activity;
	private View.OnClickListener zanClickListener;
	private View.OnClickListener zhuanClickListener;
	private View.OnClickListener pingClickListener;
	/**
	 * The constructor keeps the caller's Vector reference, and getCount and getView read it on
	 * each call.
	 */
	private Vector<Discuss> mVector;
	//轨迹追踪标识（1隐藏评点，0正常显示）
	private int tracktag_maxscreen=0;
	/**构造方法**/
	public ReplyAdapter(Activity activity,
						Vector<Discuss> mVector,
						View.OnClickListener zanClickListener,
						View.OnClickListener zhuanClickListener,
						View.OnClickListener pingClickListener) {

		super();
		this.activity = activity;
		this.mVector = mVector;
		this.zanClickListener = zanClickListener;
		this.zhuanClickListener = zhuanClickListener;
		this.pingClickListener = pingClickListener;
		
	}

	/**
	 * A null observer is skipped, so only non-null observers reach the base class.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}


	@Override
	public int getCount() {
		// getItem returns null and getItemId returns 0, so row data is reached only through the
		// position tags set in getView.
		return mVector.size();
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
	public View getView(int position, View convertView, ViewGroup viewgroup) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent view, and its holder is built once here.
			convertView = activity.getLayoutInflater().inflate(R.layout.adapter_reply_view, null);
			holder = new ViewHolder();

			holder.popDisResendLayout = (LinearLayout) convertView.findViewById(R.id.discuss_adapter_learn_lin);  //转发
			holder.popDisDiscussLayout = (LinearLayout) convertView.findViewById(R.id.discuss_adapter_talk_lin);  //讨论
			holder.popDisLikeLayout = (LinearLayout) convertView.findViewById(R.id.discuss_adapter_like_lin);  //点赞

			holder.itemboom=(LinearLayout)convertView.findViewById(R.id.discuss_adapter_show_lin);
			holder.popDisHeadImgView = (ImageView) convertView.findViewById(R.id.discuss_adapter_top_headimg);  //头像
			holder.popDisMainPerTxtView = (TextView) convertView.findViewById(R.id.discuss_adapter_top_mainpersion_txt );  //姓名
			holder.popDisJobTxtView = (TextView) convertView.findViewById(R.id.discuss_adapter_top_job_txt);  //职位
			holder.popDisTimeTxtView = (TextView) convertView.findViewById(R.id.discuss_adapter_top_time_txt);  //时间
			holder.popDisInfoTxtView = (TextView) convertView.findViewById(R.id.discuss_adapter_top_info_txt);  //信息
			holder.popDisLikeImgView = (ImageView) convertView.findViewById(R.id.discuss_adapter_like_img);  //赞图片
			holder.popDisLikeTxtView = (TextView) convertView.findViewById(R.id.discuss_adapter_like_txt);  //赞文字



			holder.line2=(ImageView)convertView.findViewById(R.id.discuss_adapter_line2);
			holder.line3=(ImageView)convertView.findViewById(R.id.discuss_adapter_line3);
			holder.line1=(ImageView)convertView.findViewById(R.id.discuss_adapter_line_1);
			// These two lookups use the same ids as the name and info TextViews above, so name and
			// content refer to those same views and are used only for greying.
			holder.name=(TextView)convertView.findViewById(R.id.discuss_adapter_top_mainpersion_txt );
			holder.content=(TextView)convertView.findViewById(R.id.discuss_adapter_top_info_txt);


			convertView.setTag(holder);
		}  else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The position indexes mVector directly, so the vector must not shrink between getCount
		// and getView.
		Discuss discuss = mVector.get(position);
		// The trimmed icon name is appended to a fixed prefix, and the headimg drawable is also
		// passed to the loader; a null icon throws NullPointerException here.
		AndroidUtil.loadNetImage("https://media.example/photo/" + discuss.icon.trim(), holder.popDisHeadImgView ,R.drawable.headimg);
		holder.popDisMainPerTxtView.setText(discuss.realname);
		holder.popDisJobTxtView.setText("");
		String discussTime = discuss.time;
		// Cuts the time at its last colon, so "12:30:45" becomes "12:30"; a time with no colon is
		// shown unchanged.
		if (discussTime.lastIndexOf(":") != -1) {
			discussTime = discussTime.substring(0, discussTime.lastIndexOf(":"));
		}
		holder.popDisTimeTxtView.setText(discussTime);
		holder.popDisInfoTxtView.setText(discuss.msg);
		// index first holds a drawable id and is then reused for a string id, and both come from
		// the same liked flag.
		int index = discuss.liked ? R.drawable.course_view_dislike_bg : R.drawable.course_view_like_bg;
		holder.popDisLikeImgView.setImageResource(index);
		index = discuss.liked ? R.string.lecture_discuss_zan_yet : R.string.lecture_discuss_zan;
		holder.popDisLikeTxtView.setText(index);
		// Each action layout carries its row position, so one shared listener can tell rows apart
		// with getTag.
		holder.popDisResendLayout.setTag(Integer.valueOf(position));
		holder.popDisDiscussLayout.setTag(Integer.valueOf(position));
		holder.popDisLikeLayout.setTag(Integer.valueOf(position));
		//事件绑定
		holder.popDisLikeLayout.setOnClickListener(zanClickListener);
		holder.popDisResendLayout.setOnClickListener(zhuanClickListener);
		holder.popDisDiscussLayout.setOnClickListener(pingClickListener);


		// Only the value 1 takes this branch, and any other value leaves the row as inflated.
		if(tracktag_maxscreen==1){//1隐藏评点，0正常显示
			holder.itemboom.setVisibility(View.GONE);
			holder.line2.setVisibility(View.GONE);
			holder.line3.setVisibility(View.GONE);
			holder.line1.setVisibility(View.GONE);
			holder.name.setTextColor(0xff909090);
			holder.content.setTextColor(0xff909090);
		}





		return convertView;
	}
	
	/**
	 * Caches the child views of one inflated row.
	 */
	private static class ViewHolder{
		private ImageView popDisHeadImgView;
		private TextView popDisMainPerTxtView;
		private TextView popDisJobTxtView;
		private TextView popDisTimeTxtView;
		private TextView popDisInfoTxtView;
		private ImageView popDisLikeImgView;
		private TextView popDisLikeTxtView;

		private LinearLayout popDisResendLayout;
		private LinearLayout popDisDiscussLayout;
		private LinearLayout popDisLikeLayout;


		private LinearLayout itemboom;
		private ImageView line2;
		private ImageView line3;
		private ImageView line1;
		private TextView name;
		private TextView content;
	}



	/**
	 * Delegates to the five-argument constructor, then stores the display flag.
	 */
	public ReplyAdapter(Activity activity,//轨迹追踪
						Vector<Discuss> mVector,
						View.OnClickListener zanClickListener,
						View.OnClickListener zhuanClickListener,
						View.OnClickListener pingClickListener,int tracktag_maxscreen) {
		this(activity,mVector,zanClickListener,zhuanClickListener,pingClickListener
		);

		this.tracktag_maxscreen=tracktag_maxscreen;
	}



}
