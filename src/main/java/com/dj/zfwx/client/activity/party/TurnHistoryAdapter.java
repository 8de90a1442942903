/*
 * Lists OfflineSummary entries from a Vector, each showing its title and the date part of its
 * begin time. Tapping a row opens TurnWantActivity with a bundle marking it as coming from
 * history, along with the entry's id.
 */
package com.dj.zfwx.client.activity.party;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.OfflineSummary;

import java.util.Vector;

public class TurnHistoryAdapter extends BaseAdapter {
    private Vector<OfflineSummary> vector;
    private Context context;

    public TurnHistoryAdapter(Context context, Vector<OfflineSummary> vector) {
        this.vector = vector;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Rows follow the Vector's current size, so changes to it show after the list is
        // refreshed.
        return vector.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the summary.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        // A recycled row reuses the ViewHolder stored in its tag instead of looking up the views
        // again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater
                    .inflate(R.layout.adapter_turn_history, null);
            holder.titleTextView = (TextView) convertView
                    .findViewById(R.id.want_history_title);
            holder.timeTextView = (TextView) convertView
                    .findViewById(R.id.want_history_time);
            holder.imgView = (ImageView) convertView
                    .findViewById(R.id.partyinfo_bom_dashed);
            holder.all_rl = (RelativeLayout) convertView
                    .findViewById(R.id.turn_history_list);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        final OfflineSummary summary = vector.get(position);
        holder.titleTextView.setText(summary.title);
        // Keeps the text before the first space, so a begin time written as a date, a space and a
        // time shows only the date; a value without a space shows whole.
        holder.timeTextView.setText(summary.begin_time.split(" ")[0]);
        // The dashed divider is hidden only on the last row.
        holder.imgView.setVisibility(position == vector.size() - 1 ? View.INVISIBLE
                : View.VISIBLE);
        // The listener is set again on every bind so a recycled row opens its current entry, not
        // an earlier one.
        holder.all_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TurnWantActivity.class);
                // TurnWantActivity receives this bundle under the "history" extra, holding
                // isfromHistory true and the entry id.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isfromHistory", true);
                bundle.putString("id", summary.id);
                intent.putExtra("history", bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        private ImageView imgView;
        public TextView titleTextView;
        public TextView timeTextView;
        public RelativeLayout all_rl;
    }

}
