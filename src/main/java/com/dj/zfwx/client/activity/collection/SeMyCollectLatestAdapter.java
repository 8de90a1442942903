/*
 * Shows a course's category path as a row of clickable text chips, one CategoryPathAndIdListBean
 * per chip, separated by dot views and nested inside MyCollectAdapter rows. Tapping a chip opens a
 * screen chosen by the bean's type and passes its id, plus its pid for type 2. After any tap, an
 * EventBus string is posted so other components can react to the move to another screen.
 */
package com.dj.zfwx.client.activity.collection;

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
import com.dj.zfwx.client.bean.Course;

import java.util.List;

public class SeMyCollectLatestAdapter extends BaseQuickAdapter<LectureCollectBean.ResultBean.DataBean.CategoryPathAndIdListBean, BaseViewHolder> {
    private Context context;
    /**
     * Same list as given to super; used to find the last chip when hiding the separator.
     */
    List<LectureCollectBean.ResultBean.DataBean.CategoryPathAndIdListBean> mList;

    public SeMyCollectLatestAdapter(Context context, int layoutResId, List<LectureCollectBean.ResultBean.DataBean.CategoryPathAndIdListBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, LectureCollectBean.ResultBean.DataBean.CategoryPathAndIdListBean item) {
        if (item != null) {
            TextView item_tv = (TextView) helper.getView(R.id.item_tv);
            TextView item_dot_tv = (TextView) helper.getView(R.id.item_dot_tv);

            // A null name and an empty name both end up as empty chip text.
            if (item.getName() != null) {
                if (!item.getName().equals("")) {
                    item_tv.setText(item.getName());
                } else {
                    item_tv.setText("");
                }
            } else {
                item_tv.setText("");
            }


            // The trailing dot is hidden only on the last chip; with three path entries, positions
            // 0 and 1 show a dot and position 2 does not.
            if (helper.getLayoutPosition() == mList.size() - 1) {
                item_dot_tv.setVisibility(View.GONE);
            } else {
                item_dot_tv.setVisibility(View.VISIBLE);
            }

            // The listener is replaced on every bind and reads the item captured for that bind, so
            // a recycled chip always navigates for its current bean.
            item_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Types 1 and 2 both open DsProfessionalClassifyActivity; type 1 passes its
                    // own id as the first-level id.
                    if (item.getType() == 1){//专业分类-一级分类id
                        Intent intent = new Intent(context, DsProfessionalClassifyActivity.class);
                        intent.putExtra("selcouCategoryFirstId",item.getId());
                        context.startActivity(intent);
                    }else if (item.getType() == 2){//专业分类--二级分类id,传1和2的id,要不然第二页选不中具体
                        Intent intent = new Intent(context, DsProfessionalClassifyActivity.class);
                        intent.putExtra("selcouCategoryFirstId",item.getPid());//一级的
                        intent.putExtra("selcouCategorySecondId",item.getId());//二级的
                        context.startActivity(intent);
                    }else if (item.getType() == 3){//打包的课程详情
                        // Type 3 opens the package detail screen, with the id under the "packId"
                        // key.
                        Intent intent5 = new Intent(context, FullSetCourseDetailActivity.class);
                        intent5.putExtra("packId", item.getId());
                        context.startActivity(intent5);
                    }else if (item.getType() == 4) //免费的
                    {
                        // Type 4 builds a minimal Course from the id alone, with zeroed counters,
                        // and passes the whole object as the "COURSE" extra.
                        Course mCourse = new Course();
                        mCourse.setNewCourse(String.valueOf(item.getId()), 0,0,0,"false");
                        mCourse.setStudyAndCommentNum("0", "0");
                        Intent intent = new Intent(context,
                                LectureSetNewActivity.class);
                        intent.putExtra("COURSE", mCourse);
                        context.startActivity(intent);
                    }
                    else if (item.getType() == 5) //团课
                    {
                        // Types 5 and 6 use different keys: "PACKAGEID" for TkStudentActivity and
                        // "COURSEID" for DkStudentActivity.
                        Intent intent5 = new Intent(context, TkStudentActivity.class);
                        intent5.putExtra("PACKAGEID", item.getId());
                        context.startActivity(intent5);
                    }else if (item.getType() == 6) //单课
                    {
                        Intent intent5 = new Intent(context, DkStudentActivity.class);
                        intent5.putExtra("COURSEID",item.getId());
                        context.startActivity(intent5);
                    }

                    // Posted after every tap, including types outside 1 to 6 that start no
                    // activity.
                    de.greenrobot.event.EventBus.getDefault().post("XKZX_TO_OTHERACT");//到其他页面
                }
            });


        }
    }
}
