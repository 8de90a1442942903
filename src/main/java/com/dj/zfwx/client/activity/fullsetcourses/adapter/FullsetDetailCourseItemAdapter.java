/*
 * Shows one course's coursewares in a plain RecyclerView list, with each row giving the courseware
 * name and its HTML-rendered info. The last row also reveals an extra detail section and takes a
 * smaller bottom margin. The context is captured from the parent in onCreateViewHolder and later
 * read by onBindViewHolder, which relies on RecyclerView creating a holder before binding it. Row
 * taps are forwarded by position to the single OnZkItemClickListener, if one is set.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetMuLuCourseBean;

import java.util.List;

public class FullsetDetailCourseItemAdapter extends RecyclerView.Adapter<FullsetDetailCourseItemAdapter.MyViewHolder> {
    private List<FullsetMuLuCourseBean.ResultBean.CourseListBean.CourseWaresBean> itemsBeanList;
    /**
     * Set only in onCreateViewHolder, because the constructor takes no context.
     */
    private Context context;
    private int layoutId;
    public OnZkItemClickListener onZkItemClickListener;

    public FullsetDetailCourseItemAdapter(int layoutId, List<FullsetMuLuCourseBean.ResultBean.CourseListBean.CourseWaresBean> itemsBeanList) {
        this.itemsBeanList = itemsBeanList;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so onBindViewHolder is never called with a null list.
        return itemsBeanList != null && itemsBeanList.size() > 0 ? itemsBeanList.size() : 0;
    }

    public void setOnZkItemClickListener(OnZkItemClickListener onZkItemClickListener) {
        this.onZkItemClickListener = onZkItemClickListener;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Skips binding for a null entry, which leaves a recycled row's old text in place.
        if (itemsBeanList.size() <= 0 || itemsBeanList.get(position) == null) {
            return;
        }

        FullsetMuLuCourseBean.ResultBean.CourseListBean.CourseWaresBean itemsBean = itemsBeanList.get(position);
        if (itemsBean.getCwName() != null) {
            if (!itemsBean.getCwName().equals("")) {
                holder.item_coursename.setText(itemsBean.getCwName());
            } else {
                holder.item_coursename.setText("");
            }
        } else {
            holder.item_coursename.setText("");
        }

        if (itemsBean.getCwInfo() != null) {
            if (!itemsBean.getCwInfo().equals("")) {
                // The info is parsed as HTML, so markup in it is rendered as styled text instead
                // of being shown literally.
                holder.item_cwinfo.setText(Html.fromHtml(itemsBean.getCwInfo()));
            } else {
                holder.item_cwinfo.setText("");
            }
        } else {
            holder.item_cwinfo.setText("");
        }

        int margin_top = (int) context.getResources().getDimension(R.dimen.dp_13);
        int margin_bot = 0;
        // The last row gets a bottom margin of dp_10 and shows the detail section, while every
        // other row uses dp_20 and hides it; the top margin is dp_13 for all rows.
        if (position == itemsBeanList.size() - 1) {
            //最后一个展开样式
            margin_bot = (int) context.getResources().getDimension(R.dimen.dp_10);
            holder.item_fszk_detail_lin.setVisibility(View.VISIBLE);
        } else {
            margin_bot = (int) context.getResources().getDimension(R.dimen.dp_20);
            holder.item_fszk_detail_lin.setVisibility(View.GONE);
        }
        // The cast requires item_cwinfo's parent to be a LinearLayout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.item_cwinfo.getLayoutParams();
        linearParams.setMargins(0, margin_top, 0, margin_bot);
        holder.item_cwinfo.setLayoutParams(linearParams);
        holder.item_fszk_alllin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reported position is the one captured at bind time.
                if(onZkItemClickListener!=null){
                    onZkItemClickListener.OnZkItemClickListener(position);
                }
            }
        });

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MyViewHolder holder = null;
        // Stores the parent's context for the resource lookups made during binding.
        context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(layoutId, viewGroup, false);
        holder = new MyViewHolder(view);
        return holder;
    }


    /**
     * Holds the four views looked up once per inflated row, so binding does no further lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView item_coursename;
        private TextView item_cwinfo;
        private LinearLayout item_fszk_alllin;
        private LinearLayout item_fszk_detail_lin;


        public MyViewHolder(View itemView) {
            super(itemView);
            item_fszk_alllin = itemView.findViewById(R.id.item_fszk_alllin);
            item_coursename = itemView.findViewById(R.id.item_cwname);
            item_cwinfo = itemView.findViewById(R.id.item_cwinfo);
            item_fszk_detail_lin = itemView.findViewById(R.id.item_fszk_detail_lin);

        }
    }

    /**
     * Receives the bound position of the tapped courseware row.
     */
    public interface OnZkItemClickListener {
        void OnZkItemClickListener(int position);
    }
}
