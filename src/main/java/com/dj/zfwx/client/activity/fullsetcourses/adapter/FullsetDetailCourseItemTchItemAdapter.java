/*
 * Shows a list of teachers in a RecyclerView, one row per entry, with a photo, a name and an
 * HTML-rendered description. The row layout is chosen by the caller through the constructor and
 * inflated in onCreateViewHolder, which also captures the Context that onBindViewHolder later
 * hands to Picasso. Each bind of a non-null entry sets all three views, falling back to empty text
 * or the default portrait, so a recycled row does not keep a previous teacher's data.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetMuLuCourseBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FullsetDetailCourseItemTchItemAdapter extends RecyclerView.Adapter<FullsetDetailCourseItemTchItemAdapter.MyViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder and null until the first row is created.
     */
    private Context context;

    /**
     * Layout resource id inflated for every row.
     */
    private int src;

    private List<FullsetMuLuCourseBean.ResultBean.CourseListBean.TchsBean> itemsBeanList;


    /**
     * i is the row layout resource id, and the list reference is kept as given rather than copied.
     */
    public FullsetDetailCourseItemTchItemAdapter(int i, List<FullsetMuLuCourseBean.ResultBean.CourseListBean.TchsBean> tchsBeanList) {
        this.itemsBeanList = tchsBeanList;
        this.src = i;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so binding never runs for them.
        return itemsBeanList != null && itemsBeanList.size() > 0 ? itemsBeanList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView item_tchimg;
        private TextView item_tchname;
        private TextView item_tchdes;

        public MyViewHolder(View view) {
            super(view);
            item_tchname =view.findViewById(R.id.item_tchname);
            item_tchdes =view.findViewById(R.id.item_tchdes);
            item_tchimg =view.findViewById(R.id.item_tchimg);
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
        // A null entry binds nothing and leaves the holder's views as they were last set.
        if (itemsBeanList.size() > 0 && itemsBeanList.get(position) != null) {
            FullsetMuLuCourseBean.ResultBean.CourseListBean.TchsBean bean = itemsBeanList.get(position);

            //老师头像
            if (bean.getTchPhoto() != null && !bean.getTchPhoto().equals("")) {
                // context is set in onCreateViewHolder, which runs before any holder is bound. An
                // empty photo URL starts no load and shows the default portrait instead.
                Picasso.with(context)
                        .load(bean.getTchPhoto())
                        .fit()
                        .placeholder(R.drawable.setting_portrait)
                        .error(R.drawable.setting_portrait)
                        .into(holder.item_tchimg);
            } else {
                // A recycled holder may still have a pending load for another row's photo, and
                // cancelling it stops that load from replacing the default portrait set below.
                Picasso.with(context).cancelRequest(holder.item_tchimg);
                holder.item_tchimg.setImageResource(R.drawable.setting_portrait);
            }
            //老师名称
            if (bean.getTchName() != null) {
                if (!bean.getTchName().equals("")) {
                    holder.item_tchname.setText(bean.getTchName());
                } else {
                    // Empty and null names both clear the text, so a reused row shows no old name.
                    holder.item_tchname.setText("");
                }
            } else {
                holder.item_tchname.setText("");
            }

            //老师简介
            if (bean.getTchOrgName() != null) {
                if (!bean.getTchOrgName().equals("")) {
                    // The organisation name is parsed as HTML, so its tags are rendered rather
                    // than shown as text.
                    holder.item_tchdes.setText(Html.fromHtml(bean.getTchOrgName()));
                } else {
                    holder.item_tchdes.setText("");
                }
            } else {
                holder.item_tchdes.setText("");
            }
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Stored here because bind needs a Context for Picasso.
        this.context=viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(src, viewGroup, false);
        return new MyViewHolder(view);
    }

}
