/*
 * Binds category-path entries like TkLsWangkeCategoryItemAllDkBigAdapter: name, a dot between
 * entries, and navigation by type on tap. Types 1 to 6 each get a destination here. Type 3 goes to
 * package detail only when MyApplication reports a login and otherwise opens the login screen.
 * Type 5 opens the package student screen and type 6 the course student screen. The same string
 * event is posted on the default EventBus after each tap.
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

public class TkLsWkCategoryItemAdapter extends BaseQuickAdapter<TklsTestBean.OnlineCourseBean.ResultBean.DataBean.CategoryPathAndIdListBean, BaseViewHolder> {
    private Context context;
    /**
     * The constructor's list, read only for its size when deciding which row is last.
     */
    List<TklsTestBean.OnlineCourseBean.ResultBean.DataBean.CategoryPathAndIdListBean> mList;

    public TkLsWkCategoryItemAdapter(Context context, int layoutResId, List<TklsTestBean.OnlineCourseBean.ResultBean.DataBean.CategoryPathAndIdListBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, TklsTestBean.OnlineCourseBean.ResultBean.DataBean.CategoryPathAndIdListBean item) {
        // A null item leaves the recycled row's old text, dot state and listener in place.
        if (item != null) {
            TextView tv = helper.getView(R.id.item_tv);
            TextView dotTv = helper.getView(R.id.item_dot_tv);
            // Null and empty names both clear the label so no text from an earlier item stays.
            if (item.getName() != null) {
                if (!item.getName().equals("")) {
                    tv.setText(item.getName());
                } else {
                    tv.setText("");
                }
            } else {
                tv.setText("");
            }
            // The dot is hidden only at the last position. For 4 entries it shows at 0 to 2 and is
            // gone at 3.
            int position = helper.getLayoutPosition();
            if (position == mList.size() - 1) {
                dotTv.setVisibility(View.GONE);
            } else {
                dotTv.setVisibility(View.VISIBLE);
            }
            // Set again on every bind so the click uses the item currently bound to this view.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each type sends the entry id under the extra key its target screen reads. A
                    // type outside 1 to 6 opens nothing but still posts the event below.
                    if (item.getType() == 1) {
                        Intent intent = new Intent(context, DsProfessionalClassifyActivity.class);
                        intent.putExtra("selcouCategoryFirstId", item.getId());//1
                        context.startActivity(intent);
                    } else if (item.getType() == 2) {
                        Intent intent = new Intent(context, DsProfessionalClassifyActivity.class);
                        // For a second-level entry the parent id fills the first-level slot and
                        // the entry's own id the second.
                        intent.putExtra("selcouCategoryFirstId", item.getPid());//Pid
                        intent.putExtra("selcouCategorySecondId", item.getId());//2
                        context.startActivity(intent);
                    } else if (item.getType() == 3) {
                        // Package detail needs a login. Without one the user goes to
                        // CommonLoginActivity and packId is not passed on.
                        if (MyApplication.getInstance().isLogin()) {
                            Intent intent = new Intent(context, FullSetCourseDetailActivity.class);
                            intent.putExtra("packId", item.getId());//3
                            context.startActivity(intent);
                        } else {
                            // Uses the base adapter's mContext rather than the context field given
                            // to the constructor.
                            Intent intent = new Intent(mContext, CommonLoginActivity.class);
                            mContext.startActivity(intent);
                        }
                    } else if (item.getType() == 4) {
                        // Builds a Course holding only the id as a string, with zero counts, for
                        // the lecture screen's COURSE extra.
                        Course courseLs = new Course();
                        courseLs.setNewCourse(String.valueOf(item.getId()), 0, 0, 0, "false");//4
                        courseLs.setStudyAndCommentNum("0", "0");
                        Intent intent = new Intent(context, LectureSetNewActivity.class);
                        intent.putExtra("COURSE", courseLs);
                        context.startActivity(intent);
                    } else if (item.getType() == 5) {
                        //5
                        Intent intent = new Intent(context, TkStudentActivity.class);
                        // The id goes under PACKAGEID, the key TkStudentActivity is started with
                        // here.
                        intent.putExtra("PACKAGEID", item.getId());
                        context.startActivity(intent);
                    } else if (item.getType() == 6) {
                        //6
                        Intent intent = new Intent(context, DkStudentActivity.class);
                        // The id goes under COURSEID, the same key the other adapters use to start
                        // DkStudentActivity.
                        intent.putExtra("COURSEID", item.getId());
                        context.startActivity(intent);
                    }

                    // Sent after every tap, whether or not an activity was started.
                    de.greenrobot.event.EventBus.getDefault().post("XKZX_TO_OTHERACT");

                }
            });
        }

    }
}
