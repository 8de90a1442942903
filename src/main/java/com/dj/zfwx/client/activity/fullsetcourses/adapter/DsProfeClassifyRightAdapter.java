/*
 * Lays out one section per SecondEntity: a bold title, and below it either a nested three-column
 * grid of its ThirdEntity children, driven by DsProfeClassifyRightItemAdapter, or a placeholder
 * view when there are no children. The title is hidden when the name is null or equals the literal
 * "空", so such a section shows only its grid or placeholder. Tapping a section row reports its
 * position to the registered listener. Taps on grid cells are handled by the nested adapter, which
 * opens the course detail screen or the login screen. A spacer view appears only under the final
 * section.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.SecondEntity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ThirdEntity;

import java.util.List;

/**
 * 描述：二级目录的适配器
 */
public class DsProfeClassifyRightAdapter extends RecyclerView.Adapter<DsProfeClassifyRightAdapter.MyViewHolder> {
    private List<SecondEntity> itemsBeanList;
    private int layoutId;
    /**
     * Set in onCreateViewHolder and passed to each nested GridLayoutManager in onBindViewHolder.
     * It is available there because RecyclerView creates a holder before binding it.
     */
    private Context context;

    public DsProfeClassifyRightAdapter(int layoutId, List<SecondEntity> itemsBeanList) {
        super();
        this.itemsBeanList = itemsBeanList;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        // A null list gives a count of zero, so no row is bound and onBindViewHolder never reads a
        // null list.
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
     * Null until setOnDsProfessClassifyItemClickListener is called, and a tap with no listener
     * does nothing.
     */
    public DsProfeClassifyRightAdapter.OnDsProfessClassifyItemClick onDsProfessClassifyItemClickListener = null;

    public void setOnDsProfessClassifyItemClickListener(DsProfeClassifyRightAdapter.OnDsProfessClassifyItemClick onDsProfessClassifyItemClick) {
        this.onDsProfessClassifyItemClickListener = onDsProfessClassifyItemClick;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mypd_text;
        private RecyclerView item_rv;
        private View custab_view;
        private View item_norecy_view;


        public MyViewHolder(View itemView) {
            super(itemView);
            mypd_text = (TextView) itemView.findViewById(R.id.item_title);
            item_rv = (RecyclerView) itemView.findViewById(R.id.item_rv);
            custab_view = itemView.findViewById(R.id.custab_view);
            item_norecy_view = itemView.findViewById(R.id.item_norecy_view);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (itemsBeanList.size() > 0) {

            if (itemsBeanList.get(position) != null) {
                SecondEntity secondEntity = itemsBeanList.get(position);
                if (secondEntity.getSecondName() != null) {
                    // Only this exact literal hides the title. Any other string, including an
                    // empty one, makes the title visible with that text.
                    if (!secondEntity.getSecondName().equals("空")) {
                        holder.mypd_text.setVisibility(View.VISIBLE);
                        holder.mypd_text.setText(secondEntity.getSecondName());
                    } else {
                        holder.mypd_text.setVisibility(View.GONE);
                    }
                } else {
                    holder.mypd_text.setVisibility(View.GONE);
                }

                // Applied on every bind, whether or not the title is visible. Fake bold draws
                // heavier strokes with the current typeface, so no bold font file is needed.
                holder.mypd_text.getPaint().setFakeBoldText(true);

                //底下的RecyclerView
                List<ThirdEntity> entityList = secondEntity.getThirds();
                // When getThirds() is null, the entry is shown like one with no children.
                if (entityList != null) {
                    // Both branches set the visibility of the grid and of the placeholder. Without
                    // this, a recycled holder that showed a grid would keep it for a section with
                    // no children.
                    if (entityList.size() > 0) {
                        holder.item_norecy_view.setVisibility(View.GONE);
                        holder.item_rv.setVisibility(View.VISIBLE);

                        // A new nested adapter and layout manager are built on every bind, so the
                        // grid always shows the entity now bound. For example, seven children fill
                        // rows of 3, 3 and 1.
                        DsProfeClassifyRightItemAdapter dsProfeClassifyRightItemAdapter =
                                new DsProfeClassifyRightItemAdapter(R.layout.item_dsprofessionalclassifyrightitem, entityList);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                        holder.item_rv.setLayoutManager(gridLayoutManager);
                        holder.item_rv.setAdapter(dsProfeClassifyRightItemAdapter);

                    } else {
                        holder.item_norecy_view.setVisibility(View.VISIBLE);
                        holder.item_rv.setVisibility(View.GONE);

                    }
                } else {
                    holder.item_norecy_view.setVisibility(View.VISIBLE);
                    holder.item_rv.setVisibility(View.GONE);
                }


                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onDsProfessClassifyItemClickListener != null) {
                            onDsProfessClassifyItemClickListener.onDsProfessClassifyItemClick(position);
                        }
                    }
                });

                // Only the last index shows the spacer. With four sections, position 3 shows it
                // and positions 0 to 2 hide it. The else branch also resets recycled holders that
                // once sat at the end.
                if (position == itemsBeanList.size() - 1) {
                    holder.custab_view.setVisibility(View.VISIBLE);
                } else {
                    holder.custab_view.setVisibility(View.GONE);
                }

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
