/*
 * Adapter that shows a user's voice-course list as cards in a RecyclerView, or a single
 * placeholder row when the list is empty. The row type depends only on whether the list is empty,
 * so every row is either a course card or the one empty placeholder. The host sets pageType and
 * the red-dot flag through setters before binding. Clicks on a card or on the empty-state button
 * go to the OnRecycleviewClickListener given to the constructor. The empty-state click sends the
 * position -111, which can never be a real list index.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import com.dj.zfwx.client.activity.djyunshouye.biaodan.DensityUtil;

import java.util.List;

public class VoiceStatisticAdapter extends RecyclerView.Adapter {

    private static final String TAG = "CoursesAdapter";

    private int VIEW_TAG_VALUE_1 = 1;

    private Context context;

    private List<VoiceListData.ResultBean.DataBean> mList;

    private OnRecycleviewClickListener mListener;

    /**
     * When true, unread rows (isRead == 0) also hide the red dot, so the dot is off for every row.
     */
    private boolean isNotSetRed = false;

    private int pageType; //0收藏 1阅读 2已购

    RelativeLayout.LayoutParams mDotParams;

    RelativeLayout.LayoutParams imagAllParams1;
    RelativeLayout.LayoutParams imgParams1;
    RelativeLayout.LayoutParams imagAllParams2;
    RelativeLayout.LayoutParams imgParams2;

    /**
     * These are the only two values getItemViewType returns, so onCreateViewHolder's default
     * branch is never reached.
     */
    private static final int VOICE_STATISTIC_EMPTY = 121212;
    private static final int VOICE_STATISTIC_FULL = 121213;

    public VoiceStatisticAdapter(Context context, List<VoiceListData.ResultBean.DataBean> mList,
                                 OnRecycleviewClickListener listener) {
        this.context = context;
        this.mList = mList;
        this.mListener = listener;
        // The four layout-param pairs are built once per adapter, each from two DensityUtil.dip2px
        // calls on the constructor's context.
        imagAllParams1 = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context,130),DensityUtil.dip2px(context,86));
        imgParams1 = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context,120),DensityUtil.dip2px(context,79));
        imagAllParams2 = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context,86),DensityUtil.dip2px(context,86));
        imgParams2 = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context,79),DensityUtil.dip2px(context,79));
    }

    @Override
    public int getItemViewType(int position) {
        Log.e("voicestatistic","getItemViewType");
        // The type ignores position and checks only the list size. An empty list gives EMPTY for
        // the single row that getItemCount reports; a list of 3 gives FULL for positions 0 to 2.
        if (mList.size() == 0) {
            return VOICE_STATISTIC_EMPTY;
        } else {
            return VOICE_STATISTIC_FULL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("voicestatistic","onCreateViewHolder");

        switch (viewType) {
            case VOICE_STATISTIC_EMPTY:
                return new VoiceStatisticEmptyHolder(LayoutInflater.from(context)
                        .inflate(R.layout.voice_statistic_empty, parent, false));
            case VOICE_STATISTIC_FULL:
                return new FreeViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.newfabu_voice_courses, parent, false));
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The type is worked out again from position instead of reading the holder's class. It
        // matches the holder only because both depend on the same list size.
        switch (getItemViewType(i)) {
            case VOICE_STATISTIC_EMPTY:
                setEmptyView(viewHolder);
                break;
            case VOICE_STATISTIC_FULL:
                setListView( i,viewHolder);
                break;
        }
    }


    private void setEmptyView(RecyclerView.ViewHolder viewHolder){
        VoiceStatisticEmptyHolder holder = null;
        if (viewHolder instanceof VoiceStatisticEmptyHolder) {
            holder = (VoiceStatisticEmptyHolder) viewHolder;
        }
        // The placeholder is forced visible each time it is bound, whatever the inflated layout's
        // default is.
        holder.mEmptyView.setVisibility(View.VISIBLE);

        // When the application's getFromVoiceInfo flag is set, the call-to-action button is hidden
        // and only the icon and message stay.
        if (MyApplication.getInstance().getFromVoiceInfo()) {
            holder.mEmptyButton.setVisibility(View.GONE);
        } else {
            holder.mEmptyButton.setVisibility(View.VISIBLE);
        }

        // Picks the icon and message for the current page type. There is no default case, so a
        // value outside 0 to 2 keeps the layout's own icon and text.
        switch (pageType) {
            case 0:
                holder.mEmptyIcon.setImageResource(R.drawable.voice_nocollect);
                holder.mEmptyTitle.setText("暂无收藏文章，快去收藏文章吧！");
                break;
            case 1:
                holder.mEmptyIcon.setImageResource(R.drawable.voice_noread);
                holder.mEmptyTitle.setText("暂无已读文章，快去阅读文章吧！");
                break;
            case 2:
                holder.mEmptyIcon.setImageResource(R.drawable.voice_nobought);
                holder.mEmptyTitle.setText("暂无已购文章，快去购买文章吧！");
                break;
        }

        holder.mEmptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -111 is a sentinel so the listener can tell the empty-state button from a card,
                // whose positions are always 0 or more.
                mListener.onRecycleviewClick(view,-111);
            }
        });

    }


    private void setListView(final int position, RecyclerView.ViewHolder viewHolder) {
        // Binds one course card. A null entry returns before any view is touched, so the recycled
        // holder keeps its old content.
        VoiceListData.ResultBean.DataBean dataBean = mList.get(position);

        if (dataBean == null) {
            return;
        }

        // The cover URL is trimmed before loading, so getCsImg must return a non-null string. The
        // square image URL is read but not used below.
        String imgUrl = dataBean.getCsImg().trim();
        String imgUrlSquare = dataBean.getCsImgSquare();
        Log.e("dianduadapter", imgUrl);
        FreeViewHolder freeViewHolder = null;
        if (viewHolder instanceof FreeViewHolder) {
            freeViewHolder = (FreeViewHolder) viewHolder;
        }


        freeViewHolder.titleTextView.setText(dataBean.getCsName());

        AndroidUtil.loadNetImage(imgUrl, freeViewHolder.imgVoiceView, R.drawable.img_preview);

        // String.valueOf makes this check work whether isFirst is stored as a number or a string.
        // "0" gives the voice_list_shoudu badge and any other value gives voice_list_gendu.
        if ("0".equals(String.valueOf(dataBean.getIsFirst()))) {
            freeViewHolder.imgIsOrFree.setImageResource(R.drawable.voice_list_shoudu);
        } else {
            freeViewHolder.imgIsOrFree.setImageResource(R.drawable.voice_list_gendu);
        }

        freeViewHolder.contentTextView.setText(dataBean.getCsAdvertising());

        freeViewHolder.timeTextView.setText(dataBean.getOnloadTime());

        // This runs after the isFirst badge is set. Any payType other than 1 overwrites that badge
        // with the free icon, so free courses never show the first/follow badge.
        if (dataBean.getPayType() != 1) {
            freeViewHolder.imgIsOrFree.setImageResource(R.drawable.voice_course_free);
        }

        freeViewHolder.selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound. Each rebind replaces the listener,
                // so a recycled card reports its current row.
                mListener.onRecycleviewClick(v, position);
            }
        });


        // Every branch sets the dot explicitly, because recycled holders would otherwise keep the
        // previous row's visibility. isRead 0 with isNotSetRed true falls through to the last
        // branch and stays invisible.
        if (dataBean.getIsRead() == 0 && !isNotSetRed) {
            freeViewHolder.mDot.setVisibility(View.VISIBLE);
        }else if( dataBean.getIsRead() == 1){
            freeViewHolder.mDot.setVisibility(View.INVISIBLE);
        }else{
            freeViewHolder.mDot.setVisibility(View.INVISIBLE);
        }



        //动态设置item的间距
        float height = context.getResources().getDimension(R.dimen.dp_9);
        // The first card gets dp_9 padding above and below, and later cards get it only below.
        // This gives an even dp_9 gap at the top and between all cards.
        if (position == 0) {
            freeViewHolder.item_voice_item.setPadding(0, (int) height, 0, (int) height);
        } else {
            freeViewHolder.item_voice_item.setPadding(0, 0, 0, (int) height);
        }

    }

    public void isNotSetRedPoint(boolean b) {
        isNotSetRed = b;
    }


    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the empty placeholder can be bound at position
        // 0.
        return mList.size() == 0 ? 1:mList.size() ;
    }

    class VoiceStatisticEmptyHolder extends RecyclerView.ViewHolder{

        private RelativeLayout mEmptyView;
        private ImageView mEmptyIcon;
        private TextView mEmptyTitle;
        private TextView mEmptyButton;

        public VoiceStatisticEmptyHolder(View itemView) {
            super(itemView);
            mEmptyView = itemView.findViewById(R.id.voice_statistic_empty_view);
            mEmptyIcon = itemView.findViewById(R.id.voice_statistic_empty_icon);
            mEmptyTitle = itemView.findViewById(R.id.voice_statistic_empty_title);
            mEmptyButton = itemView.findViewById(R.id.voice_statistic_empty_button);

        }
    }



    class FreeViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTextView;
        private ImageView imgVoiceView;
        private TextView contentTextView;
        private TextView timeTextView;
        private ImageView imgIsOrFree;
        private ImageView imgIsOrShouCang;
        private RelativeLayout selectView;
        private ImageView mDot;
        private RelativeLayout voiceImagAll;
        private RelativeLayout item_voice_item;

        public FreeViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.voice_list_title);
            imgVoiceView = itemView.findViewById(R.id.voice_left_imgview);
            contentTextView = itemView.findViewById(R.id.voice_list_content);
            timeTextView = itemView.findViewById(R.id.voice_submit_time);
            imgIsOrFree = itemView.findViewById(R.id.voice_is_orfree);
            imgIsOrShouCang = itemView.findViewById(R.id.voice_shoucang);
            selectView = itemView.findViewById(R.id.select_out_rel);
            mDot = itemView.findViewById(R.id.voice_free_dot);
            voiceImagAll = itemView.findViewById(R.id.voice_image_all);
            item_voice_item = itemView.findViewById(R.id.item_voice_item);
            // The dot's layout params are stored on the adapter, so each newly created card holder
            // overwrites the value from the previous one.
            mDotParams = (RelativeLayout.LayoutParams) mDot.getLayoutParams();
        }
    }

    /**
     * Until this is called pageType stays 0, so the empty state uses the page-0 icon and text.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }


}
