/*
 * Binds one chip for each category-path entry: its name, and a dot separator hidden after the last
 * chip. A tap opens a screen chosen by the entry's type, from 1 to 6, passing the entry's ids as
 * extras. Types 3 and 4 need a logged-in user and otherwise open the login screen. Every tap then
 * posts "XKZX_TO_OTHERACT" on EventBus, whatever the type.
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
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonLoginActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.DkStudentActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.DsProfessionalClassifyActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.FullSetCourseDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.TkStudentActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.TklsTestBean;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.MyApplication;

import java.util.List;

public class TkLsTuCourseCategoryItemAdapter extends BaseQuickAdapter<TklsTestBean.TodayUpdateCourseBean.ResultBean.DataBean.CategoryPathAndIdListBean, BaseViewHolder> {
    private Context context;
    /**
     * The list reference passed to the constructor, used only to find which chip is last.
     */
    List<TklsTestBean.TodayUpdateCourseBean.ResultBean.DataBean.CategoryPathAndIdListBean> mList;

    public TkLsTuCourseCategoryItemAdapter(Context context, int layoutResId, List<TklsTestBean.TodayUpdateCourseBean.ResultBean.DataBean.CategoryPathAndIdListBean> data) {
        super(layoutResId, data);
        this.context = context;
        mList = data;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, TklsTestBean.TodayUpdateCourseBean.ResultBean.DataBean.CategoryPathAndIdListBean item) {

        if (item != null){
            TextView item_tv = (TextView) viewHolder.getView(R.id.item_tv);
            TextView item_dot_tv = (TextView) viewHolder.getView(R.id.item_dot_tv);

            if (item.getName()!=null){
                if (!item.getName().equals("")){
                    item_tv.setText(item.getName());
                }else{
                    item_tv.setText("");
                }
            }else{
                item_tv.setText("");
            }
            // The separator follows every chip except the one at position size − 1, so with three
            // entries only the first two show a dot.
            if (viewHolder.getLayoutPosition() == mList.size()-1){
                item_dot_tv.setVisibility(View.GONE);
            }else{
                item_dot_tv.setVisibility(View.VISIBLE);
            }

            item_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1 sends the entry's id as the first-level category. Type 2 sends pid as
                    // the first level and id as the second level, both to the same classification
                    // screen.
                    if (item.getType() == 1){
                        Intent intent = new Intent(context, DsProfessionalClassifyActivity.class);
                        intent.putExtra("selcouCategoryFirstId",item.getId());
                        context.startActivity(intent);
                    }else if(item.getType() == 2){
                        Intent intent = new Intent(context, DsProfessionalClassifyActivity.class);
                        intent.putExtra("selcouCategoryFirstId",item.getPid());
                        intent.putExtra("selcouCategorySecondId",item.getId());
                        context.startActivity(intent);
                    }else if(item.getType() == 3){
                        // Login is checked at tap time, not at bind time.
                        if (MyApplication.getInstance().isLogin()) {
                            Intent intent = new Intent(context, FullSetCourseDetailActivity.class);
                            intent.putExtra("packId",item.getId());
                            context.startActivity(intent);
                        } else {
                            // This branch starts the login screen with the base adapter's
                            // mContext, while the other branches use the context passed to the
                            // constructor.
                            Intent intent = new Intent(mContext, CommonLoginActivity.class);
                            mContext.startActivity(intent);
                        }
                    }else if(item.getType() == 4){

                        if (com.dj.zfwx.client.util.MyApplication.getInstance().isLogin()) {
                            Course mCurrentCourse = new Course();
                            // The id is turned into a String by concatenation. The other arguments
                            // and the study and comment counts are fixed values, since the entry
                            // carries no more course data.
                            mCurrentCourse.setNewCourse(item.getId()+"",0.0,0,0.0,"false");
                            mCurrentCourse.setStudyAndCommentNum("0", "0");
                            Intent intent =new Intent(context,LectureSetNewActivity.class);
                            intent.putExtra("COURSE",mCurrentCourse);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, CommonLoginActivity.class);
                            mContext.startActivity(intent);
                        }
                    }else if(item.getType() == 5){
                        // Types 5 and 6 open their screens with no login check, using the extra
                        // names PACKAGEID and COURSEID.
                        Intent intent = new Intent(context, TkStudentActivity.class);
                        intent.putExtra("PACKAGEID", item.getId());
                        context.startActivity(intent);
                    }else if(item.getType() == 6){
                        Intent intent = new Intent(context, DkStudentActivity.class);
                        intent.putExtra("COURSEID", item.getId());
                        context.startActivity(intent);
                    }
                    // Posted after every tap, including unmatched types and taps that only led to
                    // the login screen.
                    de.greenrobot.event.EventBus.getDefault().post("XKZX_TO_OTHERACT");
                }
            });
        }
    }
}
