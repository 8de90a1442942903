/*
 * Backs one emoji grid page with a string array, building each cell as a centred TextView. The
 * entry "del" is shown as the delete icon with no text.
 */
package com.dj.zfwx.client.activity.dianxiaoli;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;

/**
 * One page of the emoji panel: each cell shows an emoji; the cell "del" shows the delete key.
 */
public class EmojiGvAdapter extends BaseAdapter {

    private final Context context;
    private final String[] emojis;

    public EmojiGvAdapter(Context context, String[] emojis) {
        this.context = context;
        this.emojis = emojis;
    }

    @Override
    public int getCount() {
        return emojis.length;
    }

    @Override
    public String getItem(int position) {
        // Returns "del" itself for the delete cell, so a click handler has to test for that text.
        return emojis[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
        int pad = DisplayUtils.dp2px(context, 6);
        tv.setPadding(0, pad, 0, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(24);
        boolean del = "del".equals(emojis[position]);
        // Text and top drawable are both set on every bind because a recycled cell may have been
        // the delete key or an emoji.
        tv.setText(del ? "" : emojis[position]);
        tv.setCompoundDrawablesWithIntrinsicBounds(0, del ? R.drawable.face_delete : 0, 0, 0);
        return tv;
    }
}
