/*
 * Shows SecondEntity names as selectable tabs styled by each entity's select flag, using the
 * ds_pc_rghttop_back highlight or the plain ds_pc_rightitem_back background. A name that is null
 * or equals "空" hides the whole item view, not only its text, so that entry does not show up as a
 * tab. Hidden entries still count in getItemCount and keep their indexes, so positions passed to
 * the tap listener match indexes in the full list. Selection is changed only by the owner, which
 * must update the flags and bind the list again. Each bind prints the whole list and the
 * visibility decision to standard output.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.SecondEntity;

import java.util.ArrayList;

/**
 * 描述：二级目录的适配器
 */
public class DsProfeClassifyRightTopZkAdapter extends RecyclerView.Adapter<DsProfeClassifyRightTopZkAdapter.MyViewHolder> {
    private ArrayList<SecondEntity> itemsBeanList;
    private int layoutId;
    /**
     * Captured in onCreateViewHolder and used in onBindViewHolder for colour lookups, which run
     * only after a holder exists.
     */
    private Context context;

    public DsProfeClassifyRightTopZkAdapter(int layoutId, ArrayList<SecondEntity> itemsBeanList) {
        super();
        this.itemsBeanList = itemsBeanList;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, which keeps onBindViewHolder from ever reading a null
        // list.
        if (itemsBeanList != null && itemsBeanList.size() > 0) {
            return itemsBeanList.size();
        } else {
            return 0;
        }
    }

    public interface OnDsProfeClassifyRightTopZkItemClick {
        void OnDsProfeClassifyRightTopZkClick(int position);

    }

    /**
     * Null until registered through the setter, and taps are ignored while it is null.
     */
    public OnDsProfeClassifyRightTopZkItemClick onDsProfeClassifyRightTopZkItemClick = null;

    public void setOnDsProfeClassifyRightTopZkItemClickListener(OnDsProfeClassifyRightTopZkItemClick onDsProfeClassifyRightTopZkItemClick) {
        this.onDsProfeClassifyRightTopZkItemClick = onDsProfeClassifyRightTopZkItemClick;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mypd_text;

        public MyViewHolder(View itemView) {
            super(itemView);
            mypd_text = (TextView) itemView.findViewById(R.id.custab_text);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (itemsBeanList.size() > 0) {
            // Prints the whole list on every bind, so the output grows with both the list size and
            // the number of binds.
            System.out.println("231110---itemsBeanList= "+ itemsBeanList.toString());
            if (itemsBeanList.get(position) != null) {
                SecondEntity secondEntity = itemsBeanList.get(position);
                if (secondEntity.getSecondName() != null) {
                    if (!secondEntity.getSecondName().equals("空")) {
                        System.out.println("231110---itemsBeanList  不是空= "+position);
                        // The item view is made visible again in this branch. A holder last bound
                        // to a hidden entry would otherwise stay hidden when it is reused for a
                        // named one.
                        holder.itemView.setVisibility(View.VISIBLE);
                        holder.mypd_text.setVisibility(View.VISIBLE);
                        holder.mypd_text.setText(secondEntity.getSecondName());
                    } else {
                        System.out.println("231110---itemsBeanList  是空= "+position);
                        holder.mypd_text.setVisibility(View.GONE);
                        // Both the text and the item view are set to GONE, so the hidden entry
                        // shows no text, background or highlight.
                        holder.itemView.setVisibility(View.GONE);
                    }
                } else {
                    holder.itemView.setVisibility(View.GONE);
                    holder.mypd_text.setVisibility(View.GONE);
                }

                // Styling runs even for hidden rows, so a recycled holder always carries the
                // colours that match the entity it now shows.
                if (secondEntity.isSelect()) {

                    holder.mypd_text.setTextColor(context.getResources().getColor(R.color.color_e2342f));
                    holder.mypd_text.setBackgroundResource(R.drawable.ds_pc_rghttop_back);
                } else {

                    holder.mypd_text.setTextColor(context.getResources().getColor(R.color.color_333333));
                    holder.mypd_text.setBackgroundResource(R.drawable.ds_pc_rightitem_back);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onDsProfeClassifyRightTopZkItemClick != null) {
                            // The position is the index in the full list, counting any hidden
                            // entries before it. For example, with entries [A, "空", B], a tap on B
                            // reports 2.
                            onDsProfeClassifyRightTopZkItemClick.OnDsProfeClassifyRightTopZkClick(position);
                        }
                    }
                });

            }
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View root = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new MyViewHolder(root);
    }


}
