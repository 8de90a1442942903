/*
 * Binds a Vector of TicketSummary to list rows that show the ticket number and name, with the
 * money field hidden. It keeps the caller's Vector by reference, so the caller refreshes rows by
 * changing that Vector and calling notifyDataSetChanged. Each row's clickable layout carries its
 * position as a tag together with the caller's listener, which uses the tag to find the ticket.
 */
package com.dj.zfwx.client.activity.party;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.TicketSummary;

import java.util.Vector;

public class PartyTicketAdapter extends BaseAdapter {
    Activity activity;
    Vector<TicketSummary> vector;
    View.OnClickListener clickListener;

    public PartyTicketAdapter(Activity activity, Vector<TicketSummary> vector,
                              android.view.View.OnClickListener clickListener) {
        super();
        this.activity = activity;
        this.vector = vector;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return vector.size();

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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row reuses the ViewHolder stored as its tag, so findViewById runs only once
        // per inflated row.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.adapter_partyorder_view,
                    null);
            holder = new ViewHolder();

            holder.idTextView = (TextView) convertView.findViewById(R.id.partyorder_view_id);
            holder.contentTextView = (TextView) convertView.findViewById(R.id.partyorder_view_content);
            holder.moneyTextView = (TextView) convertView.findViewById(R.id.partyorder_view_money);
            holder.imgView = (ImageView) convertView.findViewById(R.id.partyorder_bom_dashed);
            holder.rel = (RelativeLayout) convertView.findViewById(R.id.partyorder_adapter_rel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Skips binding for a position outside the current Vector size.
        if (position < vector.size()) {
            TicketSummary s = vector.get(position);
            holder.idTextView.setText(s.no);
            holder.contentTextView.setText(s.name);
            holder.moneyTextView.setVisibility(View.GONE);
            // The dashed separator is hidden only under the last row. With three tickets, position
            // 2 gets INVISIBLE, which still keeps its space, while positions 0 and 1 stay VISIBLE.
            if (position == vector.size() - 1) {
                holder.imgView.setVisibility(View.INVISIBLE);
            } else {
                holder.imgView.setVisibility(View.VISIBLE);
            }
            holder.rel.setTag(position);
            holder.rel.setOnClickListener(clickListener);
        }
        return convertView;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is ignored instead of being passed to BaseAdapter.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    private static class ViewHolder {
        private TextView idTextView, contentTextView, moneyTextView;
        private ImageView imgView;
        private RelativeLayout rel;
    }

}
