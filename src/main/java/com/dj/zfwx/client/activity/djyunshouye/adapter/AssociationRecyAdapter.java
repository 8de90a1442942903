/*
 * Lists associations by full name; each row holds a nested two-column grid of sub-entries that can
 * collapse to eight entries when there are nine or more. The caller supplies data through
 * setActualList, which swaps in the list and refreshes. onBindViewHolder builds a fresh
 * XieHui2GridAdapter for the row, picks the full list or the first eight according to the bean's
 * state, and shows the matching collapse or more icon. The two icon handlers switch the grid
 * between the two lists and write the new state back to the bean, so a rebound row returns in the
 * state the user left it.
 */
package com.dj.zfwx.client.activity.djyunshouye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.bean.FindCSubBean;

import java.util.ArrayList;
import java.util.List;

public class AssociationRecyAdapter extends RecyclerView.Adapter<AssociationRecyAdapter.ViewHolder> {

    /**
     * Null until setActualList is called; until then getItemCount reports zero rows.
     */
    private List<FindCSubBean.ResultBean> mList;
    private Context mContext;
    int totalCount;


    public AssociationRecyAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_association, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Keeps the caller's list reference itself and redraws every row.
     */
    public void setActualList(List<FindCSubBean.ResultBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setTotalCount(int count) {
        this.totalCount = count;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        if(mList!=null && mList.size()>0 && mList.get(position)!=null){
            FindCSubBean.ResultBean resultBean = mList.get(position);
            if(resultBean.getFullname()!=null){
                if(!resultBean.getFullname().equals("")){
                    holder.xh_fullname.setText(resultBean.getFullname());
                }else {
                    holder.xh_fullname.setText("");
                }
            }else {
                holder.xh_fullname.setText("");
            }


            // Raw list types; the entries are handed to the grid adapter unchanged.
            final List subcasList = resultBean.getSubcasOrgSmpOrgIdNames();
            // Filled with the first eight entries only when there are nine or more. Otherwise it
            // stays empty and is never shown.
            final List hideList = new ArrayList();



            // A new grid adapter and layout manager are created on every bind, so nothing from a
            // recycled row's grid carries over.
            final XieHui2GridAdapter gridAdapter = new XieHui2GridAdapter(mContext);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
            holder.mRecy.setLayoutManager(gridLayoutManager);
            holder.mRecy.setAdapter(gridAdapter);

            if(subcasList!=null  && subcasList.size()!=0 ){
                holder.mRecy.setVisibility(View.VISIBLE);
                // Example: 12 entries fill hideList with entries 0 to 7. State 0 shows all 12 with
                // the collapse icon; any other state shows those 8 with the more icon. With
                // exactly 8 entries the else branch shows all 8 and hides both icons.
                if(subcasList.size()>=9){
                    for (int i = 0; i < 8; i++) {
                        hideList.add(subcasList.get(i));
                    }

                    // State 0 means expanded. The click handlers below write 1 when collapsing and
                    // 0 when expanding.
                    if(resultBean.getState()==0){
                        //展开状态

                        //先展开 再设置图标
                        gridAdapter.setOpenList(subcasList);

                        holder.item_xh_shouqi.setVisibility(View.VISIBLE);
                        holder.item_xh_gengduo.setVisibility(View.GONE);
                    }else {
                        //折叠状态

                        //先折叠 再设置图标
                        gridAdapter.setHideList(hideList);
                        holder.item_xh_shouqi.setVisibility(View.GONE);
                        holder.item_xh_gengduo.setVisibility(View.VISIBLE);

                    }
                }else {
                    //数量少于9个 全部展示
                    gridAdapter.setOpenList(subcasList);

                    holder.item_xh_shouqi.setVisibility(View.GONE);
                    holder.item_xh_gengduo.setVisibility(View.GONE);
                }
            }else {
                // No sub-entries: the grid and both icons are hidden.
                holder.mRecy.setVisibility(View.GONE);
                holder.item_xh_shouqi.setVisibility(View.GONE);
                holder.item_xh_gengduo.setVisibility(View.GONE);
            }





            holder.item_xh_shouqi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //收起
                    gridAdapter.setHideList(hideList);

                    holder.item_xh_shouqi.setVisibility(View.GONE);
                    holder.item_xh_gengduo.setVisibility(View.VISIBLE);

                    // Stored on the bean so the next bind of this position restores the collapsed
                    // view. The index is the position captured at bind time.
                    mList.get(position).setState(1);

                }
            });

            holder.item_xh_gengduo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //更多
                    gridAdapter.setOpenList(subcasList);

                    holder.item_xh_shouqi.setVisibility(View.VISIBLE);
                    holder.item_xh_gengduo.setVisibility(View.GONE);
                    mList.get(position).setState(0);

                }
            });

        }

    }

    @Override
    public int getItemCount() {
        if (mList != null && mList.size() > 0) {
            return mList.size();
        } else {
            return 0;
        }

    }


    @Override
    public long getItemId(int position) {
        // Returns the adapter position as the id, so an id follows the position rather than the
        // record.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        //名称
        private final TextView xh_fullname;
        //收起
        private final ImageView item_xh_shouqi;
        //更多
        private final ImageView item_xh_gengduo;
        //二级列表
        private RecyclerView mRecy;


        public ViewHolder(View itemView) {
            super(itemView);
            xh_fullname = (TextView) itemView.findViewById(R.id.xh_fullname);
            item_xh_shouqi = (ImageView) itemView.findViewById(R.id.item_xh_shouqi);
            item_xh_gengduo = (ImageView) itemView.findViewById(R.id.item_xh_gengduo);

            mRecy = (RecyclerView) itemView.findViewById(R.id.item_xh_recy);
        }
    }
}
