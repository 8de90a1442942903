package com.dj.zfwx.client.activity.market.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.bean.MarketNotificationHomeNet.MessageBox;
import com.dj.zfwx.client.activity.market.view.BadgeView;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.List;

/**
 * Adapter for message boxes. Each row shows an icon, type name, latest content, time and an unread
 * badge.
 */
public class NotificationBoxAdapter extends BaseAdapter {

	private Context mConext;
	private LayoutInflater mLayoutInflater;
	private List<MessageBox> messageDatas;
	private BadgeView mBadgeView;

	public NotificationBoxAdapter(Context context, List<MessageBox> messageDatas) {
		this.messageDatas = messageDatas;
		this.mConext = context;
		this.mLayoutInflater = (LayoutInflater) mConext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list is treated as empty.
		return messageDatas != null ? messageDatas.size() : 0;
	}

	@Override
	public MessageBox getItem(int position) {
		return messageDatas != null ? messageDatas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NotificationBoxHolder holder = null;
		final MessageBox item = getItem(position);
		
		if (convertView == null) {
			holder = new NotificationBoxHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_contract_messagebox, null,false);
			holder.messageImg = (ImageView) convertView.findViewById(R.id.iv_message_img);
			holder.messageTitle = (TextView) convertView.findViewById(R.id.contract_message);
			holder.messageSubtitle = (TextView) convertView.findViewById(R.id.notice_content);
			holder.messageDate = (TextView) convertView.findViewById(R.id.notice_time);
			holder.messageBadge = (FrameLayout) convertView.findViewById(R.id.fl_notice_message_number);
			// The badge is built once per inflated row and stored in the holder. mBadgeView only
			// points at the row being bound, so it is reassigned from the holder on reuse.
			mBadgeView = new BadgeView(mConext, holder.messageBadge);
			mBadgeView.setTextSize(12);
			mBadgeView.toggle(true);
			mBadgeView.setVisibility(View.GONE);
			holder.badgeView = mBadgeView;
			convertView.setTag(holder);
		} else {
			holder = (NotificationBoxHolder) convertView.getTag();
			mBadgeView = holder.badgeView;
		}
		/**消息图标*/
		String url = item.imgPath;
		// Only the last path segment is kept and appended to a fixed base, e.g. "a/b/icon.png"
		// keeps "icon.png". An empty path is passed on unchanged.
		if (!TextUtils.isEmpty(url)) {
			String imageName[] = url.split("/");
			url = "https://admin-host.example/GI/" + imageName[imageName.length-1];
		}
		AndroidUtil.loadNetImage(url, holder.messageImg,R.drawable.contract_rectangle_blu);
		
		holder.messageTitle.setText(item.typeName+"");
		// Empty content or time leaves the recycled row's previous text.
		if (!TextUtils.isEmpty(item.content)) {
			holder.messageSubtitle.setText(item.content+"");
		}
		if (!TextUtils.isEmpty(item.createTime)) {
			String dayText = item.createTime;
			dayText = dayText.replace("T", " ");
			holder.messageDate.setText(dayText+"");
		}
		// Any nonzero count, negative included, makes the badge visible. Zero hides it.
		mBadgeView.setText(item.msgCount+"");
		if (item.msgCount!=0) {
			mBadgeView.setVisibility(View.VISIBLE);
		}else{
			mBadgeView.setVisibility(View.GONE);
		}
		return convertView;
	}

	// 记载消息控件数据
	public final class NotificationBoxHolder {
		ImageView messageImg;
		TextView messageTitle;
		TextView messageSubtitle;
		TextView messageDate;
		FrameLayout messageBadge;
		// 该行自己的角标
		BadgeView badgeView;

	}

}
