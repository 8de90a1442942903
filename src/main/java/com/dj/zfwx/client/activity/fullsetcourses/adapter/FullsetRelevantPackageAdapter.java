/*
 * Shows at most two related packages at a time as bold-titled rows and opens a package's detail
 * screen on tap. The row count is capped at two, while change() moves an index that shifts which
 * two entries of the list the fixed row slots show, wrapping around the end of the list.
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
import com.dj.zfwx.client.activity.fullsetcourses.activity.FullSetCourseDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetRelevantDjPackageBean;

import java.util.List;

public class FullsetRelevantPackageAdapter extends RecyclerView.Adapter<FullsetRelevantPackageAdapter.MyViewHolder> {

    private Context context;

    private int src;
    /**
     * Counts the calls to change() so far and selects which pair of entries is shown.
     */
    private int index = 0;

    private List<FullsetRelevantDjPackageBean.ResultBean> itemsBeanList;

    public FullsetRelevantPackageAdapter(int i, List<FullsetRelevantDjPackageBean.ResultBean> resultBeanList) {
        this.itemsBeanList = resultBeanList;
        this.src = i;
    }

    /**
     * Advances to the next pair and rebinds every row without changing the row count.
     */
    public void change() {
        index++;
        this.notifyDataSetChanged();
    }

    private static final int SHOW_NUM = 2;//显示多少个item

    @Override
    public int getItemCount() {
        // A list shorter than two shows all its entries; for example, one entry gives one row.
        return Math.min(SHOW_NUM, itemsBeanList.size());
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView item_fsrelevantpackage_tv;

        public MyViewHolder(View view) {
            super(view);
            item_fsrelevantpackage_tv =view.findViewById(R.id.item_fsrelevantpackage_tv);
        }
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {

        // Maps the slot to a list index and wraps past the end: with 5 entries and index 2, slots
        // 0 and 1 show entries 4 and 0. The modulo only runs when the count is at least 1.
        int position = (index * SHOW_NUM + i) % itemsBeanList.size();
        System.out.println("231228---相关套课 position=" + position);

        if (itemsBeanList.size() > 0 && itemsBeanList.get(position) != null) {
            FullsetRelevantDjPackageBean.ResultBean bean = itemsBeanList.get(position);

            holder.item_fsrelevantpackage_tv.getPaint().setFakeBoldText(true);

            if (bean.getPackName() != null) {
                if (!bean.getPackName().equals("")) {
                    holder.item_fsrelevantpackage_tv.setText(bean.getPackName());
                } else {
                    holder.item_fsrelevantpackage_tv.setText("");
                }
            } else {
                holder.item_fsrelevantpackage_tv.setText("");
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent  intent = new Intent(context, FullSetCourseDetailActivity.class);
                    // Uses the wrapped index computed at bind time, not the slot number.
                    intent.putExtra("packId",itemsBeanList.get(position).getPackId());
                    context.startActivity(intent);
                }
            });
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        this.context=viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(src, viewGroup, false);
        return new MyViewHolder(view);
    }

}
