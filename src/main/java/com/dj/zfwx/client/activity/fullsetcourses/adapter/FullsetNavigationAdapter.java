/*
 * Lists navigation categories as RecyclerView rows that show each category's name, and turns a tap
 * on a row into an Activity start chosen by the category's type. onCreateViewHolder inflates the
 * caller's layout and stores the parent's Context, which the click handlers created in
 * onBindViewHolder later use to build and start Intents. Each type sends a different id under a
 * different extra key, so the receiving screen depends both on the type code and on which of the
 * category's ids is sent.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.DkStudentActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.DsProfessionalClassifyActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.FullSetCourseDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.TkStudentActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetNavigationBean;
import com.dj.zfwx.client.bean.Course;

import java.util.List;

public class FullsetNavigationAdapter extends RecyclerView.Adapter<FullsetNavigationAdapter.MyViewHolder> {

    /**
     * Set from the parent in onCreateViewHolder and used by every click handler to start
     * activities.
     */
    private Context context;

    private int src;

    private List<FullsetNavigationBean.ResultBean.CategoryListBean> itemsBeanList;

    /**
     * i is the row layout resource id inflated for each row.
     */
    public FullsetNavigationAdapter(int i, List<FullsetNavigationBean.ResultBean.CategoryListBean> categoryListBean) {
        this.itemsBeanList = categoryListBean;
        this.src = i;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields no rows.
        return itemsBeanList != null && itemsBeanList.size() > 0 ? itemsBeanList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView item_naviga_tv;

        public MyViewHolder(View view) {
            super(view);
            item_naviga_tv =view.findViewById(R.id.item_naviga_tv);
        }
    }

    public void setOnDsProfessClassifyItemClickListener(OnDsProfessClassifyItemClick onDsProfessClassifyItemClickListener) {
        this.onDsProfessClassifyItemClickListener = onDsProfessClassifyItemClickListener;
    }

    public OnDsProfessClassifyItemClick onDsProfessClassifyItemClickListener;
    public interface OnDsProfessClassifyItemClick{
        void onDsProfessClassifyItemClick(int position);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A null entry sets neither text nor a click handler, so the holder keeps what it had
        // before.
        if (itemsBeanList.size() > 0 && itemsBeanList.get(position) != null) {
            FullsetNavigationBean.ResultBean.CategoryListBean item = itemsBeanList.get(position);

            //导航名称
            if (item.getCgName() != null) {
                if (!item.getCgName().equals("")) {
                    holder.item_naviga_tv.setText(item.getCgName());
                } else {
                    holder.item_naviga_tv.setText("");
                }
            } else {
                holder.item_naviga_tv.setText("");
            }

            // A new listener replaces any earlier one on a recycled row, and it closes over the
            // item bound now, so a tap uses that category's ids.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // type: 1 一级专业列表，2 二级专业列表，3 套课详情，4 独立单科详情，5 套课选课，6 独立单科选课
                    if (item.getType() == 1) {
                        Intent intent = new Intent(context, DsProfessionalClassifyActivity.class);
                        // For a first-level entry, its own id is passed as the first-level id.
                        intent.putExtra("selcouCategoryFirstId",item.getCgId());
                        context.startActivity(intent);
                    }else if (item.getType() == 2) {
                        Intent intent = new Intent(context, DsProfessionalClassifyActivity.class);
                        // For a second-level entry, the parent category id goes in as the
                        // first-level id and its own id as the second-level id; for example,
                        // cgPcategory 3 and cgId 17 give first 3 and second 17.
                        intent.putExtra("selcouCategoryFirstId",item.getCgPcategory());
                        intent.putExtra("selcouCategorySecondId",item.getCgId());
                        context.startActivity(intent);
                    }else if (item.getType() == 3) {
                        Intent  intent = new Intent(context, FullSetCourseDetailActivity.class);
                        intent.putExtra("packId", item.getCgId());
                        context.startActivity(intent);
                    }else if (item.getType() == 4) {
                        Course courseBean = new Course();
                        // Builds a minimal Course from the category id alone, with zero numeric
                        // values, the string false and zero study and comment counts, and
                        // LectureSetNewActivity receives it under COURSE.
                        courseBean.setNewCourse(String.valueOf(item.getCgId()), 0.0, 0, 0.0, "false");
                        courseBean.setStudyAndCommentNum("0", "0");

                        Intent intent = new Intent(context, LectureSetNewActivity.class);
                        intent.putExtra("COURSE", courseBean);
                        context.startActivity(intent);
                    }else if (item.getType() == 5) {
                        // Types 5 and 6 pass the same cgId under PACKAGEID and COURSEID
                        // respectively, and a type outside 1 to 6 makes the tap do nothing.
                        Intent  intent = new Intent(context, TkStudentActivity.class);
                        intent.putExtra("PACKAGEID", item.getCgId());
                        context.startActivity(intent);
                    }else if (item.getType() == 6) {
                        Intent  intent = new Intent(context, DkStudentActivity.class);
                        intent.putExtra("COURSEID", item.getCgId());
                        context.startActivity(intent);
                    }

                }
            });
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Captured so the click handlers have a Context to start activities from.
        this.context=viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(src, viewGroup, false);
        return new MyViewHolder(view);
    }

}
