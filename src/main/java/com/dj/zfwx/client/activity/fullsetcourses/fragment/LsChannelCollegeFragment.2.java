package com.dj.zfwx.client.activity.fullsetcourses.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.apply.ApplyNoticeDetailActivity;
import com.dj.zfwx.client.activity.classroom.ClassInfoActivity;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.djyunshouye.shouye.MeaRecyclerview;
import com.dj.zfwx.client.activity.expert.ExpertLectureDetailActivity;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceFreeLectureActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.HomeDataNewBean;
import com.dj.zfwx.client.bean.StartActvityListTitleBean;
import com.dj.zfwx.client.util.MyApplication;
import com.squareup.picasso.Picasso;
import app.home.adapter.CourseTrainAdapter;
import app.home.adapter.HomeVideoAdapter;
import app.home.adapter.ReadAdapter;
import java.util.List;

/**
 * Each add method appends its views to mContainer in call order, so the order of calls decides the
 * on-screen order of sections and rows.
 */
public class LsChannelCollegeFragment extends BaseDiaFragment implements View.OnClickListener {
    private View view;

    private LinearLayout mContainer;

    private void addProfession(List<HomeDataNewBean.ZyListBean> zyList) {

        // A null or empty list adds no views at all.
        if (zyList == null) return;
        for (int i = 0; i < zyList.size(); i++) {
            HomeDataNewBean.ZyListBean zyListBean = zyList.get(i);

            // With a null parent, the layout_ attributes on the item's root are not applied; the
            // container's default layout params are used when it is added.
            View viewP = View.inflate(getLifecycleActivity(), R.layout.item_start_activity_new_profession, null);

            // With an empty URL the image load is skipped and the image view keeps whatever the
            // layout gives it; placeholder and error share one drawable.
            if (!TextUtils.isEmpty(zyListBean.imageUrl)) {
                Picasso.with(getLifecycleActivity()).load(handleProUrl(zyListBean.imageUrl))
                        .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                        .error(R.drawable.img_start_activity_new_home_bg_normal)
                        .into((ImageView) viewP.findViewById(R.id.iv_img));
            }
            ((TextView) viewP.findViewById(R.id.tv_title)).setText(zyListBean.classroomName);
            ((TextView) viewP.findViewById(R.id.tv_class)).setText(zyListBean.classNumber + "");
            ((TextView) viewP.findViewById(R.id.tv_num)).setText(zyListBean.studentNumber + "");
            TextView tv_test = viewP.findViewById(R.id.tv_test);
            RelativeLayout rl_item = (RelativeLayout) viewP.findViewById(R.id.rl_item);
            // The bean is stored as the tag and read back in onClick, so the cast there depends on
            // tagging this exact type; one listener per row never captures the loop index.
            rl_item.setTag(zyList.get(i));
            mContainer.addView(viewP);
            // Separators go only between rows, never after the last one; 3 items add 3 rows plus 2
            // lines, and a single item adds no line.
            if (i != zyList.size() - 1) {
                View v1 = View.inflate(getLifecycleActivity(), R.layout.item_start_activity_new_line, null);
                mContainer.addView(v1);
            }
            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeDataNewBean.ZyListBean tag = (HomeDataNewBean.ZyListBean) v.getTag();

                    Intent intent = new Intent(getLifecycleActivity(), ClassInfoActivity.class);
                    // Ids are passed as Strings through string concatenation, so the receiving
                    // screen reads them as Strings.
                    intent.putExtra("CLASSROOM_ID", tag.classroomId + "");
                    intent.putExtra("CLASSROOM_NAME", tag.classroomName);
                    startActivity(intent);
                }
            });
        }
    }

    @Deprecated
    private void addRead(List<HomeDataNewBean.CsLdtListBean> csldtList) {

        if (csldtList == null) return;
        for (int i = 0; i < csldtList.size(); i++) {
            HomeDataNewBean.CsLdtListBean csldtListBean = csldtList.get(i);

            View viewRead = View.inflate(getLifecycleActivity(), R.layout.item_start_activity_new_read, null);
            if (!TextUtils.isEmpty(csldtListBean.csImg)) {
                Picasso.with(getLifecycleActivity()).load(handleImgUrl(csldtListBean.csImg))
                        .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                        .error(R.drawable.img_start_activity_new_home_bg_normal)
                        .into((ImageView) viewRead.findViewById(R.id.iv_img));
            }
            ((TextView) viewRead.findViewById(R.id.tv_title)).setText(csldtListBean.csName);
            ((TextView) viewRead.findViewById(R.id.tv_num)).setText(csldtListBean.csStudynum + "");
            ((TextView) viewRead.findViewById(R.id.tv_mark)).setText(csldtListBean.csLike + "");
            ((TextView) viewRead.findViewById(R.id.tv_message)).setText(csldtListBean.csCommentnum + "");

            TextView tv_is_free = viewRead.findViewById(R.id.tv_is_free);
            // Any payType other than 0, including negative values, is shown as paid.
            if (csldtListBean.payType == 0) {
                tv_is_free.setText("免费");
            } else {
                tv_is_free.setText("收费");
            }

            /// 免费、收费 payType=0 就是免费
            TextView tv_detail = viewRead.findViewById(R.id.tv_detail);
            RelativeLayout rl_item = (RelativeLayout) viewRead.findViewById(R.id.rl_item);
            // The tag is the courseId as a String, and the cast in onClick relies on that type
            // rather than the bean.
            rl_item.setTag(csldtList.get(i).courseId + "");
            mContainer.addView(viewRead);
            if (i != csldtList.size() - 1) {
                View v1 = View.inflate(getLifecycleActivity(), R.layout.item_start_activity_new_line, null);
                mContainer.addView(v1);
            }
            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getLifecycleActivity(), VoiceFreeLectureActivity.class);
                    String courseId = (String) v.getTag();
                    intent.putExtra("VOICEFRAGMENTID", courseId);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * readAdapter must not be null; the section view is added before the click listener is set.
     */
    private void addReadNew(ReadAdapter readAdapter) {
        View viewVideo = View.inflate(getLifecycleActivity(), R.layout.item_start_activity_new_video_new, null);
        MeaRecyclerview rv_grid = (MeaRecyclerview) viewVideo.findViewById(R.id.rv_grid);
        // Vertical scrolling is disabled so this grid lays out every row and takes its full height
        // inside the outer container; rows are three items wide.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getLifecycleActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_grid.setLayoutManager(gridLayoutManager1);
        rv_grid.setAdapter(readAdapter);
        mContainer.addView(viewVideo);

        readAdapter.setOnItemClickListener(new ReadAdapter.ReadItemClickListener() {
            @Override
            public void onListItemClick(String courseId) {
                Intent intent = new Intent(getLifecycleActivity(), VoiceFreeLectureActivity.class);
                intent.putExtra("VOICEFRAGMENTID", courseId);
                startActivity(intent);
            }
        });
    }

    /**
     * The icon is shown in its own ImageView and shares the name's click listener.
     */
    private void addStudyGuideTitle(StartActvityListTitleBean entityMore, View.OnClickListener listener) {
        if (entityMore == null) return;
        View viewT = View.inflate(getLifecycleActivity(), R.layout.item_study_guide_title, null);

        TextView tv_item_name = (TextView) viewT.findViewById(R.id.tv_item_name);
        ImageView name_leftimg = (ImageView) viewT.findViewById(R.id.name_leftimg);
        tv_item_name.setText(entityMore.name);

        TextView tv_item_content = (TextView) viewT.findViewById(R.id.tv_item_content);
        tv_item_content.setText(entityMore.content);

        LinearLayout ll_more = (LinearLayout) viewT.findViewById(R.id.ll_more);
        // A head entry hides the more link; otherwise the link uses the entry's own listener,
        // while name, content and icon share the listener passed in.
        if (entityMore.isHead) {
            ll_more.setVisibility(View.GONE);
        } else {
            ll_more.setOnClickListener(entityMore.listener);
        }
        tv_item_name.setOnClickListener(listener);
        tv_item_content.setOnClickListener(listener);
        name_leftimg.setOnClickListener(listener);

        // Fragment.getResources needs the fragment to be attached, so this section can only be
        // built while it has a host.
        Drawable leftDrawable_f = getResources().getDrawable(entityMore.drawableId);
        name_leftimg.setImageDrawable(leftDrawable_f);
        mContainer.addView(viewT);
    }

    /**
     * 面授培训
     */
    @Deprecated
    private void addTeach(List<HomeDataNewBean.ActListBean> actlist) {
        if (actlist == null) return;
        for (int i = 0; i < actlist.size(); i++) {
            HomeDataNewBean.ActListBean actListBean = actlist.get(i);

            View viewTeach = View.inflate(getLifecycleActivity(), R.layout.item_start_activity_new_teach, null);
            if (!TextUtils.isEmpty(actListBean.publicityImg)) {
                Picasso.with(getLifecycleActivity()).load(handleImgUrl(actListBean.publicityImg))
                        .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                        .error(R.drawable.img_start_activity_new_home_bg_normal)
                        .into((ImageView) viewTeach.findViewById(R.id.iv_img));
            }
            ((TextView) viewTeach.findViewById(R.id.tv_title)).setText(actListBean.activityName);
            ((TextView) viewTeach.findViewById(R.id.tv_content_time)).setText(formatData(actListBean.beginTime, actListBean.endTime));
            ((TextView) viewTeach.findViewById(R.id.tv_content_location)).setText(actListBean.addr);
            ((TextView) viewTeach.findViewById(R.id.tv_price)).setText(actListBean.price + "");

            TextView tv_detail = viewTeach.findViewById(R.id.tv_detail);
            RelativeLayout rl_item = (RelativeLayout) viewTeach.findViewById(R.id.rl_item);
            rl_item.setTag(actlist.get(i));
            mContainer.addView(viewTeach);
            if (i != actlist.size() - 1) {
                View v1 = View.inflate(getLifecycleActivity(), R.layout.item_start_activity_new_line, null);
                mContainer.addView(v1);
            }
            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeDataNewBean.ActListBean tag = (HomeDataNewBean.ActListBean) v.getTag();
                    Intent intent = new Intent(getLifecycleActivity(), FaceTeachDetailActivity.class);
                    // Integer.parseInt only accepts values in int range, so an activityId above
                    // 2147483647 (for example 2147483648) throws NumberFormatException here
                    // instead of opening the detail screen.
                    intent.putExtra("activityId", Integer.parseInt(Long.toString(tag.activityId)));
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Unlike the list form, each activity here shows only its image, the image itself is the click
     * target, and no separators are added between items.
     */
    private void addTeachNew(List<HomeDataNewBean.ActListBean> actlist) {
        if (actlist == null) return;
        for (int i = 0; i < actlist.size(); i++) {

            View viewG = View.inflate(getLifecycleActivity(), R.layout.item_start_activity_new_recycler_teach, null);
            ImageView iv_img = (ImageView) viewG.findViewById(R.id.iv_img);

            if (!TextUtils.isEmpty(actlist.get(i).publicityImg)) {
                Picasso.with(getLifecycleActivity()).load(handleImgUrl(actlist.get(i).publicityImg))
                        .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                        .error(R.drawable.img_start_activity_new_home_bg_normal)
                        .into(iv_img);
            }
            iv_img.setTag(actlist.get(i));
            iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeDataNewBean.ActListBean tag = (HomeDataNewBean.ActListBean) v.getTag();

                    int groupChoose = MyApplication.getInstance().getGroupChoose();
                    // The value 12 switches both the target screen and the extra's key and type,
                    // so the two branches are not interchangeable.
                    if (groupChoose == 12) {
                        Intent intent = new Intent(getLifecycleActivity(), ApplyNoticeDetailActivity.class);
                        intent.putExtra("NEWSID", "" + tag.activityId);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getLifecycleActivity(), FaceTeachDetailActivity.class);
                        // Same int-range rule as the other face-teach path; only the groupChoose
                        // != 12 branch converts the id to int, while the 12 branch sends it as a
                        // String under NEWSID.
                        intent.putExtra("activityId", Integer.parseInt(Long.toString(tag.activityId)));
                        startActivity(intent);
                    }
                }
            });
            mContainer.addView(viewG);
        }
    }


    /**
     * Unlike the study-guide title, the icon here is drawn as a left compound drawable of the name
     * text, so it has no click listener of its own.
     */
    private void addTitle(StartActvityListTitleBean entityTitle, View.OnClickListener listener) {
        if (entityTitle == null) return;
        View viewT = View.inflate(getLifecycleActivity(), R.layout.item_start_activity_new, null);

        TextView tv_item_name = (TextView) viewT.findViewById(R.id.tv_item_name);
        tv_item_name.setText(entityTitle.name);

        Drawable leftDrwable = getResources().getDrawable(entityTitle.drawableId);
        // setCompoundDrawables draws nothing visible unless the drawable already has bounds, so
        // they are set to its intrinsic minimum size first.
        leftDrwable.setBounds(0, 0,
                leftDrwable.getMinimumWidth(),
                leftDrwable.getMinimumHeight());
        tv_item_name.setCompoundDrawables(leftDrwable, null, null, null);

        TextView tv_item_content = viewT.findViewById(R.id.tv_item_content);
        tv_item_content.setText(entityTitle.content);

        LinearLayout ll_more = (LinearLayout) viewT.findViewById(R.id.ll_more);
        if (entityTitle.isHead) {
            ll_more.setVisibility(View.GONE);
        } else {
            ll_more.setOnClickListener(entityTitle.listener);
        }
        tv_item_name.setOnClickListener(listener);
        tv_item_content.setOnClickListener(listener);
        mContainer.addView(viewT);
    }

    private void addTrain(List<HomeDataNewBean.CsFCListBean> trainList) {
        // A null list adds nothing, but an empty list still adds the section view with an empty
        // two-column grid.
        if (trainList == null) return;
        View viewTrain = View.inflate(getLifecycleActivity(), R.layout.item_start_activity_new_expert, null);
        RecyclerView rv_train = (RecyclerView) viewTrain.findViewById(R.id.rv_train);
        GridLayoutManager manager = new GridLayoutManager(getLifecycleActivity(), 2);
        rv_train.setLayoutManager(manager);

        CourseTrainAdapter courseAdapter = new CourseTrainAdapter(getLifecycleActivity(), trainList);
        courseAdapter.setListener(new CourseTrainAdapter.OnListItemClickListener() {
            @Override
            public void onListItemClick(HomeDataNewBean.CsFCListBean bean) {
                Course course = new Course();
                // isBuy is stored in the Course as a String and also passed on its own as the
                // ISFROMSTUDYVIEW extra.
                course.setNewCourse(bean.courseId + "", bean.csPrice, bean.csLike, bean.csHour, bean.isBuy + "");
                course.setStudyAndCommentNum(bean.csStudynum + "", bean.csCommentnum + "");

                Intent intent = new Intent(getLifecycleActivity(), ExpertLectureDetailActivity.class);
                intent.putExtra("ISFROMSTUDYVIEW", bean.isBuy);
                intent.putExtra("COURSE", course);
                startActivity(intent);
            }
        });
        rv_train.setAdapter(courseAdapter);
        mContainer.addView(viewTrain);
    }


    @Deprecated
    private void addVideo(List<HomeDataNewBean.CsGkListBean> csGkList) {

        if (csGkList == null) return;
        for (int i = 0; i < csGkList.size(); i++) {

            HomeDataNewBean.CsGkListBean csGkListBean = csGkList.get(i);
            View viewVideo = View.inflate(getLifecycleActivity(), R.layout.item_start_activity_new_video, null);

            if (!TextUtils.isEmpty(csGkListBean.csImg)) {
                Picasso.with(getLifecycleActivity()).load(handleImgUrl(csGkListBean.csImg))
                        .placeholder(R.drawable.img_start_activity_new_home_bg_normal)
                        .error(R.drawable.img_start_activity_new_home_bg_normal)
                        .into((ImageView) viewVideo.findViewById(R.id.iv_img));
            }
            ((TextView) viewVideo.findViewById(R.id.tv_title)).setText(csGkListBean.csName);
            ((TextView) viewVideo.findViewById(R.id.tv_content)).setText(csGkListBean.csSummary);
            ((TextView) viewVideo.findViewById(R.id.tv_num)).setText(csGkListBean.csStudynum + "");
            ((TextView) viewVideo.findViewById(R.id.tv_mark)).setText(csGkListBean.csLike + "");
            ((TextView) viewVideo.findViewById(R.id.tv_message)).setText(csGkListBean.csCommentnum + "");
            ((TextView) viewVideo.findViewById(R.id.tv_price)).setText(csGkListBean.csDiscountprice + "");

            TextView tv_detail = viewVideo.findViewById(R.id.tv_detail);
            RelativeLayout rl_item = (RelativeLayout) viewVideo.findViewById(R.id.rl_item);
            rl_item.setTag(csGkList.get(i));
            mContainer.addView(viewVideo);
            if (i != csGkList.size() - 1) {
                View v1 = View.inflate(getLifecycleActivity(), R.layout.item_start_activity_new_line, null);
                mContainer.addView(v1);
            }
            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeDataNewBean.CsGkListBean tag = (HomeDataNewBean.CsGkListBean) v.getTag();

                    videoSkip(tag);
                }
            });
        }
    }

    /**
     * 展示讲座视频，一行两个
     */
    private void addVideoNew(HomeVideoAdapter homeVideoAdapter) {

        View viewVideo = View.inflate(getLifecycleActivity(), R.layout.item_sac_video, null);
        MeaRecyclerview rv_grid = (MeaRecyclerview) viewVideo.findViewById(R.id.rv_grid);
        // Same non-scrolling grid as the read section, but two items per row.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getLifecycleActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_grid.setLayoutManager(gridLayoutManager1);
        rv_grid.setAdapter(homeVideoAdapter);
        mContainer.addView(viewVideo);

        homeVideoAdapter.setOnItemClickListener(new HomeVideoAdapter.VideoItemClickListener() {
            @Override
            public void onListItemClick(HomeDataNewBean.CsGkListBean csGkListBean) {
                Intent intent = new Intent(getLifecycleActivity(), LectureSetNewActivity.class);
                Course course = new Course();
                // Only courseId comes from the list item; the other course fields are fixed at
                // zero and "false", and study and comment counts at "0".
                course.setNewCourse(csGkListBean.courseId + "", 0.0, 0, 0.0, "false");
                course.setStudyAndCommentNum("0", "0");
                intent.putExtra("COURSE", course);
                startActivity(intent);
            }
        });
    }

    private void addVideoTitle(StartActvityListTitleBean entityTitle, View.OnClickListener listener) {
        if (entityTitle == null) return;
        View viewT = View.inflate(getLifecycleActivity(), R.layout.item_start_activity_new_video_title, null);

        TextView tv_item_name = viewT.findViewById(R.id.tv_item_name);
        tv_item_name.setText(entityTitle.name);
        TextView tv_item_content = viewT.findViewById(R.id.tv_item_content);
        tv_item_content.setText(entityTitle.content);
        TextView tv_item_change = viewT.findViewById(R.id.tv_item_change);

        ImageView name_leftimg = viewT.findViewById(R.id.name_leftimg);
        ImageView change_leftimg = viewT.findViewById(R.id.change_leftimg);
        // The change text and its icon use the entry's listener, separate from the listener for
        // name, content and icon.
        tv_item_change.setOnClickListener(entityTitle.listener);
        tv_item_name.setOnClickListener(listener);
        tv_item_content.setOnClickListener(listener);
        name_leftimg.setOnClickListener(listener);
        change_leftimg.setOnClickListener(entityTitle.listener);

        Drawable leftDrawable_f = getResources().getDrawable(entityTitle.drawableId);
        name_leftimg.setImageDrawable(leftDrawable_f);
        mContainer.addView(viewT);
    }


}
