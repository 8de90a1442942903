/*
 * Fills news rows with an image, name, advertising text, duration, upload time and view count,
 * like the search adapter, and adds two pieces of outside state. First, a browsed flag kept in
 * MyApplication per course id turns the name grey. Second, a totalCount set from outside shows the
 * cm_nomore label on the row at position totalCount - 1. A tap on a row calls openLetter on the
 * hosting NewsScanActivity, starts NewLettersDetailActivity with the course id, marks the course
 * as browsed and greys the title at once. The click handler casts the context to NewsScanActivity,
 * so the adapter has to be built with that activity as its context. A tap on laba_linear passes
 * the course id to the registered LabaListenClickListener.
 */
package com.dj.zfwx.client.activity.djyunshouye.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.dj.zfwx.client.activity.djyunshouye.shouye.NewsScanActivity;
import com.dj.zfwx.client.util.MyApplication;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewScanRecyAdapter extends RecyclerView.Adapter<NewScanRecyAdapter.ViewHolder> {

    /**
     * Used to inflate rows, to load images with Picasso, and as the NewsScanActivity and starter
     * for row taps.
     */
    private Context context;

    List<NewScanBean.ResultBean.DataBean> newScanList;

    public NewScanRecyAdapter(Context context, List<NewScanBean.ResultBean.DataBean> newScanList) {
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

        // Inflating against the parent without attaching applies the row root's XML layout params
        // for a RecyclerView parent; RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.newsscan_item, parent, false);
        return new ViewHolder(view);
    }

    //替换视图
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Both checks only guard the bind; getItemCount already returns 0 for a null or empty
        // list.
        if (newScanList != null && newScanList.size() > 0) {
            // For a null entry, no view is filled, so a recycled holder keeps whatever the
            // previous row put in it. The click handlers below are still set, and each checks for
            // null itself.
            if (newScanList.get(position) != null) {
                if (newScanList.get(position).getCsImg() != null) {
                    // The URL must have characters left after trimming. Null, "" and all-space
                    // values all show the placeholder image.
                    if (!newScanList.get(position).getCsImg().equals("") && newScanList.get(position).getCsImg().trim().length() > 0) {

                        Picasso.with(context).load(newScanList.get(position).getCsImg())
                                .placeholder(R.drawable.rmjp_right).error(R.drawable.rmjp_right).into(holder.newscan_image);

                    } else {
                        holder.newscan_image.setImageResource(R.drawable.rmjp_right);
                    }
                } else {
                    holder.newscan_image.setImageResource(R.drawable.rmjp_right);
                }

                // Null and empty names both give "". The text is rewritten on every bind so
                // recycled holders don't show the previous row's name.
                if (newScanList.get(position).getCsName() != null) {
                    if (!newScanList.get(position).getCsName().equals("")) {
                        holder.newscan_csName.setText(newScanList.get(position).getCsName());
                    } else {
                        holder.newscan_csName.setText("");
                    }
                } else {
                    holder.newscan_csName.setText("");
                }

                // A course that MyApplication reports as browsed gets grey #808080 and any other
                // gets black #000000. Both colors are set explicitly so that recycling never
                // carries grey over to an unread row.
                if (MyApplication.getInstance().getIsBrowsed(newScanList.get(position).getCourseId())) {
                    holder.newscan_csName.setTextColor(Color.parseColor("#808080"));
                } else {
                    holder.newscan_csName.setTextColor(Color.parseColor("#000000"));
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

                // The duration gets a leading space and a unit suffix: a getCsHour() of 45
                // displays as " 45分钟".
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

                // equals("") compares as an Object, and appending "" turns the value into a String
                // for setText.
                if (newScanList.get(position).getBrowseNumView() != null) {
                    if (!newScanList.get(position).getBrowseNumView().equals("")) {
                        holder.newscan_guankan.setText(newScanList.get(position).getBrowseNumView() + "");
                    } else {
                        holder.newscan_guankan.setText("");
                    }
                } else {
                    holder.newscan_guankan.setText("");
                }

                // The divider under the last loaded entry is hidden. With 10 entries, only
                // position 9 loses it.
                if (position == newScanList.size() - 1) {
                    holder.newscan_line.setVisibility(View.GONE);
                } else {
                    holder.newscan_line.setVisibility(View.VISIBLE);
                }

                // totalCount starts at 0, so position -1 never matches and the label stays hidden
                // until setTotalCount is called. With totalCount 20 and 20 entries loaded, row 19
                // shows it. If totalCount is larger than the number of loaded entries, no row
                // shows it.
                if(position==totalCount-1){
                    holder.cm_nomore.setVisibility(View.VISIBLE);
                }else {
                    holder.cm_nomore.setVisibility(View.GONE);
                }
            }

            // The steps run in this order: notify the host activity through openLetter, start the
            // detail screen, record the course as browsed, then grey the title directly. The title
            // is set directly because no rebind follows to apply the new color.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (newScanList.get(position) != null) {
                        Intent aboutintent = new Intent(context, NewLettersDetailActivity.class);
                        // The course id is passed as a string, for example 57 becomes "57".
                        aboutintent.putExtra("VOICEFRAGMENTID", newScanList.get(position).getCourseId() + "");
                        ((NewsScanActivity) context).openLetter(newScanList.get(position).getCourseId());
                        context.startActivity(aboutintent);

                        // Records the course id through MyApplication.setBrowse; the bind-time
                        // getIsBrowsed check reads that same store.
                        MyApplication.getInstance().setBrowse(newScanList.get(position).getCourseId());
                        holder.newscan_csName.setTextColor(Color.parseColor("#808080"));
                    }
                }
            });

            // The laba area only forwards the course id. It does nothing for a null entry or when
            // no listener is registered.
            holder.laba_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (newScanList.get(position) != null) {
                        if (labaListenClickListener != null) {
                            labaListenClickListener.onlabaListenClick(newScanList.get(position).getCourseId());
                        }
                    }

                }
            });
        }
    }

    /**
     * Null until setLabaListenClickListener is called; the laba handler checks for that.
     */
    LabaListenClickListener labaListenClickListener;

    public interface LabaListenClickListener {
        void onlabaListenClick(int courseId);
    }

    public void setLabaListenClickListener(LabaListenClickListener labaListenClickListener) {
        this.labaListenClickListener = labaListenClickListener;
    }

    /**
     * Looks up the row's views once per inflated row. Every id, including cm_nomore, must exist in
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
        private final TextView cm_nomore;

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
            cm_nomore = (TextView) view.findViewById(R.id.cm_nomore);
        }
    }

    /**
     * The total number of items, which places the "no more" label; defaults to 0, which hides it
     * everywhere.
     */
    int totalCount;

    /**
     * The label only changes on bind, so call this before rows are bound, or notify the adapter
     * afterwards.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
