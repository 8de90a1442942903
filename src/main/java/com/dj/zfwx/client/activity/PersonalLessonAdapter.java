/*
 * Binds video lesson items into rows showing a cover image, title, time, study, comment and like
 * counts, and a price. The list is held by reference: PersonalLessonFragment adds to the same list
 * and then calls notifyDataSetChanged. Row clicks go back to the listener with the root view and
 * the position.
 */
package com.dj.zfwx.client.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.voiceroom.OnRecycleviewClickListener;
import com.dj.zfwx.client.bean.PersonalDetailLessonData;
import com.dj.zfwx.client.util.AndroidUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 *
 * 个人详情内容
 */
public class PersonalLessonAdapter extends RecyclerView.Adapter<PersonalLessonAdapter.ViewHolder> {
    private Context            mContext;
    private List<PersonalDetailLessonData.ItemsBean> mList;
    private OnRecycleviewClickListener mListener;
    /**
     * The pattern puts two spaces between the date and the time.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy.MM.dd  HH:mm");
    /**
     * One Date instance is reused for every bind and reset with setTime each time.
     */
    private                   Date dates = new Date();

    /**
     * The list is not copied, so later changes made by the caller are visible to this adapter.
     */
    public PersonalLessonAdapter(Context mContext, List<PersonalDetailLessonData.ItemsBean> mList, OnRecycleviewClickListener mListener) {
        this.mContext = mContext;
        this.mList = mList;
        this.mListener = mListener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Returns without binding when the list is null or empty.
        if (mList == null || mList.size() == 0) {
            return;
        }
        PersonalDetailLessonData.ItemsBean mData = mList.get(position);
        // small_img may hold several comma-separated paths. After trimming, the second one is used
        // when there is more than one, so "a.jpg,b.jpg" becomes "b.jpg".
        String mImgUrl = mData.getSmall_img().trim();
        String[] split = mImgUrl.split(",");
        if (split.length > 1) {
            mImgUrl = split[1];
        }
        // Paths without "upload" get "upload/" inserted before the fixed host prefix, so "b.jpg"
        // becomes host + "upload/b.jpg", while "upload/x.jpg" is kept as it is.
        mImgUrl = "https://www.lessons.example/" + (mImgUrl.indexOf("upload") == -1 ? "upload/" + mImgUrl : mImgUrl);
        AndroidUtil.loadNetImage(mImgUrl, holder.mIcon, R.drawable.img_preview);
        holder.mTitle.setText(mData.getName());
        // addtime is passed to Date.setTime, which reads it as milliseconds since the epoch.
        dates.setTime(mData.getAddtime());
        String times = timeFormat.format(dates);
        holder.mTime.setText(times);
        holder.mStudyNum.setText(mData.getStudynum()+"");
        holder.mCommentNum.setText(mData.getCommentnum()+"");
        holder.mLikeNum.setText(mData.getLike()+"");
        // pay_type 0 shows the price followed by 点币; any other type shows a ¥ prefix. For example,
        // price 30 with pay_type 1 shows "¥ 30".
        holder.mPrice.setText(mData.getPay_type()==0?mData.getPrice()+"点币":("¥ "+mData.getPrice()));
        // The listener gets the root view. The fragment's handler switches on its id, which is
        // item_dianjing_video_lessonroot.
        holder.mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onRecycleviewClick(v, position);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_dianjing_video_lesson, parent, false);
        return new ViewHolder(mView);
    }


    /**
     * Caches the row's views, found once per inflated item_dianjing_video_lesson layout.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIcon;
        private TextView mTitle;
        private TextView mStudyNum;
        private TextView mCommentNum;
        private TextView mLikeNum;
        private TextView mTime;
        private TextView mPrice;
        private LinearLayout mRoot;

        public ViewHolder(View root) {
            super(root);
            mIcon = (ImageView) root.findViewById(R.id.item_dianjing_lesson_icon);
            mTitle = (TextView) root.findViewById(R.id.item_dianjing_lesson_title);
            mStudyNum = (TextView) root.findViewById(R.id.item_dianjing_lesson_study_num);
            mCommentNum = (TextView) root.findViewById(R.id.item_dianjing_lesson_comment_num);
            mLikeNum = (TextView) root.findViewById(R.id.item_dianjing_lesson_like_num);
            mTime = (TextView) root.findViewById(R.id.item_dianjing_lesson_time);
            mPrice = (TextView) root.findViewById(R.id.item_dianjing_lesson_price);
            mRoot = (LinearLayout) root.findViewById(R.id.item_dianjing_video_lessonroot);
        }
    }
}
