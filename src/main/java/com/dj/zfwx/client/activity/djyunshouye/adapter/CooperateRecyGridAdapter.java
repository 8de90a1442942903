/*
 * Lists cooperation partners by full name and draws a dashed divider under every item except those
 * in the final pair. The divider rule treats items as pairs. With an even count the last two items
 * get no line; with an odd count only the last item goes without one.
 */
package com.dj.zfwx.client.activity.djyunshouye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.bean.CooperateBean;

import java.util.List;

public class CooperateRecyGridAdapter extends RecyclerView.Adapter<CooperateRecyGridAdapter.ViewHolder> {
    private Context context;
    List<CooperateBean.ResultBean> resultList;

    public CooperateRecyGridAdapter(Context context, List<CooperateBean.ResultBean> resultList) {
        this.context = context;
        this.resultList = resultList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching to it, so the parent's layout params apply
        // to the row.
        View view = LayoutInflater.from(context).inflate(R.layout.cooperate_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // With a null list nothing is bound. getItemCount returns 0 in that case, so this point is
        // only reached when there is data.
        if(resultList!=null){

            // A null name clears whatever text the recycled holder had.
            if(resultList.get(position).getFullname()!=null){
                holder.cooperate_name.setText(resultList.get(position).getFullname());
            }else {
                holder.cooperate_name.setText("");
            }


            // Example: with 6 items the divider is hidden at positions 4 and 5; with 5 items it is
            // hidden only at position 4. INVISIBLE rather than GONE keeps the divider's space, so
            // every row keeps the same height.
            if(resultList.size()%2==0){
                //双数 最后两个item隐藏虚线
                if(position == resultList.size()-1 || position == resultList.size()-2){
                    holder.cooperate_xuxian.setVisibility(View.INVISIBLE);
                }else {
                    holder.cooperate_xuxian.setVisibility(View.VISIBLE);
                }
            }else {
                //单数 最后一个隐藏虚线
               if(position == resultList.size()-1){
                   holder.cooperate_xuxian.setVisibility(View.INVISIBLE);
               }else {
                   holder.cooperate_xuxian.setVisibility(View.VISIBLE);
               }
            }

        }

    }

    @Override
    public int getItemCount() {
        if (resultList != null && resultList.size() > 0) {
            return resultList.size();
        } else {
            return 0;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView cooperate_name;
        private final View cooperate_xuxian;

        ViewHolder(View itemView) {
            super(itemView);
            cooperate_name = (TextView) itemView.findViewById(R.id.cooperate_name);
            cooperate_xuxian = itemView.findViewById(R.id.cooperate_xuxian);
        }
    }
}
