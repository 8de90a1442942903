/*
 * Feeds a panel of category name cells showing at most ten cells; whenever there is at least one
 * category, the last cell is a "全部" cell. Cell count and labels follow the same size rules in
 * getItemCount and onBindViewHolder, so the two must change together. Tapping any cell opens
 * DsProfessionalClassifyActivity with the extra currentLeftPos. The context used to start that
 * activity is taken from the parent in onCreateViewHolder.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.activity.DsProfessionalClassifyActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.CategorysBean;

import java.util.List;

public class LsVideoProfessTypeItemAdapter extends RecyclerView.Adapter<LsVideoProfessTypeItemAdapter.MyViewHolder> {
    private List<CategorysBean> categorysBeans;

    private int src;

    public OnPdRemoveListener onPdRemoveListener;

    private Context context;

    @Override
    public int getItemCount() {
        // Worked counts: 12 categories give 10 cells (indexes 0–8 are categories, 9 is 全部), and 4
        // give 5 cells (index 4 is 全部). An empty list gives 0 cells, so no 全部 cell appears then.
        if (categorysBeans!= null){
            //面板最多显示10个
            if (categorysBeans.size() >= 10){
                //限制为10个
                return 10;
            }else {
                if (categorysBeans.size() == 0){
                    return 0;
                }else {
                    //多显示一个全部
                    return categorysBeans.size() + 1;
                }
            }
        }else{
            return 0;
        }
    }

    /**
     * No context is passed here; the field stays null until onCreateViewHolder has run.
     */
    public LsVideoProfessTypeItemAdapter(int src, List<CategorysBean> categorysBeans) {
        this.categorysBeans = categorysBeans;
        this.src = src;
    }

    public void setOnPdRemoveListener(OnPdRemoveListener onPdRemoveListener) {
        this.onPdRemoveListener = onPdRemoveListener;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int pos) {
        final int position = pos;
        // Mirrors getItemCount: with ten or more categories index 9 is the 全部 cell, otherwise the
        // index equal to the list size is.
        if (categorysBeans.size() > 0){
            if (categorysBeans.size() >= 10){
                if (pos == 9){
                    //第十个显示全部
                    holder.mypd_text.setText("全部");
                }else{
                    if (categorysBeans.get(position) != null){
                        CategorysBean categorysBean = categorysBeans.get(position);
                        if (categorysBean.getCgName() != null){
                            if (!categorysBean.getCgName().equals("")){
                                holder.mypd_text.setText(categorysBean.getCgName().replace("\u2002",""));
                            }else{
                                holder.mypd_text.setText("");
                            }
                        }else{
                            holder.mypd_text.setText("");
                        }
                    }
                }
            }else{
                if (pos == categorysBeans.size()){
                    holder.mypd_text.setText("全部");
                }else{
                    if (categorysBeans.get(position) != null){
                        CategorysBean categorysBean = categorysBeans.get(position);
                        if (categorysBean.getCgName()!= null){
                            if (!categorysBean.getCgName().equals("")){
                                holder.mypd_text.setText(categorysBean.getCgName().replace("\u2002",""));
                            }else{
                                holder.mypd_text.setText("");
                            }
                        }else{
                            holder.mypd_text.setText("");
                        }
                    }
                }
            }

            // The listener captures the final copy of pos, so a cell reports the index it was
            // bound with.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DsProfessionalClassifyActivity.class);
                    // The "全部" cell sends currentLeftPos 0. Every other cell sends its own index.
                    if (position != 9 && position != categorysBeans.size()){
                        intent.putExtra("currentLeftPos",position);
                    }else{
                        intent.putExtra("currentLeftPos",0);
                    }
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stores the parent's context for the click listener's Intent and startActivity.
        context = parent.getContext();
        //绑定布局
        View inflate = LayoutInflater.from(parent.getContext()).inflate(src, parent, false);
        //实例化viewholder
        MyViewHolder viewHolder = new MyViewHolder(inflate);
        return viewHolder;
    }

    public interface OnPdRemoveListener {
        //删除接口

        public void onPdRemove(RecyclerView.ViewHolder viewHolder);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mypd_text;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The single label view, used both for category names and for 全部.
            mypd_text = itemView.findViewById(R.id.mypd_text);
        }
    }

}
