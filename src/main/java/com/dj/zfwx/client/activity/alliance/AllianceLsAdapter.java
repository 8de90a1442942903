/*
 * Binds a shared Vector of AllianceLs entries to rows of the adapter_alliance_ls layout, reusing
 * row views through a ViewHolder kept in each row's tag. Each row shows the entry's fullname and
 * network image. Its outer layout carries the caller's click listener with the row position as its
 * tag, so the listener can look the entry up in the same vector.
 */
package com.dj.zfwx.client.activity.alliance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.AllianceLs;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.Vector;

/**
 * @ClassName: AllianceLsAdapter
 * @Description: 联盟列表适配器
 */
@SuppressLint("InflateParams")
public class AllianceLsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The caller's Vector, held by reference; getCount reads its size, so changes appear after
     * notifyDataSetChanged.
     */
    private Vector<AllianceLs> vector;
    private View.OnClickListener lsDetailClickListener;

    private static final String TAG = "AllianceLsAdapter";


    public AllianceLsAdapter(Context context, Vector<AllianceLs> vector,
                             View.OnClickListener lsDetailClickListener) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.vector = vector;
        this.lsDetailClickListener = lsDetailClickListener;
    }

    @Override
    public int getCount() {
        return vector.size();
    }

    @Override
    public Object getItem(int position) {
        // No item or id is offered, so click handling goes through the position tag instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up only when a row is inflated; recycled rows reuse the holder from
        // their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_alliance_ls, null);
            holder = new ViewHolder();
            holder.titleTextView = convertView.findViewById(R.id.alliance_ls_select_view_title);
            holder.imgLsView = convertView.findViewById(R.id.alliance_ls_select_view_left_imgview);
            holder.imgLineView = convertView.findViewById(R.id.alliance_ls_select_view_line);
            holder.select_out_rel = convertView.findViewById(R.id.alliance_ls_select_out_rel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            if (vector != null && vector.size() > 0) {
                AllianceLs select = vector.get(position);
                if (select != null) {
                    holder.titleTextView.setText(select.fullname);
                    // The image URL is trimmed before loading, with img_preview as the
                    // placeholder.
                    AndroidUtil.loadNetImage(select.img.trim(), holder.imgLsView,
                            R.drawable.img_preview);
                    holder.select_out_rel.setOnClickListener(lsDetailClickListener);
                    // The position is stored as an Integer tag for the click listener to read.
                    holder.select_out_rel.setTag(position);
                }
            } else {
                // With an empty vector the divider line is hidden.
                holder.imgLineView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            // Binding errors are only logged, and the row is returned showing whatever it showed
            // before.
            e.printStackTrace();
            Log.e(TAG, "Exception");
        }
        return convertView;
    }

    private static class ViewHolder {
        private TextView titleTextView;
        private ImageView imgLsView;
        private ImageView imgLineView;
        private LinearLayout select_out_rel;
    }


}
