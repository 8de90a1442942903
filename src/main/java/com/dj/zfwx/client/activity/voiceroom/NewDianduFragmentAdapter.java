/*
 * Binds course entries to list rows: title, trimmed cover image URL loaded with a placeholder,
 * advertising text, upload time, a badge icon, an unread dot and position-based padding. It keeps
 * the caller's list rather than a copy, so its item count follows the caller's additions and
 * removals, which the caller must announce with notifyDataSetChanged. Taps on a row's
 * select_out_rel container go to the OnRecycleviewClickListener with the tapped view and the
 * position the row was bound at.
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

import com.dj.zfwx.client.activity.djyunshouye.biaodan.DensityUtil;

import java.util.List;

/**
 * feature: 听课点读类别adapter
 *
 */
public class NewDianduFragmentAdapter extends RecyclerView.Adapter<NewDianduFragmentAdapter.FreeViewHolder> {
    /**
     * The caller's own list instance; getItemCount reads its size directly.
     */
    private List<VoiceListData.ResultBean.DataBean> mList; //课程新闻类别列表
    private Context context;
    RelativeLayout.LayoutParams imagAllParams1;
    RelativeLayout.LayoutParams imgParams1;
    RelativeLayout.LayoutParams imagAllParams2;
    RelativeLayout.LayoutParams imgParams2;

    private int VIEW_TAG_VALUE_1 = 1;
    private int viewTag = VIEW_TAG_VALUE_1;

    /**
     * When true, the unread dot stays hidden even for unread entries.
     */
    private boolean isNotSetRed = false;

    private OnRecycleviewClickListener mListener;
    /**
     * Assigned by each new FreeViewHolder from its dot view, so it holds the layout params of the
     * most recently created row.
     */
    RelativeLayout.LayoutParams mDotParams;

    public NewDianduFragmentAdapter(Context context,
                                    List<VoiceListData.ResultBean.DataBean> mList,
                                    OnRecycleviewClickListener mL) {
        this.context = context;
        this.mList = mList;
        this.mListener = mL;
        // Fixed image sizes in dp (130 x 86, 120 x 79, 86 x 86, 79 x 79) converted to pixels once,
        // when the adapter is built.
        imagAllParams1 = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 130.0F), DensityUtil.dpToPx(context, 86.0F));
        imgParams1 = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 120.0F), DensityUtil.dpToPx(context, 79.0F));
        imagAllParams2 = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 86.0F), DensityUtil.dpToPx(context, 86.0F));
        imgParams2 = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 79.0F), DensityUtil.dpToPx(context, 79.0F));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(final FreeViewHolder holder, final int position) {

        final VoiceListData.ResultBean.DataBean dataBean = mList.get(position);

        // A null entry returns before touching the holder, so a recycled row keeps whatever an
        // earlier binding put in it.
        if (dataBean == null) {
            return;
        }

        // getCsImg must not return null here, since trim is called on it directly.
        String imgUrl = dataBean.getCsImg().trim();

        dataBean.getCsImgSquare();
        Log.e("dianduadapter", imgUrl);

        holder.titleTextView.setText(dataBean.getCsName());


        AndroidUtil.loadNetImage(imgUrl, holder.imgVoiceView, R.drawable.img_preview);

        // isFirst is compared through its string form, so a value of 0 selects the shoudu badge
        // and anything else the gendu badge.
        if ("0".equals(String.valueOf(dataBean.getIsFirst()))) {
            holder.imgIsOrFree.setImageResource(R.drawable.voice_list_shoudu);
        } else {
            holder.imgIsOrFree.setImageResource(R.drawable.voice_list_gendu);
        }

        holder.contentTextView.setText(dataBean.getCsAdvertising());
        holder.timeTextView.setText(dataBean.getOnloadTime());

        // A payType other than 1 overrides the badge chosen above: an entry with isFirst 0 and
        // payType 2 ends up showing voice_course_free.
        if (dataBean.getPayType() != 1) {
            holder.imgIsOrFree.setImageResource(R.drawable.voice_course_free);
        }

        // The listener captures the position from this bind call and passes the tapped view, whose
        // id select_out_rel is what the fragments check before opening a course.
        holder.selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onRecycleviewClick(view, position);
            }
        });

        // Only an entry with isRead 0 while suppression is off shows the dot; isRead 1, any other
        // value, and suppressed entries hide it, and INVISIBLE keeps the dot's space in the
        // layout.
        if (dataBean.getIsRead() == 0 && !isNotSetRed) {
            holder.mDot.setVisibility(View.VISIBLE);
        } else if (dataBean.getIsRead() == 1) {
            holder.mDot.setVisibility(View.INVISIBLE);
        } else {
            holder.mDot.setVisibility(View.INVISIBLE);
        }

            // The dp_9 dimension is read in pixels and truncated to int. The first row gets it as
            // top and bottom padding and every other row only as bottom padding, so each gap
            // between rows and the space above the first row are both one such amount.
            float dimension = context.getResources().getDimension(R.dimen.dp_9);

            if (position == 0) {
                holder.item_voice_item.setPadding(0, (int) dimension, 0, (int) dimension);
            } else {
                holder.item_voice_item.setPadding(0, 0, 0, (int) dimension);
            }
    }

    @Override
    public FreeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent with attach false applies the RecyclerView's layout params
        // without adding the view, which RecyclerView does itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.newfabu_voice_courses, viewGroup, false);
        FreeViewHolder mFreeViewHolder = new FreeViewHolder(inflate);
        return mFreeViewHolder;
    }

    class FreeViewHolder extends RecyclerView.ViewHolder {

        private TextView titleTextView;
        private ImageView imgVoiceView;
        private TextView contentTextView;
        private TextView timeTextView;
        private ImageView imgIsOrShouCang;
        private ImageView imgIsOrFree;
        private RelativeLayout selectView;
        private ImageView mDot;
        private RelativeLayout voiceImagAll;
        private RelativeLayout item_voice_item;

        /**
         * Looks up the row's child views once so binding does not search the hierarchy for each
         * item.
         */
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

            mDotParams = (RelativeLayout.LayoutParams)mDot.getLayoutParams();
        }
    }
}
