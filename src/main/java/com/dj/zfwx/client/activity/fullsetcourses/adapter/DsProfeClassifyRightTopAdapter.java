/*
 * Shows SecondEntity names as selectable tabs whose look follows each entity's select flag.
 * Selected tabs get red text and the highlight background, and the others get dark text and the
 * ds_pc_rghttop_normalback background. When the name is null or equals "空", the text is hidden but
 * the row stays in place and can still be tapped. The adapter never changes the flags. A tap only
 * reports its position, so the highlight moves only after the owner updates the flags and the list
 * is bound again. Each bind also prints the selection state and position to standard output.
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
public class DsProfeClassifyRightTopAdapter extends RecyclerView.Adapter<DsProfeClassifyRightTopAdapter.MyViewHolder> {
    private ArrayList<SecondEntity> itemsBeanList;
    private int layoutId;
    /**
     * Assigned in onCreateViewHolder from the parent. onBindViewHolder relies on it for the colour
     * lookups, which happen after a holder has been created.
     */
    private Context context;

    public DsProfeClassifyRightTopAdapter(int layoutId, ArrayList<SecondEntity> itemsBeanList) {
        super();
        this.itemsBeanList = itemsBeanList;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero items, so no bind ever reaches the size() call in
        // onBindViewHolder.
        if (itemsBeanList != null && itemsBeanList.size() > 0) {
            return itemsBeanList.size();
        } else {
            return 0;
        }
    }

    public interface OnDsProfessClassifyItemClick {
        void onDsProfessClassifyItemClick(int position);

    }

    /**
     * Null until a listener is set, and taps are dropped while it is null.
     */
    public OnDsProfessClassifyItemClick onDsProfessClassifyItemClickListener = null;

    public void setOnDsProfessClassifyItemClickListener(OnDsProfessClassifyItemClick onDsProfessClassifyItemClick) {
        this.onDsProfessClassifyItemClickListener = onDsProfessClassifyItemClick;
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

            if (itemsBeanList.get(position) != null) {
                SecondEntity secondEntity = itemsBeanList.get(position);
                if (secondEntity.getSecondName() != null) {
                    // Only this exact literal hides the text. An empty string still counts as
                    // visible and shows nothing.
                    if (!secondEntity.getSecondName().equals("空")) {
                        holder.mypd_text.setVisibility(View.VISIBLE);
                        holder.mypd_text.setText(secondEntity.getSecondName());
                    } else {
                        holder.mypd_text.setVisibility(View.GONE);
                    }
                } else {
                    // Only the TextView is hidden here. The item view keeps its click listener, so
                    // a tap on the empty slot still reports this position.
                    holder.mypd_text.setVisibility(View.GONE);
                }

                // Both branches set the colour and the background, because a reused holder would
                // otherwise keep the style from the entity it showed before.
                if (secondEntity.isSelect()) {
                    // Prints on every bind, including each rebind while scrolling, with the
                    // position of the row being drawn.
                    System.out.println("240202---"+" 222列表适配器选中下标："+position);
                    holder.mypd_text.setTextColor(context.getResources().getColor(R.color.color_e2342f));
                    holder.mypd_text.setBackgroundResource(R.drawable.ds_pc_rghttop_back);
                } else {
                    System.out.println("240202---"+" 222列表适配器meiyou选中下标："+position);
                    holder.mypd_text.setTextColor(context.getResources().getColor(R.color.color_333333));
                    holder.mypd_text.setBackgroundResource(R.drawable.ds_pc_rghttop_normalback);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onDsProfessClassifyItemClickListener != null) {
                            onDsProfessClassifyItemClickListener.onDsProfessClassifyItemClick(position);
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
