/*
 * Does the same section layout as DsProfeClassifyRightAdapter, but on top of BaseQuickAdapter. The
 * base class inflates layoutId and calls convert for each SecondEntity, so this class has no count
 * or holder code of its own. For each section, convert shows or hides the bold title, then fills a
 * nested three-column DsProfeClassifyRightItemAdapter grid or shows the placeholder view. A
 * section tap reports the holder's layout position, read at the moment of the tap, to the
 * registered listener.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.SecondEntity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ThirdEntity;

import java.util.List;

/**
 * 描述：二级目录的适配器
 */
public class DsProfessClassifyRightAdapter extends BaseQuickAdapter<SecondEntity, BaseViewHolder> {
    /**
     * Holds a reference to the same list that the constructor hands to the base class.
     */
    private List<SecondEntity> itemsBeanList;
    private int layoutId;
    private Context context;

    public DsProfessClassifyRightAdapter(int layoutId, List<SecondEntity> itemsBeanList) {
        super(layoutId, itemsBeanList);
        this.itemsBeanList = itemsBeanList;
        this.layoutId = layoutId;
    }

    public interface OnDsProfessClassifyItemClick {
        void onDsProfessClassifyItemClick(int position);

    }

    /**
     * Null until setOnDsProfessClassifyItemClickListener is called. While it is null, section taps
     * do nothing.
     */
    public OnDsProfessClassifyItemClick onDsProfessClassifyItemClickListener = null;

    public void setOnDsProfessClassifyItemClickListener(OnDsProfessClassifyItemClick onDsProfessClassifyItemClick) {
        this.onDsProfessClassifyItemClickListener = onDsProfessClassifyItemClick;
    }


    @Override
    protected void convert(final BaseViewHolder holder, SecondEntity secondEntity) {



            if (secondEntity != null) {
                // Views are found by id through the base holder's getView rather than through
                // fields of a custom holder class.
                TextView item_title = (TextView) holder.getView(R.id.item_title);
                RecyclerView item_rv = (RecyclerView) holder.getView(R.id.item_rv);
                holder.getView(R.id.custab_view);
                View item_norecy_view = holder.getView(R.id.item_norecy_view);

                if (secondEntity.getSecondName() != null) {
                    // Only the literal "空" hides the title. Other non-null names, including an
                    // empty string, are shown as they are.
                    if (!secondEntity.getSecondName().equals("空")) {
                        item_title.setVisibility(View.VISIBLE);
                        item_title.setText(secondEntity.getSecondName());
                    } else {
                        item_title.setVisibility(View.GONE);
                    }
                } else {
                    item_title.setVisibility(View.GONE);
                }

                // Set on every convert call, so the title is drawn with fake bold on each bind
                // whatever its visibility.
                item_title.getPaint().setFakeBoldText(true);

                //底下的RecyclerView
               List<ThirdEntity> entityList = secondEntity.getThirds();
                // When getThirds() is null, the empty view is shown as for an empty list.
                if (entityList != null) {
                    // Both branches set both views, so a holder recycled from a section with
                    // children does not keep its grid.
                    if (entityList.size() > 0) {
                        item_norecy_view.setVisibility(View.GONE);
                        item_rv.setVisibility(View.VISIBLE);

                        // A new nested adapter and grid manager are made on each convert. For
                        // example, five children lay out as rows of 3 and 2.
                        DsProfeClassifyRightItemAdapter dsProfeClassifyRightItemAdapter=
                                new DsProfeClassifyRightItemAdapter(R.layout.item_dsprofessionalclassifyrightitem,entityList);
                        GridLayoutManager gridLayoutManager=new GridLayoutManager(context,3);
                        item_rv.setLayoutManager(gridLayoutManager);
                        item_rv.setAdapter(dsProfeClassifyRightItemAdapter);

                    } else {
                        item_norecy_view.setVisibility(View.VISIBLE);
                        item_rv.setVisibility(View.GONE);

                    }
                } else {
                    item_norecy_view.setVisibility(View.VISIBLE);
                    item_rv.setVisibility(View.GONE);
                }


                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onDsProfessClassifyItemClickListener != null) {
                            // getLayoutPosition is read when the tap happens, not when convert
                            // ran, so the reported index matches the row's current place in the
                            // layout.
                            onDsProfessClassifyItemClickListener.onDsProfessClassifyItemClick(holder.getLayoutPosition());
                        }
                    }
                });

        }


    }
}
