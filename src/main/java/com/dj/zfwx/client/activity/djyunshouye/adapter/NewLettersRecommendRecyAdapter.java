/*
 * Binds recommendation rows from a list of DataBean entries: each row shows an image loaded with
 * Picasso, a name, an upload time and a browse count. RecyclerView calls onCreateViewHolder to
 * inflate a row and look up its views once in FacePageViewHolder, then onBindViewHolder for each
 * position to fill those views. A tap on a row passes the entry's course id to the
 * RecommendClickListener last given to setRecommendClickListener; with none set, taps do nothing.
 * The list is kept by reference, so the caller must notify the adapter after changing it.
 */
package com.dj.zfwx.client.activity.djyunshouye.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.bean.NewScanBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewLettersRecommendRecyAdapter extends RecyclerView.Adapter<NewLettersRecommendRecyAdapter.FacePageViewHolder> {


    Context context;
    /**
     * A null list gives zero items in getItemCount, so onBindViewHolder, which reads the list
     * without a null check, is never reached for it.
     */
    List<NewScanBean.ResultBean.DataBean> mList;

    public NewLettersRecommendRecyAdapter(Context context, List<NewScanBean.ResultBean.DataBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public FacePageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null root, the layout_* attributes on the row's root view are not turned into
        // LayoutParams, and RecyclerView gives the row default ones when it attaches it.
        View contentView = LayoutInflater.from(context).inflate(R.layout.newletters_tj_item, null, false);
        FacePageViewHolder facePageViewHolder = new FacePageViewHolder(contentView);
        return facePageViewHolder;
    }

    @Override
    public void onBindViewHolder(FacePageViewHolder holder, final int position) {
        // For an empty or null URL, any pending Picasso load on this recycled ImageView is
        // cancelled before the placeholder is set, so an earlier row's image cannot arrive here
        // later.
        if (!TextUtils.isEmpty(mList.get(position).getCsImg())) {
            Picasso.with(context).load(mList.get(position).getCsImg())
                    .placeholder(R.drawable.rmjp_right).error(R.drawable.rmjp_right).into(holder.newscan_image);
        } else {
            Picasso.with(context).cancelRequest(holder.newscan_image);
            holder.newscan_image.setImageResource(R.drawable.rmjp_right);
        }
        // A null name and an empty name both give empty text. The text is cleared either way
        // because the holder may still show a previous row's text.
        if (mList.get(position).getCsName() != null) {
            if (!TextUtils.isEmpty(mList.get(position).getCsName())) {
                holder.newscan_title.setText(mList.get(position).getCsName());
            } else {
                holder.newscan_title.setText("");
            }
        } else {
            holder.newscan_title.setText("");
        }

        if (mList.get(position).getOnloadTime() != null) {
            if (!TextUtils.isEmpty(mList.get(position).getOnloadTime())) {
                holder.newscan_time.setText(mList.get(position).getOnloadTime());
            } else {
                holder.newscan_time.setText("");
            }
        } else {
            holder.newscan_time.setText("");
        }
        // Appending "" makes the argument a String, so setText shows the value itself as text.
        holder.newscan_guankan.setText(mList.get(position).getBrowseNum() + "");

        // The handler reads the entry at the position captured when the row was bound. It fires
        // only when a listener is set and the list is not empty.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recommendClickListener != null && mList.size() > 0) {
                    recommendClickListener.onRecommendClick(mList.get(position).getCourseId());
                }
            }
        });
    }


    /**
     * Holds the row's views, found once when the row is inflated, so each bind can skip the
     * findViewById lookups.
     */
    public class FacePageViewHolder extends RecyclerView.ViewHolder {

        public ImageView newscan_image;
        public TextView newscan_title;
        private TextView newscan_time;
        private final TextView newscan_guankan;
        View newscan_line;

        public FacePageViewHolder(View contentView) {
            super(contentView);
            newscan_image = (ImageView) contentView.findViewById(R.id.newscan_image);
            newscan_title = (TextView) contentView.findViewById(R.id.newscan_title);
            newscan_time = (TextView) contentView.findViewById(R.id.newscan_time);
            newscan_guankan = (TextView) contentView.findViewById(R.id.newscan_guankan);
            newscan_line = contentView.findViewById(R.id.newscan_line);

        }
    }

    /**
     * Stays null until setRecommendClickListener is called; the click handler checks for that.
     */
    RecommendClickListener recommendClickListener;
    //声明接口
    public interface RecommendClickListener {
        /**
         * Receives the course id of the tapped entry.
         */
        void onRecommendClick(int courseId);
    }

    public void setRecommendClickListener(RecommendClickListener recommendClickListener) {
        this.recommendClickListener = recommendClickListener;
    }
}
