/*
 * Binds an entry's category path as a horizontal row of tappable labels, with a separator dot
 * after every label except the last. A tap routes by the entry's integer type. Types 1 and 2 open
 * DsProfessionalClassifyActivity, type 2 passing the parent id as the first category and its own
 * id as the second. Type 3 opens FullSetCourseDetailActivity with the id as packId, and type 4
 * opens LectureSetNewActivity with a Course built from the id. After any type, including 5 or an
 * unknown value, the click posts "XKZX_TO_OTHERACT" on the default EventBus.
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
import com.dj.zfwx.client.activity.fullsetcourses.bean.LectureSearchBean;
import com.dj.zfwx.client.bean.Course;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SelCouCategoryItemAllDkBigAdapter extends BaseQuickAdapter<LectureSearchBean.ResultBean.DataBean.CategoryPathAndIdListBean, BaseViewHolder> {
    /**
     * Same list reference as the superclass data, used here only to find the last position.
     */
    List<LectureSearchBean.ResultBean.DataBean.CategoryPathAndIdListBean> mList;
    private Context context;

    public SelCouCategoryItemAllDkBigAdapter(Context context, int layoutId, List<LectureSearchBean.ResultBean.DataBean.CategoryPathAndIdListBean> mList) {
        super(layoutId, mList);
        this.context = context;
        this.mList = mList;
    }


    @Override
    protected void convert(BaseViewHolder holder, LectureSearchBean.ResultBean.DataBean.CategoryPathAndIdListBean item) {
        if (item != null) {
            TextView item_tv = (TextView) holder.getView(R.id.item_tv);
            TextView item_dot_tv = (TextView) holder.getView(R.id.item_dot_tv);
            if (item.getName() != null) {
                if (!item.getName().equals("")) {
                    item_tv.setText(item.getName());
                } else {
                    item_tv.setText("");
                }
            } else {
                item_tv.setText("");
            }

            // With three entries, positions 0 and 1 show the dot and position 2 hides it. Both
            // branches are needed because recycled rows keep their old visibility.
            if (holder.getLayoutPosition() == mList.size() - 1) {
                item_dot_tv.setVisibility(View.GONE);
            } else {
                item_dot_tv.setVisibility(View.VISIBLE);
            }

            item_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getType() == 1) {
                        //跳转到专业主分类
                        Intent intent = new Intent(context, DsProfessionalClassifyActivity.class);
                        intent.putExtra("selcouCategoryFirstId", item.getId());
                        context.startActivity(intent);
                    } else if (item.getType() == 2) {
                        //跳转到专业主分类
                        Intent intent = new Intent(context, DsProfessionalClassifyActivity.class);
                        intent.putExtra("selcouCategoryFirstId", item.getPid());
                        intent.putExtra("selcouCategorySecondId", item.getId());
                        context.startActivity(intent);
                    } else if (item.getType() == 3) {
                        //跳转到套课详情
                        Intent intent = new Intent(context, FullSetCourseDetailActivity.class);
                        intent.putExtra("packId", item.getId());
                        context.startActivity(intent);

                    } else if (item.getType() == 4) {
                        //单课，跳转到课程集主页面
                        Course itemzhu = new Course();
                        // The numeric id is turned into a String for setNewCourse. The other
                        // arguments are zeros and "false", and the study and comment counts are
                        // "0".
                        itemzhu.setNewCourse(String.valueOf(item.getId()), 0.0, 0, 0.0, "false");
                        itemzhu.setStudyAndCommentNum("0", "0");
                        Intent intent = new Intent(context, LectureSetNewActivity.class);
                        intent.putExtra("COURSE", itemzhu);
                        context.startActivity(intent);
                    } else if (item.getType() == 5) {
                    }

                    // This post happens for every type, even when no activity was started.
                    EventBus.getDefault().post("XKZX_TO_OTHERACT");
                }
            });
        }
    }
}
