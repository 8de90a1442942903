/*
 * Shows a list of sub-organization entries from FindCSubBean in a RecyclerView, one cooperate_item
 * row per entry, each with a name text and a divider view. A caller passes a list to setHideList
 * or setOpenList, which both store it and redraw every row; until then getItemCount reports zero.
 * onCreateViewHolder inflates a row and keeps its two views in a ViewHolder, and onBindViewHolder
 * fills in the name and sets the divider's visibility from the list size and the row position.
 */
package com.dj.zfwx.client.activity.djyunshouye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.bean.FindCSubBean;

import java.util.List;

public class XieHui2GridAdapter extends RecyclerView.Adapter<XieHui2GridAdapter.ViewHolder> {

    private Context context;
    /**
     * The list is held by reference, not copied, and both null and empty give no rows.
     */
    List<FindCSubBean.ResultBean.SubcasOrgSmpOrgIdNamesBean> sublist;


    /**
     * The list is not set here, so the adapter shows nothing until a setter is called.
     */
    public XieHui2GridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (sublist != null && sublist.size() > 0)
            return sublist.size();
        return 0;
    }
    /**
     * Replaces the whole list and redraws every row; setOpenList does exactly the same.
     */
    public void setHideList(List<FindCSubBean.ResultBean.SubcasOrgSmpOrgIdNamesBean> sublist) {
        this.sublist = sublist;
        notifyDataSetChanged();
    }
    public void setOpenList(List<FindCSubBean.ResultBean.SubcasOrgSmpOrgIdNamesBean> sublist) {
        this.sublist = sublist;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (sublist != null) {
            // A null name clears the text the recycled holder may already show.
            if (sublist.get(position).getFullname() != null)
                holder.cooperate_name.setText(sublist.get(position).getFullname());
            else
                holder.cooperate_name.setText("");
            //设置虚线是否显示
            if (sublist.size() % 2 == 0) {
                // With an even size the last two positions hide the divider, e.g. size 6 hides it
                // at positions 4 and 5.
                if (position == sublist.size() - 1 || position == sublist.size() - 2) {
                    holder.cooperate_xuxian.setVisibility(View.GONE);
                } else {
                    holder.cooperate_xuxian.setVisibility(View.VISIBLE);
                }
            } else {
                // With an odd size only the last position hides it, e.g. size 5 hides it at
                // position 4.
                if (position == sublist.size() - 1) {
                    holder.cooperate_xuxian.setVisibility(View.GONE);
                } else {
                    holder.cooperate_xuxian.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout's own params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.cooperate_item, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Looks up both views once per inflated row so binding does not search the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView cooperate_name;
        private final View cooperate_xuxian;

        ViewHolder(View view) {
            super(view);
            cooperate_name = (TextView) view.findViewById(R.id.cooperate_name);
            cooperate_xuxian = view.findViewById(R.id.cooperate_xuxian);
        }
    }
}
