/*
 * Binds one course in the student listing: the course name with a bracket pair added on each side,
 * and a five-column grid of its students built with TkStudentDkItemAdapter. Tapping the name or
 * the "more" label opens DkStudentActivity for that course id. Unlike the course-listing adapters,
 * these taps post no EventBus event.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.activity.DkStudentActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.TkStudentBean;

import java.util.List;

public class TkStudentItemAdapter extends BaseQuickAdapter<TkStudentBean.ResultBean.StuBean.CoursesBean, BaseViewHolder> {

    private Context context;
    /**
     * The constructor's list, kept but not read in convert.
     */
    List<TkStudentBean.ResultBean.StuBean.CoursesBean> mList;

    public TkStudentItemAdapter(Context context, int layoutResId, List<TkStudentBean.ResultBean.StuBean.CoursesBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, TkStudentBean.ResultBean.StuBean.CoursesBean item) {
        if (item != null) {
            RecyclerView rv = (RecyclerView) helper.getView(R.id.item_rv);
            TextView nameTv = (TextView) helper.getView(R.id.item_tk_dkname);
            RelativeLayout nameRela = (RelativeLayout) helper.getView(R.id.item_tk_dkname_rela);
            TextView tkDkMoreTv = (TextView) helper.getView(R.id.item_tk_dkmore);

            // The grid shows only when the user list is non-null and non-empty, and is hidden
            // otherwise so a recycled row shows no earlier students.
            if (item.getUsers() != null) {
                if (item.getUsers().size() > 0) {
                    rv.setVisibility(View.VISIBLE);
                    List<TkStudentBean.ResultBean.StuBean.CoursesBean.UsersBean> userList = item.getUsers();
                    // A new adapter and grid manager are made on every bind, sharing the item's
                    // own user list.
                    TkStudentDkItemAdapter rvAdapter = new TkStudentDkItemAdapter(context, R.layout.item_dk_student, userList);
                    // Five columns, so 12 students fill 3 rows: 5, 5 and 2.
                    GridLayoutManager manager = new GridLayoutManager(context, 5);
                    rv.setLayoutManager(manager);
                    rv.setAdapter(rvAdapter);
                } else {
                    rv.setVisibility(View.GONE);
                }
            } else {
                rv.setVisibility(View.GONE);
            }

            // A non-empty name is wrapped in a fixed bracket pair. Null or empty clears the text.
            if (item.getName() != null) {
                if (!item.getName().equals("")) {
                    nameTv.setText("\u300A" + item.getName() + "\u300B");
                } else {
                    nameTv.setText("");
                }
            } else {
                nameTv.setText("");
            }

            // The name and the "more" label both open the same screen with the same course id.
            nameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DkStudentActivity.class);
                    intent.putExtra("COURSEID", item.getCourseId());
                    context.startActivity(intent);
                }
            });
            // Does the same as the name's click, without checking whether the grid is shown.
            tkDkMoreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DkStudentActivity.class);
                    intent.putExtra("COURSEID", item.getCourseId());
                    context.startActivity(intent);
                }
            });
        }


    }
}
