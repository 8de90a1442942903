/*
 * Lists contract template search results as text rows, shows each row's divider only at even
 * positions, and opens ContractDtailActivity with the tapped item's goods id. The Context is
 * captured when holders are created and used later to start the activity.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ModelSearchBean;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;

import java.util.List;

public class SearchOftenModelAdapter extends RecyclerView.Adapter<SearchOftenModelAdapter.MyViewHolder> {

    /**
     * Kept by reference; getItemCount reads its size directly.
     */
    private List<ModelSearchBean.ResultBean.DataBean> searchHisList;
    /**
     * Layout resource id inflated for each row.
     */
    private int src;
    /**
     * Null until onCreateViewHolder stores the parent's context.
     */
    private Context context;


    public SearchOftenModelAdapter(int mainlecsearch, List<ModelSearchBean.ResultBean.DataBean> resultlist) {
        super();
        this.searchHisList = resultlist;
        this.src = mainlecsearch;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private View itemhistory_line;
        private TextView item_specont_tv;

        public MyViewHolder(View view) {
            super(view);
            item_specont_tv = view.findViewById(R.id.item_specont_tv);
            itemhistory_line = view.findViewById(R.id.itemhistory_line);
        }
    }


    @Override
    public int getItemCount() {
        return searchHisList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int index) {

        if (searchHisList.size() > 0) {
            final ModelSearchBean.ResultBean.DataBean s = searchHisList.get(index);
            if (s != null) {
                // A null or empty goods name clears the text so recycled rows don't show stale
                // names; other names are rendered as HTML.
                if (s.getGoodsName() != null) {
                    if (!s.getGoodsName().equals("")) {
                        holder.item_specont_tv.setText(Html.fromHtml(s.getGoodsName()));
                    } else {
                        holder.item_specont_tv.setText("");
                    }
                } else {
                    holder.item_specont_tv.setText("");
                }
                // Positions 0, 2, 4 show the divider, and 1, 3, 5 hide it. INVISIBLE keeps the
                // divider's space, so rows keep the same height.
                if (index % 2 == 0) {
                    holder.itemhistory_line.setVisibility(View.VISIBLE);
                } else {
                    holder.itemhistory_line.setVisibility(View.INVISIBLE);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (s.getGoodsId() != null) {
                            //跳转到合同模板详情界面
                            Intent intent = new Intent(context, ContractDtailActivity.class);
                            // Long.valueOf parses the id string and throws NumberFormatException
                            // if it isn't numeric; the extra is a long under "goodsid".
                            intent.putExtra("goodsid", Long.valueOf(s.getGoodsId()));
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Stored so the click listener can start the activity.
        context = viewGroup.getContext();
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(src, viewGroup, false);
        //初始化view
        return new MyViewHolder(inflate);
    }
}
