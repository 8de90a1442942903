/*
 * Binds one category-path entry per row, showing its name with a divider dot between entries, and
 * turns a tap into navigation chosen by the entry's numeric type. Types 1 and 2 open the
 * classification screen with one or two category ids. Type 3 opens a package detail screen, and
 * type 4 builds a Course for the lecture screen. After any tap a string event goes out on the
 * default EventBus. TkLsWkItemDkBigAdapter creates this adapter for the horizontal category row of
 * each single course.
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
import com.dj.zfwx.client.activity.fullsetcourses.activity.DsProfessionalClassifyActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.FullSetCourseDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.TklsTestBean;
import com.dj.zfwx.client.bean.Course;

import java.util.List;

public class TkLsWangkeCategoryItemAllDkBigAdapter extends BaseQuickAdapter<TklsTestBean.OnlineCourseBean.ResultBean.DataBean.CategoryPathAndIdListBean, BaseViewHolder> {
    private Context context;
    /**
     * The list passed to the constructor; convert reads only its size, to find the last row.
     */
    List<TklsTestBean.OnlineCourseBean.ResultBean.DataBean.CategoryPathAndIdListBean> mList;

    public TkLsWangkeCategoryItemAllDkBigAdapter(Context context, int layoutResId, List<TklsTestBean.OnlineCourseBean.ResultBean.DataBean.CategoryPathAndIdListBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, TklsTestBean.OnlineCourseBean.ResultBean.DataBean.CategoryPathAndIdListBean item) {
        // A null item binds nothing, so a recycled row keeps its previous text and listener.
        if (item != null) {
            TextView tv = helper.getView(R.id.item_tv);
            TextView dotTv = helper.getView(R.id.item_dot_tv);
            // A null name and an empty name both give an empty label, which clears text left by a
            // recycled row.
            if (item.getName() != null) {
                if (!item.getName().equals("")) {
                    tv.setText(item.getName());
                } else {
                    tv.setText("");
                }
            } else {
                tv.setText("");
            }
            // Only the last position hides the dot. With 3 entries, positions 0 and 1 show it and
            // position 2 hides it, so dots fall between names.
            int position = helper.getLayoutPosition();
            if (position == mList.size() - 1) {
                dotTv.setVisibility(View.GONE);
            } else {
                dotTv.setVisibility(View.VISIBLE);
            }
            // The listener is replaced on every bind and captures this item, so a recycled view
            // navigates for the entry it now shows.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getType() == 1) {
                        Intent intent = new Intent(context, DsProfessionalClassifyActivity.class);
                        intent.putExtra("selcouCategoryFirstId", item.getId());//1
                        context.startActivity(intent);
                    } else if (item.getType() == 2) {
                        Intent intent = new Intent(context, DsProfessionalClassifyActivity.class);
                        // Type 2 sends its parent id as the first-level category and its own id as
                        // the second level.
                        intent.putExtra("selcouCategoryFirstId", item.getPid());//Pid
                        intent.putExtra("selcouCategorySecondId", item.getId());//2
                        context.startActivity(intent);
                    } else if (item.getType() == 3) {
                        Intent intent = new Intent(context, FullSetCourseDetailActivity.class);
                        intent.putExtra("packId", item.getId());//3
                        context.startActivity(intent);
                    } else if (item.getType() == 4) {
                        // Type 4 wraps the id as a string in a new Course with zeroed counts and
                        // passes it under the COURSE extra.
                        Course courseLs = new Course();
                        courseLs.setNewCourse(String.valueOf(item.getId()), 0, 0, 0, "false");//4
                        courseLs.setStudyAndCommentNum("0", "0");
                        Intent intent = new Intent(context, LectureSetNewActivity.class);
                        intent.putExtra("COURSE", courseLs);
                        context.startActivity(intent);
                    } else if (item.getType() == 5) {
                        //5

                    } else {//6

                    }

                    // Posted after every tap whatever the type, including types whose branch
                    // starts nothing.
                    de.greenrobot.event.EventBus.getDefault().post("XKZX_TO_OTHERACT");

                }
            });
        }

    }
}
