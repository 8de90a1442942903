/*
 * Binds one clickable category label for each entry of a result's category path list. The labels
 * form a horizontal row inside the course rows of the other three adapters. convert sets the label
 * from the entry's name and hides the separator dot on the last entry. It also attaches a click
 * listener that picks a screen from the entry's type, starts it with that entry's ids as extras,
 * and then posts the string event "XKZX_TO_OTHERACT" on the default EventBus.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.DkStudentActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.DsProfessionalClassifyActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.FullSetCourseDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.TkStudentActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.LectureSearchBean;
import com.dj.zfwx.client.bean.Course;

import java.util.List;

/**
 * 专业最新版item主题分类
 */
public class SelCouCategoryItemLatestAdapter extends BaseQuickAdapter<LectureSearchBean.ResultBean.DataBean.CategoryPathAndIdListBean, BaseViewHolder> {

    /**
     * Used by the click listener to start the target activities.
     */
    private Context context;
    /**
     * Same list handed to the base adapter; only its size is read, to tell which position is the
     * last one.
     */
    List<LectureSearchBean.ResultBean.DataBean.CategoryPathAndIdListBean> mList;

    public SelCouCategoryItemLatestAdapter(Context context, int layoutResId, List<LectureSearchBean.ResultBean.DataBean.CategoryPathAndIdListBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LectureSearchBean.ResultBean.DataBean.CategoryPathAndIdListBean item) {

        // A null entry skips all binding, including the click listener.
        if (item != null) {

            TextView itemTv = helper.getView(R.id.item_tv);
            TextView itemDotTv = helper.getView(R.id.item_dot_tv);

            // A null name and an empty name both clear the label, so a recycled view never keeps
            // an older name.
            if (item.getName() != null) {

                if (!item.getName().equals("")) {
                    itemTv.setText(item.getName());
                } else {
                    itemTv.setText("");
                }

            } else {
                itemTv.setText("");
            }

            // the last item shows no separator dot
            if (helper.getLayoutPosition() == mList.size() - 1) {

                itemDotTv.setVisibility(View.GONE);

            } else {
                itemDotTv.setVisibility(View.VISIBLE);
            }


            // The listener is set again on every bind and captures this item, so a recycled label
            // always opens the entry it currently shows.
            itemTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    //1:专业 2:专业同系分类 3:微课  4:录播 5:题库，6：报考
                    if (item.getType() == 1) {

                        // Type 1 sends only the entry's own id, as the first-level id.
                        Intent intent = new Intent(context, DsProfessionalClassifyActivity.class);
                        intent.putExtra("selcouCategoryFirstId", item.getId());
                        context.startActivity(intent);

                    } else if (item.getType() == 2) {

                        // Type 2 sends the parent id as the first-level id and the entry's own id
                        // as the second-level id, e.g. pid 3 and id 17 give first 3, second 17.
                        Intent intent = new Intent(context, DsProfessionalClassifyActivity.class);
                        intent.putExtra("selcouCategoryFirstId", item.getPid());
                        intent.putExtra("selcouCategorySecondId", item.getId());
                        context.startActivity(intent);

                    } else if (item.getType() == 3) {

                        // The id goes under "packId" here, while types 5 and 6 use "PACKAGEID" and
                        // "COURSEID"; each target screen reads its own key.
                        Intent intent = new Intent(context, FullSetCourseDetailActivity.class);
                        intent.putExtra("packId", item.getId());
                        context.startActivity(intent);

                    } else if (item.getType() == 4) {

                        // This screen gets a Course object instead of a bare id. The entry id is
                        // passed as text, e.g. 42 becomes "42", together with zero numbers,
                        // "false", and study and comment counts of "0".
                        Course course = new Course();
                        course.setNewCourse(String.valueOf(item.getId()), 0d, 0, 0d, "false");
                        course.setStudyAndCommentNum("0", "0");
                        Intent intent = new Intent(context, LectureSetNewActivity.class);
                        intent.putExtra("COURSE", course);
                        context.startActivity(intent);

                    } else if (item.getType() == 5) {

                        Intent intent = new Intent(context, TkStudentActivity.class);
                        intent.putExtra("PACKAGEID", item.getId());
                        context.startActivity(intent);

                    } else if (item.getType() == 6) {

                        Intent intent = new Intent(context, DkStudentActivity.class);
                        intent.putExtra("COURSEID", item.getId());
                        context.startActivity(intent);

                    }

                    // Posted after every click, including types outside 1 to 6 that start no
                    // screen, so subscribers to this string hear of each click whatever its type.
                    de.greenrobot.event.EventBus.getDefault().post("XKZX_TO_OTHERACT");

                }
            });


        }

    }

}
