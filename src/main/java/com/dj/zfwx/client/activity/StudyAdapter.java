/*
 * Binds a Vector of Course objects to list rows. Each row inflates one layout holding two
 * alternative variants: a standard card (select_out_rel) and a record-time card (item_recordtime).
 * getView shows one variant and hides the other, depending on the group choice held by
 * MyApplication. The three click listeners given to the constructor are attached to the card, like
 * and comment areas, each tagged with the row position so a handler can look up the Course.
 * setIsExpert picks which Course field drives the study-state badges.
 */
package com.dj.zfwx.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import java.util.Vector;

public class StudyAdapter extends BaseAdapter {
    Context mContext;

    /**
     * Read on every getView. When true, the badge state comes from Course.status; otherwise it
     * comes from Course.studyState.
     */
    private boolean isExpert = false;// 是否是专业课列表
    private LayoutInflater layoutInflater;
    private Resources resources;

    private Vector<Course> mVector;
    /**
     * Shared by every row. Each view they are set on carries its row position as an Integer tag.
     */
    private View.OnClickListener detailClickListener, zanClickListener, talkClickListener;

    /**
     * The caller keeps ownership of mLectures. The adapter holds the same Vector reference, so
     * changes the caller makes show up on the next bind.
     */
    public StudyAdapter(Activity context_param, Vector<Course> mLectures, View.OnClickListener detailClickListener,
                        View.OnClickListener l2, View.OnClickListener talkClickListener) {

        layoutInflater = context_param.getLayoutInflater();
        this.resources = context_param.getResources();
        this.mVector = mLectures;
        this.detailClickListener = detailClickListener;
        this.zanClickListener = l2;
        this.talkClickListener = talkClickListener;
        this.mContext = context_param;
    }

    @Override
    public int getCount() {
        return this.mVector.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mVector.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Skips null observers; DataSetObservable.unregisterObserver would throw
        // IllegalArgumentException for a null argument.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        View convertViews = null;
        // A new row is inflated only when there is no view to recycle. All child views of both
        // variants are looked up once and cached in a ViewHolder stored as the root's tag.
        if (convertView == null) {
            convertViews = LayoutInflater.from(mContext).inflate(R.layout.item_lecture_recordtime, null);

            viewHolder = new ViewHolder();
            viewHolder.lecImgView = (ImageView) convertViews.findViewById(R.id.select_view_left_imgview);
            viewHolder.titleTextView = (TextView) convertViews.findViewById(R.id.select_view_title);

            //添加班组名
            viewHolder.groupNameTxtView = (TextView) convertViews.findViewById(R.id.study_view_group_name);

            viewHolder.learnTextView = (TextView) convertViews.findViewById(R.id.select_view_learn);
            viewHolder.likeTextView = (TextView) convertViews.findViewById(R.id.select_view_like);
            viewHolder.talkTextView = (TextView) convertViews.findViewById(R.id.select_view_talk);
            viewHolder.likesImageView = (ImageView) convertViews.findViewById(R.id.select_view_like_icon);
            viewHolder.imgLineView = (ImageView) convertViews.findViewById(R.id.select_view_line);
            viewHolder.likeLayout = (LinearLayout) convertViews.findViewById(R.id.select_view_like_lin);
            viewHolder.talkLayout = (LinearLayout) convertViews.findViewById(R.id.select_view_talk_lin);

            viewHolder.select_out_rel = (RelativeLayout) convertViews.findViewById(R.id.select_out_rel);

            viewHolder.red_remain_linear = (LinearLayout) convertViews.findViewById(R.id.red_remain_linear);
            viewHolder.red_remain_days = (TextView) convertViews.findViewById(R.id.red_remain_days);
            viewHolder.benlunyu_tv = (TextView) convertViews.findViewById(R.id.benlunyu_tv);
            viewHolder.toxuqi_tv = (TextView) convertViews.findViewById(R.id.toxuqi_tv);
            viewHolder.right_relisten = (TextView) convertViews.findViewById(R.id.right_relisten);
            viewHolder.bixiu_img = (ImageView) convertViews.findViewById(R.id.bixiu_img);

            // recordtime
            viewHolder.recordtime_tv = (TextView) convertViews.findViewById(R.id.recordtime_tv);


            viewHolder.rt_view_line = (ImageView) convertViews.findViewById(R.id.rt_view_line);
            viewHolder.rt_left_imgview = (ImageView) convertViews.findViewById(R.id.recordtime_left_imgview);
            viewHolder.rt_title = (TextView) convertViews.findViewById(R.id.recordtime_title);
            viewHolder.rt_learn = (TextView) convertViews.findViewById(R.id.recordtime_learn);
            viewHolder.rt_like = (TextView) convertViews.findViewById(R.id.recordtime_like);
            viewHolder.rt_talk = (TextView) convertViews.findViewById(R.id.recordtime_talk);
            viewHolder.rt_like_icon = (ImageView) convertViews.findViewById(R.id.recordtime_like_icon);
            viewHolder.rt_like_lin = (LinearLayout) convertViews.findViewById(R.id.recordtime_like_lin);
            viewHolder.rt_talk_lin = (LinearLayout) convertViews.findViewById(R.id.recordtime_talk_lin);
            viewHolder.item_recordtime = (RelativeLayout) convertViews.findViewById(R.id.item_recordtime);
            viewHolder.rt_red_remain_linear = (LinearLayout) convertViews.findViewById(R.id.rt_red_remain_linear);
            viewHolder.rt_red_remain_days = (TextView) convertViews.findViewById(R.id.rt_red_remain_days);
            viewHolder.rt_benlunyu_tv = (TextView) convertViews.findViewById(R.id.rt_benlunyu_tv);
            viewHolder.rt_toxuqi_tv = (TextView) convertViews.findViewById(R.id.rt_toxuqi_tv);
            viewHolder.rt_right_relisten = (TextView) convertViews.findViewById(R.id.rt_right_relisten);
            viewHolder.rt_bixiu_img = (ImageView) convertViews.findViewById(R.id.rt_bixiu_img);

            // The root tag holds the ViewHolder, while the clickable child views get Integer
            // position tags later. The two must not be swapped, or recycling breaks.
            convertViews.setTag(viewHolder);
        } else {
            convertViews = convertView;
            // A recycled row keeps whatever the last bind left in it. Any field this method skips
            // for the current course stays as it was before.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (this.mVector != null && this.mVector.size() > 0) {
            Course lecture = this.mVector.get(position);
            // A null entry returns the row without binding any data.
            if (lecture == null) {
                return convertViews;
            } else {
                // Any group choice other than 0, 12 or 14 selects the standard card; those three
                // values select the record-time card.
                if (MyApplication.getInstance().getGroupChoose() != 0 && MyApplication.getInstance().getGroupChoose() != 12
                        && MyApplication.getInstance().getGroupChoose() != 14) {
                    // Hides the other variant, so only one card is visible even when the row view
                    // is recycled across group choices.
                    viewHolder.item_recordtime.setVisibility(View.GONE);
                    viewHolder.select_out_rel.setVisibility(View.VISIBLE);
                    //左侧图片
                    if (lecture.small_img != null && !TextUtils.isEmpty(lecture.small_imgone)) {
                        String imgPath = "https://www.courses.example" + lecture.small_imgone.trim();
                        if (imgPath.indexOf("upload") == -1) {
                            imgPath = "https://www.courses.example" + "/upload/" + lecture.small_imgone.trim();
                        }
                        System.out.println("220920 第" + position + "条图片url:" + imgPath);
                        AndroidUtil.loadNetImage(imgPath, viewHolder.lecImgView, R.drawable.img_preview);
                    }

                    //标题
                    if (lecture.name != null && !TextUtils.isEmpty(lecture.name)) {
                        String otherName = lecture.name;
                        // Titles longer than 20 characters are cut. A 25-character name shows its
                        // first 20 characters plus "...", 23 in all.
                        if (otherName.length() > 20) {
                            otherName = otherName.substring(0, 20) + "...";
                        }
                        viewHolder.titleTextView.setText(otherName);
                    }
                    // courseAttr 0 hides the icon but keeps its space; 1 shows it. Other values
                    // leave the visibility from the previous bind.
                    if (lecture.courseAttr == 0) {
                        viewHolder.bixiu_img.setVisibility(View.INVISIBLE);
                    } else if (lecture.courseAttr == 1) {
                        viewHolder.bixiu_img.setVisibility(View.VISIBLE);
                    }
                    //添加 班组名
                    if (lecture.group_name != null && lecture.group_name.length() > 0 && (lecture.groupInteger == -1)) {
                        viewHolder.groupNameTxtView.setVisibility(View.VISIBLE);
                        viewHolder.groupNameTxtView.setText(lecture.group_name);
                    } else {
                        viewHolder.groupNameTxtView.setVisibility(View.GONE);
                    }


                    //在学人数
                    if (lecture.studyNumStr != null && !TextUtils.isEmpty(lecture.studyNumStr)) {
                        viewHolder.learnTextView.setText(lecture.studyNumStr);
                    }
                    //点赞数
                    if (lecture.likeNumStr != null && !TextUtils.isEmpty(lecture.likeNumStr)) {
                        viewHolder.likeTextView.setText(lecture.likeNumStr);
                    }
                    //评论数
                    if (lecture.commentNumStr != null && !TextUtils.isEmpty(lecture.commentNumStr)) {
                        viewHolder.talkTextView.setText(lecture.commentNumStr);
                    }

                    // isLike equal to 1 uses course_view_dislike_bg; any other value uses
                    // course_view_like_bg.
                    if (lecture.isLike == 1) {
                        viewHolder.likesImageView.setImageResource(R.drawable.course_view_dislike_bg);
                    } else {
                        viewHolder.likesImageView.setImageResource(R.drawable.course_view_like_bg);
                    }

                    // 专业课取 status，普通课取 studyState
                    int studyState;
                    if (isExpert) {
                        System.out.println("210820 是专业课列表: position=" + position + ",lecture.status=" + lecture.status);
                        studyState = lecture.status;
                    } else {
                        System.out.println("210820 是普通课列表");
                        studyState = lecture.studyState;
                    }

                    // State 0 shows the remaining-days area with a fixed label and "60". State 1
                    // shows the remaining days, or toxuqi_tv when remain_days is 0; for example,
                    // remain_days 12 displays "12". State 2 hides the days area and shows
                    // right_relisten, or toxuqi_tv when remain_days is 0. Other values change
                    // nothing.
                    switch (studyState) {
                        case 0:
                            viewHolder.right_relisten.setVisibility(View.GONE);
                            viewHolder.toxuqi_tv.setVisibility(View.GONE);
                            viewHolder.red_remain_linear.setVisibility(View.VISIBLE);
                            viewHolder.benlunyu_tv.setText("每轮听");
                            viewHolder.red_remain_days.setText("60");
                            break;
                        case 1:
                            viewHolder.right_relisten.setVisibility(View.GONE);
                            if (lecture.remain_days == 0) {
                                viewHolder.red_remain_linear.setVisibility(View.GONE);
                                viewHolder.toxuqi_tv.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.toxuqi_tv.setVisibility(View.GONE);
                                viewHolder.red_remain_linear.setVisibility(View.VISIBLE);
                                viewHolder.benlunyu_tv.setText("本轮余");
                                viewHolder.red_remain_days.setText(lecture.remain_days + "");
                            }
                            break;
                        case 2:
                            viewHolder.red_remain_linear.setVisibility(View.GONE);
                            if (lecture.remain_days == 0) {
                                viewHolder.toxuqi_tv.setVisibility(View.VISIBLE);
                                viewHolder.right_relisten.setVisibility(View.GONE);
                            } else {
                                viewHolder.toxuqi_tv.setVisibility(View.GONE);
                                viewHolder.right_relisten.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                    //item的点击
                    viewHolder.select_out_rel.setOnClickListener(this.detailClickListener);
                    viewHolder.select_out_rel.setTag(Integer.valueOf(position));
                    viewHolder.likeLayout.setOnClickListener(this.zanClickListener);
                    viewHolder.likeLayout.setTag(Integer.valueOf(position));
                    viewHolder.talkLayout.setOnClickListener(this.talkClickListener);
                    viewHolder.talkLayout.setTag(Integer.valueOf(position));


                    //判定最后一个数据时下面分隔线隐藏
                    if (position == this.mVector.size() - 1) {
                        viewHolder.imgLineView.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolder.imgLineView.setVisibility(View.VISIBLE);
                    }
                    // The record-time divider belongs to the hidden variant and is removed so it
                    // does not take up layout space.
                    viewHolder.rt_view_line.setVisibility(View.GONE);


                } else {
                    viewHolder.item_recordtime.setVisibility(View.VISIBLE);
                    viewHolder.select_out_rel.setVisibility(View.GONE);

                    //左侧图片
                    if (lecture.small_img != null && !TextUtils.isEmpty(lecture.small_imgone)) {
                        String imgPath = "https://www.courses.example" + lecture.small_imgone.trim();
                        if (imgPath.indexOf("upload") == -1) {
                            imgPath = "https://www.courses.example" + "/upload/" + lecture.small_imgone.trim();
                        }
                        System.out.println("220920 第" + position + "条图片url:" + imgPath);
                        AndroidUtil.loadNetImage(imgPath, viewHolder.rt_left_imgview, R.drawable.img_preview);
                    }

                    //标题
                    if (lecture.name != null) {
                        if (!lecture.name.equals("")) {
                            viewHolder.rt_title.setText(lecture.name);
                        } else {
                            viewHolder.rt_title.setText("");
                        }
                    } else {
                        viewHolder.rt_title.setText("");
                    }
                    // transcribeTimeString is shown as given; null or empty clears the field.
                    if (lecture.transcribeTimeString != null) {
                        if (!lecture.transcribeTimeString.equals("")) {
                            viewHolder.recordtime_tv.setText(lecture.transcribeTimeString);
                        } else {
                            viewHolder.recordtime_tv.setText("");
                        }
                    } else {
                        viewHolder.recordtime_tv.setText("");
                    }
                    if (lecture.courseAttr == 0) {
                        viewHolder.rt_bixiu_img.setVisibility(View.INVISIBLE);
                    } else if (lecture.courseAttr == 1) {
                        viewHolder.rt_bixiu_img.setVisibility(View.VISIBLE);
                    }
                    //添加 班组名
                    if (lecture.group_name != null && lecture.group_name.length() > 0 && (lecture.groupInteger == -1)) {
                        viewHolder.groupNameTxtView.setVisibility(View.VISIBLE);
                        viewHolder.groupNameTxtView.setText(lecture.group_name);
                    } else {
                        viewHolder.groupNameTxtView.setVisibility(View.GONE);
                    }

                    if (lecture.studyNumStr != null && !TextUtils.isEmpty(lecture.studyNumStr)) {
                        viewHolder.rt_learn.setText(lecture.studyNumStr);
                    }

                    if (lecture.likeNumStr != null && !TextUtils.isEmpty(lecture.likeNumStr)) {
                        viewHolder.rt_like.setText(lecture.likeNumStr);
                    }

                    if (lecture.commentNumStr != null && !TextUtils.isEmpty(lecture.commentNumStr)) {
                        viewHolder.rt_talk.setText(lecture.commentNumStr);
                    }


                    if (lecture.isLike == 1) {
                        viewHolder.rt_like_icon.setImageResource(R.drawable.course_view_dislike_bg);
                    } else {
                        viewHolder.rt_like_icon.setImageResource(R.drawable.course_view_like_bg);
                    }

                    // 专业课取 status，普通课取 studyState
                    int studyState;
                    if (isExpert) {
                        System.out.println("210820 是专业课列表: position=" + position + ",lecture.status=" + lecture.status);
                        studyState = lecture.status;
                    } else {
                        System.out.println("210820 是普通课列表");
                        studyState = lecture.studyState;
                    }

                    // Same state mapping as the standard card, applied to the rt_ views.
                    switch (studyState) {
                        case 0:
                            viewHolder.rt_right_relisten.setVisibility(View.GONE);
                            viewHolder.rt_toxuqi_tv.setVisibility(View.GONE);
                            viewHolder.rt_red_remain_linear.setVisibility(View.VISIBLE);
                            viewHolder.rt_benlunyu_tv.setText("每轮听");
                            viewHolder.rt_red_remain_days.setText("60");
                            break;
                        case 1:
                            viewHolder.rt_right_relisten.setVisibility(View.GONE);
                            if (lecture.remain_days == 0) {
                                viewHolder.rt_red_remain_linear.setVisibility(View.GONE);
                                viewHolder.rt_toxuqi_tv.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.rt_toxuqi_tv.setVisibility(View.GONE);
                                viewHolder.rt_red_remain_linear.setVisibility(View.VISIBLE);
                                viewHolder.rt_benlunyu_tv.setText("本轮余");
                                viewHolder.rt_red_remain_days.setText(lecture.remain_days + "");
                            }
                            break;
                        case 2:
                            viewHolder.rt_red_remain_linear.setVisibility(View.GONE);
                            if (lecture.remain_days == 0) {
                                viewHolder.rt_toxuqi_tv.setVisibility(View.VISIBLE);
                                viewHolder.rt_right_relisten.setVisibility(View.GONE);
                            } else {
                                viewHolder.rt_toxuqi_tv.setVisibility(View.GONE);
                                viewHolder.rt_right_relisten.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                    // The whole record-time card takes the detail listener, with the position tag
                    // placed on item_recordtime.
                    viewHolder.item_recordtime.setOnClickListener(this.detailClickListener);
                    viewHolder.item_recordtime.setTag(Integer.valueOf(position));

                    viewHolder.rt_like_lin.setOnClickListener(this.zanClickListener);
                    viewHolder.rt_like_lin.setTag(Integer.valueOf(position));

                    viewHolder.rt_talk_lin.setOnClickListener(this.talkClickListener);
                    viewHolder.rt_talk_lin.setTag(Integer.valueOf(position));

                    // Hides the standard card's divider; the record-time divider below is the one
                    // used in this variant.
                    viewHolder.imgLineView.setVisibility(View.GONE);
                    //判定最后一个数据时下面分隔线隐藏
                    viewHolder.rt_view_line.setVisibility(position == this.mVector.size() - 1 ? View.INVISIBLE : View.VISIBLE);

                }
            }
        } else if (this.mVector != null) {
            // A non-null but empty Vector binds no course and only hides both dividers.
            viewHolder.imgLineView.setVisibility(View.INVISIBLE);
            viewHolder.rt_view_line.setVisibility(View.INVISIBLE);
        }
        return convertViews;
    }

    /**
     * Caches the views of both card variants for one row. Fields without the rt_ prefix belong to
     * the standard card, and rt_ fields belong to the record-time card; recordtime_tv shows the
     * transcription time in the record-time card.
     */
    private static class ViewHolder {
        private LinearLayout talkLayout;
        private TextView talkTextView;
        private LinearLayout likeLayout;

        private ImageView imgLineView;

        private TextView titleTextView;

        //添加班组名
        private TextView groupNameTxtView;

        private ImageView lecImgView;
        private TextView learnTextView;
        private TextView likeTextView;
        private ImageView likesImageView;

        private RelativeLayout select_out_rel;
        private LinearLayout red_remain_linear;
        private TextView red_remain_days;
        private TextView benlunyu_tv;
        private TextView toxuqi_tv;
        private TextView right_relisten;
        private ImageView bixiu_img;

        private TextView recordtime_tv;

        private RelativeLayout item_recordtime;
        private ImageView rt_left_imgview;
        private TextView rt_title;
        private TextView rt_learn;
        private TextView rt_like;
        private TextView rt_talk;
        private ImageView rt_like_icon;
        private LinearLayout rt_like_lin;
        private LinearLayout rt_talk_lin;
        private ImageView rt_view_line;
        private LinearLayout rt_red_remain_linear;
        private TextView rt_red_remain_days;
        private TextView rt_benlunyu_tv;
        private TextView rt_toxuqi_tv;
        private TextView rt_right_relisten;
        private ImageView rt_bixiu_img;
    }

    /**
     * Only affects rows bound after the call. This method does not call notifyDataSetChanged, so
     * rows already on screen keep their badges until they are bound again.
     */
    public void setIsExpert(boolean isExpert) {
        this.isExpert = isExpert;
    }

}
