/*
 * Binds news items to card rows, reading the list passed in by the caller, so the count and rows
 * follow that caller's changes once it notifies the adapter. Each bind fills the title, writer,
 * HTML summary, like count and a shortened time, picks a tag icon by row parity, and forwards card
 * taps to the OnRecycleviewClickListener with the card view and the bound position.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class VoiceNewsListAdapter extends RecyclerView.Adapter<VoiceNewsListAdapter.VoiceNewsListHolder> {

    private Context mContext;
    private OnRecycleviewClickListener mListener;
    /**
     * Held by reference, not copied; getItemCount and binding read it directly.
     */
    private List<VoiceNewsListData.ResultBean.DataBean> mList;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");

    public VoiceNewsListAdapter(Context mContext, OnRecycleviewClickListener onRecycleviewClickListener,
                                List<VoiceNewsListData.ResultBean.DataBean> mList) {
        this.mContext = mContext;
        this.mListener = onRecycleviewClickListener;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(VoiceNewsListHolder holder, int position) {
        VoiceNewsListData.ResultBean.DataBean dataBean = mList.get(position);
        // Even positions (0, 2, ...) get the first icon, odd positions the red one.
        holder.mTagIcon.setImageResource(position % 2 == 0 ? R.drawable.voice_news_title_icon :
                R.drawable.voice_news_title_icon_red);
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, not a value read when the click
                // happens.
                mListener.onRecycleviewClick(holder.mCardView, position);
            }
        });

        // Turns a time shaped like yyyy-MM-ddTHH:mm:ss into yyyy-MM-dd HH:mm: the T becomes a
        // space and everything past the 16th character, here the seconds, is dropped; shorter
        // strings are kept as they are.
        String time = dataBean.getCreateTime();
        if (time.contains("T")) {
            time = time.replace("T", " ");
        }
        if (time.length() > 16) {
            time = time.substring(0, 16);
        }

        holder.mTagTime.setText(time);
        holder.mNewsTitle.setText(dataBean.getTitle());
        holder.mWriterName.setText(dataBean.getCreater());
        // noticeInfo is parsed as HTML so its tags show as styled text rather than raw markup.
        Spanned sp = Html.fromHtml(dataBean.getNoticeInfo());
        holder.mNewsArticle.setText(sp);
        // Concatenating with an empty string turns the int into text, so setText(CharSequence) is
        // called instead of setText(int), which would treat the number as a resource id.
        holder.mLikeNum.setText(dataBean.getCollectNum() + "");
    }

    @Override
    public VoiceNewsListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the row the parent's layout parameters without
        // attaching it, which RecyclerView requires.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_voice_news_inside, parent, false);
        return new VoiceNewsListHolder(view);
    }

    class VoiceNewsListHolder extends RecyclerView.ViewHolder {
        private ImageView mTagIcon;
        private TextView mTagTime;
        private ImageView mWriterIcon;
        private TextView mWriterName;
        private RelativeLayout mLikeClick;
        private ImageView mLikeIcon;
        private TextView mLikeNum;
        private TextView mNewsTitle;
        private TextView mNewsArticle;
        private CardView mCardView;

        /**
         * Looks the child views up once when the row is created so every later bind reuses them.
         */
        public VoiceNewsListHolder(View itemView) {
            super(itemView);
            this.mTagIcon = itemView.findViewById(R.id.voice_news_title_icon_img);
            this.mTagTime = itemView.findViewById(R.id.voice_news_time);
            this.mWriterIcon = itemView.findViewById(R.id.voice_news_inside_icon_icon);
            this.mWriterName = itemView.findViewById(R.id.voice_news_inside_name);
            this.mLikeClick = itemView.findViewById(R.id.voice_news_likeclick);
            this.mLikeIcon = itemView.findViewById(R.id.voice_news_inside_like_icon);
            this.mLikeNum = itemView.findViewById(R.id.voice_news_inside_like_num);
            this.mNewsTitle = itemView.findViewById(R.id.voice_news_inside_title);
            this.mNewsArticle = itemView.findViewById(R.id.voice_news_inside_article);
            this.mCardView = itemView.findViewById(R.id.voice_news_cardview);
        }
    }
}
