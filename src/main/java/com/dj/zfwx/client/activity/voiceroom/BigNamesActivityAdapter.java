/*
 * Binds a list of teacher entries into RecyclerView rows. Each row shows a photo loaded with
 * Picasso through CircleTransform, the name, the trimmed major, article and fan counts as text,
 * and a follow icon chosen from isAttention. Taps on the follow icon and taps on the whole row
 * both go to the single listener given at construction, along with the clicked view and the row
 * position.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 名师
 */

public class BigNamesActivityAdapter extends RecyclerView.Adapter<BigNamesActivityAdapter.BigNamesActivityViewHolder> {

    /**
     * Receives both click targets of every row; it is called without a null check, so it must be
     * non-null.
     */
    private OnRecycleviewClickListener mListener;
    private Context mContext;
    /**
     * Kept by reference, and the row count and rows are read straight from it, so the owner must
     * call a notify method after changing it; it must be non-null.
     */
    private List<BigNamesActivityData.ResultBean.DataBean> mList;

    public BigNamesActivityAdapter(Context context, List<BigNamesActivityData.ResultBean.DataBean> list, OnRecycleviewClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(final BigNamesActivityViewHolder holder, final int position) {
        BigNamesActivityData.ResultBean.DataBean bean = mList.get(position);
        // The same drawable serves as the placeholder while loading and as the fallback on error,
        // so a failed or missing photo shows the default image.
        Picasso.with(mContext).load(bean.getTchSmallPhoto()).transform(new CircleTransform())
                .placeholder(R.drawable.voice_main_expert_load).error(R.drawable.voice_main_expert_load).into(holder.itemBignamesIcon);
        holder.itemBignamesName.setText(bean.getTchName());
        // The isEmpty guard keeps trim from being called on null; null or empty is passed as is,
        // while " Law " becomes "Law".
        holder.itemBignamesMsg.setText(TextUtils.isEmpty(bean.getTchMajor()) ? bean.getTchMajor() : bean.getTchMajor().trim());
        // The counts are Strings, so the CharSequence overload of setText is used; an int here
        // would be read as a resource id.
        holder.itemBignamesBook.setText(bean.getArticleNum());
        holder.itemBignamesStus.setText(bean.getFansNum());
        // Only 0 shows the not-followed icon; any other value shows the followed icon.
        if (bean.getIsAttention() == 0) { //0:未关注1:已关注
            holder.itemBignamesAttention.setImageResource(R.drawable.item_bignames_attenicon);
        } else {
            holder.itemBignamesAttention.setImageResource(R.drawable.item_bignames_atteniconed);
        }
        // Listeners are set again on every bind because holders are recycled; the position passed
        // is the one captured at bind time.
        holder.itemBignamesAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onRecycleviewClick(v, position);
            }
        });
        holder.itemBignamesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onRecycleviewClick(v, position);
            }
        });
    }

    @Override
    public BigNamesActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // keeps the layout params from the XML.
        return new BigNamesActivityViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bignames_view, parent, false));
    }

    /**
     * Looks up each row's views once when it is inflated, so binding does not repeat findViewById.
     */
    class BigNamesActivityViewHolder extends RecyclerView.ViewHolder {
        private ImageView itemBignamesIcon;
        private TextView itemBignamesName;
        private TextView itemBignamesMsg;
        private TextView itemBignamesBook;
        private TextView itemBignamesStus;
        private ImageView itemBignamesAttention;
        private RelativeLayout itemBignamesLayout;

        public BigNamesActivityViewHolder(View itemView) {
            super(itemView);
            itemBignamesIcon = (ImageView) itemView.findViewById(R.id.item_bignames_icon);
            itemBignamesName = (TextView) itemView.findViewById(R.id.item_bignames_name);
            itemBignamesMsg = (TextView) itemView.findViewById(R.id.item_bignames_msg);
            itemBignamesBook = (TextView) itemView.findViewById(R.id.item_bignames_book);
            itemBignamesStus = (TextView) itemView.findViewById(R.id.item_bignames_stus);
            itemBignamesAttention = (ImageView) itemView.findViewById(R.id.item_bignames_attention);
            itemBignamesLayout = (RelativeLayout) itemView.findViewById(R.id.item_bignames_layout);
        }
    }
}
