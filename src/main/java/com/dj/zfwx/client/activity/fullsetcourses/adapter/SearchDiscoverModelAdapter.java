/*
 * Shows search discovery entries as single-line text rows, each row's text taken from the bean's
 * goodsName. The caller supplies the row layout id and the list. onCreateViewHolder inflates the
 * layout and caches its views, and onBindViewHolder writes the name, sets an alternating divider
 * and attaches a click handler. A tap forwards the row's visible text to the listener registered
 * with setItemSearchClickListener. That field is consulted only at tap time, so registering it
 * after binding still works.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.SearchDiscoverBean;

import java.util.List;

public class SearchDiscoverModelAdapter extends RecyclerView.Adapter<SearchDiscoverModelAdapter.MyViewHolder> {

    private Context context;
    private List<SearchDiscoverBean.ResultBean.DataBean> modelDiscoverList;
    private int layoutId;
    ItemSearchClick itemSearchClick;


    /**
     * The adapter works on the caller's list instance, not a copy, so it must be non-null, and
     * edits to it show only after a notify call.
     */
    public SearchDiscoverModelAdapter(int layoutId, List<SearchDiscoverBean.ResultBean.DataBean> modelDiscoverList) {
        this.modelDiscoverList = modelDiscoverList;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        return modelDiscoverList.size();
    }


    public void setItemSearchClickListener(ItemSearchClick itemSearchClick){
        this.itemSearchClick=itemSearchClick;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (modelDiscoverList.size() > 0) {

            SearchDiscoverBean.ResultBean.DataBean dataBean = modelDiscoverList.get(position);//把字符串添加到每个条目修改
            if (dataBean != null) {
                // A null or empty goodsName becomes empty text, which also wipes out whatever a
                // reused holder displayed before.
                if (dataBean.getGoodsName() != null ){
                    if (!dataBean.getGoodsName().equals("")){
                        holder.item_specont_tv.setText(dataBean.getGoodsName());
                    }else {
                        holder.item_specont_tv.setText("");
                    }
                }else {
                    holder.item_specont_tv.setText("");
                }

                // The divider shows on even positions and is hidden with INVISIBLE on odd ones, so
                // row height stays the same; index 0 has a line and index 1 does not.
                if (position % 2 == 0) {
                    holder.itemhistory_line.setVisibility(View.VISIBLE);
                } else {
                    holder.itemhistory_line.setVisibility(View.INVISIBLE);
                }


                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemSearchClick != null){
                            // Reads the keyword from what the row displays, so rows left with
                            // empty text because goodsName was missing never reach the listener.
                            String keyword = holder.item_specont_tv.getText().toString();
                            if (!TextUtils.isEmpty(keyword)) {
                                itemSearchClick.onItemSearchClick(keyword);
                            }
                        }
                    }
                });

            }
        }
    }

    public interface ItemSearchClick{
        void onItemSearchClick(String s);
    }


    /**
     * 创建ViewHolder并返回
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // attachToRoot false gives the view the parent's layout params and leaves the adding to
        // RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView item_specont_tv;
        private View itemhistory_line;
        private LinearLayout historyitem_linear;


        public MyViewHolder(View itemView) {
            super(itemView);
            // All three ids must be present in the layoutId layout; a missing one leaves its field
            // null.
            item_specont_tv = itemView.findViewById(R.id.item_specont_tv);
            itemhistory_line = itemView.findViewById(R.id.itemhistory_line);
            historyitem_linear = itemView.findViewById(R.id.historyitem_linear);


        }
    }
}
