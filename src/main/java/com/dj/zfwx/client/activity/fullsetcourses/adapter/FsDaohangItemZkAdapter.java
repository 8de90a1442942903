/*
 * RecyclerView adapter that lists LevelPackListBean entries as packLevel labels and highlights
 * those whose packId matches the one given at construction. Highlighted entries get red text and
 * the ds_pc_rghttop_back background, and all others get dark text and ds_pc_rightitem_back. A tap
 * reports the tapped entry's packId, not its position, to the listener. The Context is taken in
 * onCreateViewHolder and used when binding colors.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetNavigationBean;

import java.util.ArrayList;

public class FsDaohangItemZkAdapter extends RecyclerView.Adapter<FsDaohangItemZkAdapter.MyViewHolder> {
    private int src = 0;//条目布局资源
    /**
     * The id to highlight. It is assigned only in the constructor, so within this class the
     * highlighted entry cannot change after creation.
     */
    private int packId = 0;
    /**
     * Held by reference. A null or empty list gives 0 rows.
     */
    private ArrayList<FullsetNavigationBean.ResultBean.LevelPackListBean> itemsBeanList = null;//数据的集合
    private Context context;
    //监听
    public OnDsProfeClassifyRightTopZkItemClick onDsProfeClassifyRightTopZkItemClick;

    public FsDaohangItemZkAdapter(int src, ArrayList<FullsetNavigationBean.ResultBean.LevelPackListBean> itemsBeanList, int packId) {
        this.itemsBeanList = itemsBeanList;//数据集合
        this.src = src;//资源id（小条目布局）
        this.packId=packId;
    }
//===============1接口==================================================================================
    public interface OnDsProfeClassifyRightTopZkItemClick {
        /**
         * Receives the packId of the tapped entry.
         */
        void OnDsProfeClassifyRightTopZkClick(int packId);
    }

    //===============2自定义viewholder==================================================================================
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mypd_text;//文本


        public MyViewHolder(View view) {
            super(view);
            mypd_text = view.findViewById(R.id.custab_text);


        }

    }


    //===============3-1recycleView常规方法1==================================================================================
    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, so no binding takes place for either.
        return itemsBeanList != null && itemsBeanList.size() > 0 ? itemsBeanList.size() : 0;
    }

    //===============3-3监听==================================================================================
    public void setOnDsProfeClassifyRightTopZkItemClickListener(OnDsProfeClassifyRightTopZkItemClick onDsProfeClassifyRightTopZkItemClick) {
        this.onDsProfeClassifyRightTopZkItemClick = onDsProfeClassifyRightTopZkItemClick;
    }


    //===============3-4重写绑定==================================================================================
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (itemsBeanList.size() > 0) {
            // Writes the whole list via toString to standard output on every bind.
            System.out.println("231110---"+"itemsBeanList="+itemsBeanList.toString());
            // A null entry returns before any view is touched, so a recycled row keeps its earlier
            // state.
            if (itemsBeanList.get(position) ==null) {
                return;
            }
            FullsetNavigationBean.ResultBean.LevelPackListBean damerutingBean = itemsBeanList.get(position);
            // An empty packLevel hides only the label. A null packLevel hides the whole row view
            // as well. Both views are made VISIBLE first, since a recycled view may arrive hidden.
            holder.itemView.setVisibility(View.VISIBLE);
            holder.mypd_text.setVisibility(View.VISIBLE);
            if (damerutingBean.getPackLevel() != null) {
                if (!damerutingBean.getPackLevel().equals("")) {
                    holder.mypd_text.setText(damerutingBean.getPackLevel());
                }else {
                    holder.mypd_text.setVisibility(View.GONE);
                }
            }else {
                holder.itemView.setVisibility(View.GONE);
                holder.mypd_text.setVisibility(View.GONE);
            }
            // Every entry whose id equals packId is highlighted, so duplicates are all
            // highlighted. Both branches set the color and the background, which resets recycled
            // rows.
            if (damerutingBean.getPackId()==packId){
                holder.mypd_text.setTextColor(context.getResources().getColor(R.color.color_e2342f));
                holder.mypd_text.setBackgroundResource(R.drawable.ds_pc_rghttop_back);
            }else {
                holder.mypd_text.setTextColor(context.getResources().getColor(R.color.color_333333));
                holder.mypd_text.setBackgroundResource(R.drawable.ds_pc_rightitem_back);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDsProfeClassifyRightTopZkItemClick != null) {
                        // The entry is read from the list at tap time using the position captured
                        // at bind time, so the id comes from whatever is at that index when the
                        // tap happens.
                        onDsProfeClassifyRightTopZkItemClick.OnDsProfeClassifyRightTopZkClick(itemsBeanList.get(position).getPackId());
                    }
                }
            });


        }
    }

    //===============3-6创建ViewHolder==================================================================================

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The Context saved here is the one onBindViewHolder uses for colors.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(src, parent, false);
        return new MyViewHolder(view);
    }


}
