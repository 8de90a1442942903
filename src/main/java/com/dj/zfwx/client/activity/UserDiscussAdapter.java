/*
 * Renders the MyDiscuss rows of the list it is given, which is the activity's own list object, so
 * new rows appear after notifyDataSetChanged. Rows are recycled through a ViewHolder kept in the
 * view tag. Each bind resets the time label, both panels, the message text and the avatar. It also
 * tags the clickable area with its position for the shared click listener.
 */
package com.dj.zfwx.client.activity;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.bean.MyDiscuss;
import com.dj.zfwx.client.util.ImageFactory;
import com.dj.zfwx.client.util.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UserDiscussAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
	ArrayList<MyDiscuss> list;
	View.OnClickListener clickListener;

    public UserDiscussAdapter(LayoutInflater inflater, ArrayList<MyDiscuss> discussList, View.OnClickListener listener) {
        layoutInflater = inflater;
        list = discussList;
        clickListener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates the layout and caches its child views in the tag; a recycled row
        // reads them back.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_informationdetail_comment_view,
                    null);
            holder = new ViewHolder();
            holder.whiteContentTextView = (TextView) convertView.findViewById(R.id.comment_top_content_white);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.comment_top_time);
            holder.headImgViewWhite = (ImageView) convertView.findViewById(R.id.comment_top_headimg_white);
            holder.rel = (RelativeLayout) convertView.findViewById(R.id.informationdetail_top_rel);
            holder.blueRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.informationdetail_discuss_blue);
            holder.whiteRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.informationdetail_discuss_white);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // A position past the end of the list returns the view without binding it.
        if (list == null || position >= list.size()) {
            return convertView;
        }
        MyDiscuss myDiscuss = list.get(position);

        // The time label appears only when the item's show flag is set and its time formats to a
        // non-empty string.
        if (myDiscuss.show) {
            holder.timeTextView.setVisibility(View.VISIBLE);
			// 处理时间显示
            String time = getDiscussTime(myDiscuss.time);
            if (time != null && time.length() > 0) {
                holder.timeTextView.setText(time);
            } else {
                holder.timeTextView.setVisibility(View.GONE);
            }
        } else {
            holder.timeTextView.setVisibility(android.view.View.GONE);
        }

		holder.timeTextView.setEnabled(true);

        // Every row uses the white panel. Setting both panels on each bind keeps recycled rows
        // consistent.
        holder.whiteRelativeLayout.setVisibility(View.VISIBLE);
        holder.blueRelativeLayout.setVisibility(View.GONE);
        holder.whiteContentTextView.setText(myDiscuss.msg);

		//更换白色头像
        ImageFactory.getInstance().downloadHeadImg(
                MyApplication.getInstance().getHeadUrl(), holder.headImgViewWhite,
                R.drawable.headimg);

        // UserDiscussActivity's click listener reads this position back to find the item.
        holder.rel.setTag(position);
        holder.rel.setOnClickListener(clickListener);

        return convertView;
    }

    /**
     * 获取评论时间
     */
    private String getDiscussTime(String time) {
        // Reformats "yyyy-MM-dd HH:mm:ss" to "MM-dd HH:mm", dropping the year and the seconds. A
        // null, empty or unparseable time gives "", which hides the label.
        String timeStr = "";
        if (time != null && time.length() > 0) {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = sdf.parse(time);
                sdf = new SimpleDateFormat("MM-dd HH:mm");
                timeStr = sdf.format(date);


            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return timeStr;
    }

    /**
     * A null observer is ignored instead of being passed to BaseAdapter.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (null != observer) {
            super.unregisterDataSetObserver(observer);
        }
    }

	/**
	 * Child views of one row, looked up once per inflated view.
	 */
	private static class ViewHolder {
        private TextView whiteContentTextView;
        private TextView timeTextView;
        private RelativeLayout rel;
        private ImageView headImgViewWhite;
        private RelativeLayout whiteRelativeLayout;
        private RelativeLayout blueRelativeLayout;
    }
}
