/*
 * Shows a list of emotion strings as square cells of itemWidth pixels and appends one extra cell
 * for the delete key, whose item is null.
 */
package com.dj.zfwx.client.activity.dianxiaoli;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One page of the emotion panel: the emotions (emoji texts) in square cells of itemWidth, and a
 * last cell with the delete key. The map type names the emotion set the host uses.
 */
public class EmotionGridViewAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> emotionNames;
    private final int itemWidth;
    private final int emotionMapType;

    public EmotionGridViewAdapter(Context context, List<String> emotionNames, int itemWidth, int emotionMapType) {
        this.context = context;
        this.emotionNames = emotionNames;
        this.itemWidth = itemWidth;
        this.emotionMapType = emotionMapType;
    }

    @Override
    public int getCount() {
        // One extra for the delete cell: 20 names give 21 cells, with position 20 as the delete
        // key. An empty list still shows that key.
        return emotionNames.size() + 1;
    }

    @Override
    public String getItem(int position) {
        // null marks the delete cell, and GlobalOnItemClickManagerUtils reads a null item as a
        // delete press.
        return position < emotionNames.size() ? emotionNames.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
        tv.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(22);
        boolean del = position == getCount() - 1;
        tv.setText(del ? "" : emotionNames.get(position));
        // Resource 0 clears the background, which is needed when a recycled delete cell is reused
        // for an emotion.
        tv.setBackgroundResource(del ? com.dj.zfwx.client.activity.R.drawable.face_delete : 0);
        return tv;
    }
}
