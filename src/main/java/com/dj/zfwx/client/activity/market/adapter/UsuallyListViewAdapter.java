/*
 * Feeds a ListView-style category menu from a list of CategoryTwo entries, one text row per entry.
 * getView reuses recycled row views through a tag-stored holder and colors each row by its
 * isSelected flag, so changing selection means updating the flags and asking the view to redraw.
 */
package com.dj.zfwx.client.activity.market.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.bean.CategoryTwo;

import java.util.List;

/**
 * 分类
 * 展示Item
 */
public class UsuallyListViewAdapter extends BaseAdapter {
    private List<CategoryTwo> mDataItems;// 分类内容
    private Context mContext;
    private LayoutInflater mInflater;

    public UsuallyListViewAdapter(Context context,
                                  List<CategoryTwo> dataItems) {
        super();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDataItems = dataItems;
    }

    @Override
    public int getCount() {
        return mDataItems.size();
    }

    @Override
    public CategoryTwo getItem(int position) {
        return mDataItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder stored as a tag. Recycled rows reuse that tagged holder instead of searching
        // again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_market_classify_left_menu, null);
            holder.mTextView = (TextView) convertView.findViewById(R.id.tv_classify_item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The category name is trimmed before display.
        holder.mTextView.setText(mDataItems.get(position).catName.toString().trim());

        // Selected entries are drawn in blue (68, 138, 202) and all others in dark grey (51, 51,
        // 51). Both branches set a color, so recycled rows never keep a previous row's color.
        if (mDataItems.get(position).isSelected) {
            holder.mTextView.setTextColor(Color.rgb(68, 138, 202));
        } else {
            holder.mTextView.setTextColor(Color.rgb(51,51,51));
        }

        return convertView;
    }

    public final class ViewHolder {
        public TextView mTextView;
    }

}
