/*
 * Turns the shared list of Discuss entries into rows that show name, message, time and an avatar.
 * The list object is the one the caller passes in, so changes made to it show up when the caller
 * calls notifyDataSetChanged. Rows are recycled through a ViewHolder stored in each row's tag.
 */
package com.dj.zfwx.client.activity.apply;

import android.annotation.SuppressLint;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.Discuss;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.Vector;

public class ApplyAskAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Vector<Discuss> list;
    /**
     * Click handler for a row's outer layout; it may be null, as ApplyAskActivity passes, and then
     * rows react to no taps.
     */
    private View.OnClickListener clickListener;

    public ApplyAskAdapter(LayoutInflater layoutInflater,
                           Vector<Discuss> list, View.OnClickListener clickListener) {
    	this.layoutInflater = layoutInflater;
        this.list = list;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns null and getItemId returns 0 for every position, so callers must read entries from
     * the list itself rather than through these methods.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its child views are looked up once; recycled rows reuse the
        // holder saved in their tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_apply_ask_view, null);
            viewHolder = new ViewHolder();
            viewHolder.NameCenterTextView = (TextView) convertView.findViewById(R.id.apply_ask_adapter_top_name_txt);
            viewHolder.ContentTextView = (TextView) convertView.findViewById(R.id.apply_ask_adapter_top_content);
            viewHolder.TimeTextView = (TextView) convertView.findViewById(R.id.apply_ask_adapter_top_time_txt);
            viewHolder.headImgView = (ImageView) convertView.findViewById(R.id.apply_ask_adapter_top_headimg);
            viewHolder.allRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.apply_ask_adapter_top_rel);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A position beyond the current list size leaves the recycled row as it was instead of
        // failing.
        if (list != null && position < list.size()) {

            Discuss item = list.get(position);
            viewHolder.NameCenterTextView.setText(item.realname);
            viewHolder.ContentTextView.setText(item.msg);
            viewHolder.TimeTextView.setText(item.time);

            // A non-empty icon value is a relative path joined to a fixed image host; an empty one
            // shows the default head image, which also serves as the placeholder while loading.
            String logo_url = item.icon.trim();
            if (logo_url != null && logo_url.length() > 0) {
                AndroidUtil.loadNetImage(
                        "https://images.example/photo/" + logo_url,
                        viewHolder.headImgView, R.drawable.headimg);
            } else {
                viewHolder.headImgView
                        .setImageResource(R.drawable.headimg);
            }
            viewHolder.allRelativeLayout.setVisibility(View.VISIBLE);
            // The row's position is stored in the tag so a shared click listener can tell which
            // entry was tapped.
            viewHolder.allRelativeLayout.setTag(position);
            viewHolder.allRelativeLayout.setOnClickListener(clickListener);

        }
        return convertView;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    /**
     * Caches a row's child views so getView can skip findViewById on recycled rows.
     */
    private static class ViewHolder {
    	
		private TextView ContentTextView;
		private TextView NameCenterTextView;
		private TextView TimeTextView;
    	private RelativeLayout allRelativeLayout;
        private ImageView headImgView;
    }
}
