/*
 * Binds a list of DsFilterBean entries into rows. Each row has one TextView that shows the item
 * name and switches between a highlighted and a plain style according to the bean's select flag.
 * The adapter never changes a selection itself. A tap only passes the row position to the listener
 * set through setOnFilterAnDbTextClickListener, so the highlight moves only after the owner
 * updates the beans and the list is bound again. The colours come from a context that is captured
 * when the first view holder is created, before any row is bound.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.DsFilterBean;

import java.util.ArrayList;

public class DsFilterAnDbItemAdapter extends RecyclerView.Adapter<DsFilterAnDbItemAdapter.MyViewHolder> {
    private ViewGroup viewGroup;
    private ArrayList<DsFilterBean> itemsBeanList;
    private int layoutId;
    /**
     * Filled from the parent in onCreateViewHolder. RecyclerView creates a holder before it binds
     * one, so this is set by the time onBindViewHolder reads colours through it.
     */
    private Context context;

    public DsFilterAnDbItemAdapter(int layoutId, ArrayList<DsFilterBean> itemsBeanList) {
        super();
        this.itemsBeanList = itemsBeanList;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. With a count of zero RecyclerView binds no rows, so
        // onBindViewHolder can call size() on the list without a null check.
        if (itemsBeanList != null && itemsBeanList.size() > 0) {
            return itemsBeanList.size();
        } else {
            return 0;
        }
    }

    public interface OnFilterAnDbTextClick {
        void onFilterAnDbTextClick(int position);

    }

    /**
     * Stays null until a listener is registered, and taps are ignored while it is null.
     */
    public OnFilterAnDbTextClick onFilterAnDbTextClick = null;

    public void setOnFilterAnDbTextClickListener(OnFilterAnDbTextClick onFilterAnDbTextClick) {
        this.onFilterAnDbTextClick = onFilterAnDbTextClick;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mypd_text;

        public MyViewHolder(View itemView) {
            super(itemView);
            mypd_text = (TextView) itemView.findViewById(R.id.item_anls_text);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (itemsBeanList.size() > 0) {

            if (itemsBeanList.get(position)!=null){
                DsFilterBean secondEntity=itemsBeanList.get(position);
                // A null name and an empty name both give an empty text, so a recycled row never
                // keeps the previous entry's name.
                if (secondEntity.getItemName()!=null){
                    if (!secondEntity.getItemName().equals("")) {
                        holder.mypd_text.setText(secondEntity.getItemName());
                    } else {
                        holder.mypd_text.setText("");
                    }
                }else{
                    holder.mypd_text.setText("");
                }

                // Both branches set the text colour and the background. Holders are reused, so
                // without the reset a row once shown as selected would keep the red style after
                // being rebound to an unselected bean.
                if (secondEntity.isSelect()){
                    holder.mypd_text.setTextColor(context.getResources().getColor(R.color.color_e2342f));
                    holder.mypd_text.setBackgroundResource(R.drawable.ds_pc_rghttop_back);
                }else{
                    holder.mypd_text.setTextColor(context.getResources().getColor(R.color.color_333333));
                    holder.mypd_text.setBackgroundResource(R.drawable.ds_pc_rightitem_back);
                }



                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onFilterAnDbTextClick != null) {
                            // Reports the position captured when this row was bound, and the
                            // listener decides which beans to mark as selected.
                            onFilterAnDbTextClick.onFilterAnDbTextClick(position);
                        }
                    }
                });

            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.viewGroup=parent;
        context = parent.getContext();
        View root = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new MyViewHolder(root);
    }


}
