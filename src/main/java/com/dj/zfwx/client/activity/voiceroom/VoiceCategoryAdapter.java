/*
 * Adapts a list of Courseware items for an AdapterView, one row per item. Each row shows the
 * item's name and duration and has a dashed divider. Rows are recycled through a ViewHolder stored
 * in the view tag. Every row body shares one click listener and is tagged with its position, so
 * the listener can tell which item was tapped. Binding errors are caught and logged, so a failure
 * leaves the row partly bound instead of throwing.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.util.GrayLevelHelper;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 展开讲座列表的标题
 *
 */
@SuppressLint("InflateParams")
public class VoiceCategoryAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    /**
     * The list is kept by reference, so getCount and getView always read its current contents.
     */
    private ArrayList<Courseware> vector;
    /**
     * Filled by initVector with vector.size() + 1 zeros the first time a row is bound, and never
     * refilled while it is non-empty.
     */
    private Vector<Integer> visibilityvector = new Vector<Integer>();
    private View.OnClickListener lectureDetailClickListener;
    private static final String TAG = "VoiceCategoryAdapter";

    public VoiceCategoryAdapter(Context context, ArrayList<Courseware> vector, View.OnClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.vector = vector;
        this.lectureDetailClickListener = listener;
    }

    /**
     * The loop runs while i <= size, so a list of 3 items produces 4 entries.
     */
    private void initVector() {
        visibilityvector.clear();
        for (int i = 0; i <= vector.size(); i++) {
            visibilityvector.add(0);
        }
    }

    @Override
    public int getCount() {
        return vector.size();
    }

    /**
     * Returns no item and id 0 for every row. Callers identify a row by the position tag set on
     * its body view instead.
     */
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

        ViewHolder holder;

        // A view is inflated and its holder built only when there is no recycled view; otherwise
        // the holder is taken from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.adapter_voicelecture_category_view, null);

            holder = new ViewHolder();
            holder.bodyRelativeLayout = (RelativeLayout) convertView
                    .findViewById(R.id.lectrue_adapter_rel_top);
            holder.titleTextView = (TextView) convertView
                    .findViewById(R.id.lectrue_adapter_view_top_title);
            holder.durationTextView = (TextView) convertView
                    .findViewById(R.id.lectrue_adapter_view_top_lec_hour);
            holder.imgShowtxtView = (ImageView) convertView.findViewById(R.id.lecture_adapter_view_top_right_down_img);
            holder.imgLineView = (ImageView) convertView.findViewById(R.id.lecture_adapter_view_bom_dashline);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When GrayLevelHelper.isVoiceV1 returns true for this key, the right-side arrow image is
        // hidden.
        if (GrayLevelHelper.isVoiceV1("9000501")) {
            holder.imgShowtxtView.setVisibility(View.GONE);
        }

        try {
            if (vector != null && vector.size() > 0) {
                // initVector runs only while visibilityvector is empty, which in practice is the
                // first row bound with a non-empty list.
                if (visibilityvector.size() == 0) {
                    initVector();
                }

                final Courseware info = vector.get(position);
                if (info != null) {
                    holder.titleTextView.setText(info.cw_name);
                    holder.durationTextView.setText(info.cw_duration);
                    // Every row uses the same listener; the position tag set next is what lets it
                    // tell rows apart.
                    holder.bodyRelativeLayout.setOnClickListener(lectureDetailClickListener);
                    holder.bodyRelativeLayout.setTag(position);
                    // The divider is hidden only on the last row. Example: with 3 items, position
                    // 2 is invisible and positions 0 and 1 are visible.
                    holder.imgLineView.setVisibility(position == vector.size() - 1 ? View.INVISIBLE : View.VISIBLE);
                }
            } else {
                // With a null or empty list, only the divider is hidden and no text is set.
                holder.imgLineView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            // Any exception during binding is printed and logged under TAG, and the row view is
            // still returned.
            e.printStackTrace();
            Log.e(TAG, "Exception");
        }

        return convertView;
    }

    private static class ViewHolder {
        private RelativeLayout bodyRelativeLayout;
        private TextView titleTextView;
        private TextView durationTextView;
        private ImageView imgShowtxtView, imgLineView;
    }

}
