/*
 * Shows one teacher's profile as a header row followed by that teacher's articles in a single
 * RecyclerView list. getItemViewType gives position 0 the header type and every other position the
 * article type, and onCreateViewHolder inflates the matching layout. Article rows read mList at
 * position - 1, so the header shifts every index by one. Header data arrives separately through
 * setTopData. Clicking a row opens VoiceFreeLectureActivity. Clicking the like area passes the
 * view and the adapter position to the listener given to the constructor.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.List;

/**
 * 明师文章列表适配器
 */
public class BigNamesDetailAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate layouts, resolve colours and start the lecture activity from a row click.
     */
    private Context mContext;
    /**
     * Article rows; a null list fails in getItemCount, so callers pass an empty list rather than
     * null.
     */
    private List<TeacherCourseListData.ResultBean.DataBean> mList;
    /**
     * Header data; it stays null until setTopData is called, and the header is left blank while it
     * is null.
     */
    private BigNamesDetailData.ResultBean mData;
    /**
     * Receives like-button clicks; it is used without a null check, so a like click with no
     * listener throws.
     */
    private OnRecycleviewClickListener mListener;
    /**
     * View type for article rows; any type other than BIGNAMESTOP also gets an article holder.
     */
    private static final int BIGNAMESDETAIL = 0xff08;
    private static final int BIGNAMESTOP = 0xff07;

    /**
     * Keeps the list reference itself, so changes the caller makes to that list show after the
     * next notify call.
     */
    public BigNamesDetailAdapter(Context context, List<TeacherCourseListData.ResultBean.DataBean> list, OnRecycleviewClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty list still yields one row: the header at
        // position 0.
        return mList.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //明师详情
        if (holder instanceof BigNamesDetailTopViewHolder) {
            // The header can be bound before setTopData is called; it then keeps its inflated
            // placeholder content.
            if (mData == null) {
                return;
            }
            // tchNote holds HTML, so markup such as bold or line breaks is rendered in the
            // expandable text rather than shown raw.
            Spanned fromHtml = Html.fromHtml(mData.getTchNote());
            ((BigNamesDetailTopViewHolder) holder).mExpandableView.setText(fromHtml);
            ((BigNamesDetailTopViewHolder) holder).mBigNamesArticleNUnm.setText("共投稿" + mData.getArticleNum() + "篇文章");
        } else if (holder instanceof BigNamesDetailViewHolder) {
            // Guards against binding an article row when there are no articles; with mList sized 0
            // there is only the header anyway.
            if (mList == null || mList.size() == 0) {
                return;
            }
            //文章列表
            final TeacherCourseListData.ResultBean.DataBean bean = mList.get(position - 1);
            // Skips null entries, so a recycled holder keeps the previous article's content for
            // that row.
            if (bean == null) {
                return;
            }
            // AndroidUtil.loadNetImage shows voice_main_expert_load as the placeholder until the
            // image URL has loaded.
            String csImg = bean.getCsImg();
            AndroidUtil.loadNetImage
                    (csImg, ((BigNamesDetailViewHolder) holder).itemArticleIcon, R.drawable.voice_main_expert_load);

            ((BigNamesDetailViewHolder) holder).itemArticleTitle.setText(bean.getCsName());
            // With isFirst 0 and original price 9.9, the row shows "首读：¥ 9.9" in
            // color_oragin_voice and "（获分红权）" in black. Any other value shows both prices, with
            // the follow-read price highlighted instead.
            if (bean.getIsFirst() == 0) {
                ((BigNamesDetailViewHolder) holder).itemArticlePriceYuan.setText("首读：¥ " + bean.getCsOriginalprice());
                ((BigNamesDetailViewHolder) holder).itemArticlePrice.setText("（获分红权）");
                ((BigNamesDetailViewHolder) holder).itemArticlePriceYuan.setTextColor(mContext.getResources().getColor(R.color.color_oragin_voice));
                ((BigNamesDetailViewHolder) holder).itemArticlePrice.setTextColor(mContext.getResources().getColor(R.color.coursemain_view_more_txt_black));
            } else {
                ((BigNamesDetailViewHolder) holder).itemArticlePriceYuan.setText("首读：¥ " + bean.getCsOriginalprice());
                ((BigNamesDetailViewHolder) holder).itemArticlePrice.setText("跟读：¥ " + bean.getCsDiscountprice());
                ((BigNamesDetailViewHolder) holder).itemArticlePriceYuan.setTextColor(mContext.getResources().getColor(R.color.coursemain_view_more_txt_black));
                ((BigNamesDetailViewHolder) holder).itemArticlePrice.setTextColor(mContext.getResources().getColor(R.color.color_oragin_voice));
            }
            // Text is always set above, but payType decides what is visible. With 1, both price
            // texts show and the image is hidden. With any other value, only the
            // bignames_shoudu_gendu image shows.
            if (bean.getPayType() == 1) {
                ((BigNamesDetailViewHolder) holder).itemArticlePriceYuan.setVisibility(View.VISIBLE);
                ((BigNamesDetailViewHolder) holder).itemArticleShouduGendu.setVisibility(View.GONE);
                ((BigNamesDetailViewHolder) holder).itemArticlePrice.setVisibility(View.VISIBLE);
            } else {
                ((BigNamesDetailViewHolder) holder).itemArticlePriceYuan.setVisibility(View.GONE);
                ((BigNamesDetailViewHolder) holder).itemArticleShouduGendu.setVisibility(View.VISIBLE);
                ((BigNamesDetailViewHolder) holder).itemArticlePrice.setVisibility(View.GONE);
            }
            ((BigNamesDetailViewHolder) holder).itemArticleMsg.setText(Html.fromHtml(bean.getCsSummary()));
            ((BigNamesDetailViewHolder) holder).itemArticleFans.setText(String.valueOf(bean.getBrowse_num()));
            ((BigNamesDetailViewHolder) holder).itemArticleZan.setText(String.valueOf(bean.getCsLike()));
            ((BigNamesDetailViewHolder) holder).itemArticleCommons.setText(String.valueOf(bean.getCsCommentnum()));
            //item布局点击
            ((BigNamesDetailViewHolder) holder).itemArticleLayout.setOnClickListener(new View.OnClickListener() {
                // The listener is replaced on every bind, so a recycled holder always opens the
                // course of the article bound to it now.
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, VoiceFreeLectureActivity.class);
                    // courseId is turned into a String by the "" prefix, so the activity must read
                    // this extra as a string.
                    intent.putExtra("VOICEFRAGMENTID", "" + bean.getCourseId());
                    mContext.startActivity(intent);
                }
            });
            //点赞按钮
            ((BigNamesDetailViewHolder) holder).itemArticleLikeLayout.setOnClickListener(new View.OnClickListener() {
                // position still counts the header, so the first article arrives as 1. The
                // listener subtracts 1 to reach the mList index.
                @Override
                public void onClick(View v) {
                    mListener.onRecycleviewClick(v, position);
                }
            });
        }


    }

    /**
     * The int argument is the value from getItemViewType; only BIGNAMESTOP is checked, and
     * everything else gets an article holder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == BIGNAMESTOP) {
            return new BigNamesDetailTopViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bignames_detail_recyclerview, viewGroup, false));
        } else {
            return new BigNamesDetailViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bignames_article, viewGroup, false));
        }
    }

    /**
     * Only stores the bean; the caller must notify the adapter, for example with
     * notifyItemChanged(0), before the header shows the new data.
     */
    public void setTopData(BigNamesDetailData.ResultBean bean) {
        this.mData = bean;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return BIGNAMESTOP;
        }
        return BIGNAMESDETAIL;
    }

    /**
     * Finds each article view once at creation, so binds do not repeat findViewById.
     */
    class BigNamesDetailViewHolder extends RecyclerView.ViewHolder {
        private ImageView itemArticleIcon;
        private TextView itemArticleTitle;
        private TextView itemArticleMsg;
        private TextView itemArticlePrice;
        private TextView itemArticlePriceYuan;
        private TextView itemArticleFans;
        private TextView itemArticleZan;
        private TextView itemArticleCommons;
        private ImageView itemArticleShouduGendu;
        private RelativeLayout itemArticleLayout;
        private LinearLayout itemArticleLikeLayout;


        public BigNamesDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            itemArticleIcon = itemView.findViewById(R.id.item_article_icon);
            itemArticleTitle = itemView.findViewById(R.id.item_article_title);
            itemArticleMsg = itemView.findViewById(R.id.item_article_msg);
            itemArticlePrice = itemView.findViewById(R.id.item_article_price);
            itemArticlePriceYuan = itemView.findViewById(R.id.bignames_yuan);
            itemArticleFans = itemView.findViewById(R.id.item_article_fans);
            itemArticleZan = itemView.findViewById(R.id.item_article_zan);
            itemArticleCommons = itemView.findViewById(R.id.item_article_comm);
            itemArticleShouduGendu = itemView.findViewById(R.id.bignames_shoudu_gendu);
            itemArticleLayout = itemView.findViewById(R.id.item_article_layout);
            itemArticleLikeLayout = itemView.findViewById(R.id.select_view_like_lin);
        }
    }

    /**
     * Holds the expandable teacher-introduction text and the article-count line for row 0.
     */
    class BigNamesDetailTopViewHolder extends RecyclerView.ViewHolder {
        private ExpandableTextView mExpandableView;
        private TextView mBigNamesArticleNUnm;

        public BigNamesDetailTopViewHolder(View itemView) {
            super(itemView);
            mExpandableView = itemView.findViewById(R.id.item_bignames_detail_info);
            mBigNamesArticleNUnm = itemView.findViewById(R.id.item_article_num);
        }

    }
}
