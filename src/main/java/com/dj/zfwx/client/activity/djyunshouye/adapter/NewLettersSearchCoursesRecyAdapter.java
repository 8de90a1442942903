/*
 * Fills search-result rows for course entries with an image, name, advertising text, duration in
 * minutes, upload time and view count, and hides the divider below the last row. A tap on a row
 * starts NewLettersDetailActivity directly, passing the course id as the string extra
 * "VOICEFRAGMENTID". A tap on the laba_linear area instead passes the course id to the
 * LabaListenClickListener registered through setLabaListenClickListener. getItemCount returns 0
 * for a null or empty list, so onBindViewHolder runs only when entries exist. The list is kept by
 * reference, so the caller must notify the adapter after changing it.
 */
package com.dj.zfwx.client.activity.djyunshouye.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.bean.NewScanBean;
import com.dj.zfwx.client.activity.djyunshouye.newscan.NewLettersDetailActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewLettersSearchCoursesRecyAdapter extends RecyclerView.Adapter<NewLettersSearchCoursesRecyAdapter.ViewHolder> {

    /**
     * Used to inflate rows, to load images with Picasso and to start the detail activity.
     */
    private Context context;

    List<NewScanBean.ResultBean.DataBean> newScanList;

    public NewLettersSearchCoursesRecyAdapter(Context context, List<NewScanBean.ResultBean.DataBean> newScanList) {
        this.context = context;
        this.newScanList = newScanList;
    }

    @Override
    public int getItemCount() {

        // A null list and an empty list both report zero rows.
        if (newScanList != null && newScanList.size() > 0) {
            return newScanList.size();
        } else {
            return 0;
        }
    }

    //创建新视图
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root leaves out the row root's XML layout_* attributes;
        // RecyclerView assigns default LayoutParams when it attaches the row.
        View view = LayoutInflater.from(context).inflate(R.layout.newsscan_item, null, false);
        return new ViewHolder(view);
    }

    //替换视图
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Always true once a bind happens, since getItemCount gives 0 for a null list.
        if (newScanList != null) {
            if (newScanList.get(position).getCsImg() != null) {
                // The URL must have characters left after trimming: a value of only spaces falls
                // through to the placeholder, the same as null or "".
                if (!newScanList.get(position).getCsImg().equals("") && newScanList.get(position).getCsImg().trim().length() > 0) {

                    Picasso.with(context).load(newScanList.get(position).getCsImg())
                            .placeholder(R.drawable.rmjp_right).error(R.drawable.rmjp_right).into(holder.newscan_image);

                } else {
                    holder.newscan_image.setImageResource(R.drawable.rmjp_right);
                }
            } else {
                holder.newscan_image.setImageResource(R.drawable.rmjp_right);
            }

            // The name, advertising text, upload time and view count each become "" when null or
            // empty. Every field is written on every bind so a recycled holder never keeps the
            // previous row's text.
            if (newScanList.get(position).getCsName() != null) {
                if (!newScanList.get(position).getCsName().equals("")) {
                    holder.newscan_csName.setText(newScanList.get(position).getCsName());
                } else {
                    holder.newscan_csName.setText("");
                }
            } else {
                holder.newscan_csName.setText("");
            }

            if (newScanList.get(position).getCsAdvertising() != null) {
                if (!newScanList.get(position).getCsAdvertising().equals("")) {
                    holder.newscan_csadver.setText(newScanList.get(position).getCsAdvertising());
                } else {
                    holder.newscan_csadver.setText("");
                }
            } else {
                holder.newscan_csadver.setText("");
            }

            // The duration gets a leading space and a unit suffix: a getCsHour() of 30 displays as
            // " 30分钟".
            holder.newscan_dura.setText(" " + newScanList.get(position).getCsHour() + "分钟");

            if (newScanList.get(position).getOnloadTime() != null) {
                if (!newScanList.get(position).getOnloadTime().equals("")) {
                    holder.newscan_time.setText(newScanList.get(position).getOnloadTime());
                } else {
                    holder.newscan_time.setText("");
                }
            } else {
                holder.newscan_time.setText("");
            }

            // equals("") is used as an Object comparison here, and appending "" turns the value
            // into a String before setText.
            if (newScanList.get(position).getBrowseNumView() != null) {
                if (!newScanList.get(position).getBrowseNumView().equals("")) {
                    holder.newscan_guankan.setText(newScanList.get(position).getBrowseNumView() + "");
                } else {
                    holder.newscan_guankan.setText("");
                }
            } else {
                holder.newscan_guankan.setText("");
            }

            // With 5 entries, position 4 hides the divider and positions 0 to 3 show it. Both
            // branches are needed because holders are reused at other positions.
            if (position == newScanList.size() - 1) {
                holder.newscan_line.setVisibility(View.GONE);
            } else {
                holder.newscan_line.setVisibility(View.VISIBLE);
            }
            // The course id is converted to a string for the extra: 123 becomes "123". The
            // position captured at bind time picks the entry.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent aboutintent = new Intent(context, NewLettersDetailActivity.class);
                    aboutintent.putExtra("VOICEFRAGMENTID", newScanList.get(position).getCourseId() + "");
                    context.startActivity(aboutintent);
                }
            });

            // The laba area hands only the course id outward and does nothing when no listener has
            // been registered.
            holder.laba_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (labaListenClickListener != null) {
                        labaListenClickListener.onlabaListenClick(newScanList.get(position).getCourseId());
                    }
                }
            });
        }

    }

    /**
     * Caches the row's views after one lookup per inflated row; every id read here must exist in
     * newsscan_item.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView newscan_csName;
        private final ImageView newscan_image;
        private final TextView newscan_csadver;
        private final TextView newscan_dura;
        private final TextView newscan_time;
        private final TextView newscan_guankan;
        View newscan_line;
        private final LinearLayout laba_linear;

        ViewHolder(View view) {
            super(view);
            newscan_csName = (TextView) view.findViewById(R.id.newscan_csName);
            newscan_image = (ImageView) view.findViewById(R.id.newscan_image);
            newscan_csadver = (TextView) view.findViewById(R.id.newscan_csadver);
            newscan_dura = (TextView) view.findViewById(R.id.newscan_dura);
            newscan_time = (TextView) view.findViewById(R.id.newscan_time);
            newscan_guankan = (TextView) view.findViewById(R.id.newscan_guankan);
            newscan_line = view.findViewById(R.id.newscan_line);
            laba_linear = (LinearLayout) view.findViewById(R.id.laba_linear);
        }
    }

    /**
     * Null until setLabaListenClickListener is called; the laba handler checks for that before
     * calling it.
     */
    LabaListenClickListener labaListenClickListener;

    public interface LabaListenClickListener {
        /**
         * Receives the course id of the entry whose laba area was tapped.
         */
        void onlabaListenClick(int courseId);
    }

    public void setLabaListenClickListener(LabaListenClickListener labaListenClickListener) {
        this.labaListenClickListener = labaListenClickListener;
    }
}
