/*
 * Shows search discovery entries as single-line text rows, each row's text taken from the bean's
 * csName. The caller supplies the row layout id and the list. onCreateViewHolder inflates that
 * layout and caches its text and divider views, and onBindViewHolder fills the text, sets the
 * divider and attaches a click handler. A tap hands the row's displayed text to the listener
 * registered through setItemSearchClickListener. The listener field is read only when a tap
 * happens, so it can be set before or after rows are bound.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.SearchDiscoverBean;

import java.util.List;

public class SearchDiscoverArticleAdapter extends RecyclerView.Adapter<SearchDiscoverArticleAdapter.MyViewHolder> {

    private Context context;
    private List<SearchDiscoverBean.ResultBean.DataBean> articleDiscoverList;
    private int layoutId;
    ItemSearchClick itemSearchClick;


    /**
     * Keeps a reference to the caller's list rather than a copy, so the list must be non-null, and
     * later changes to it appear after a notify call.
     */
    public SearchDiscoverArticleAdapter(int layoutId, List<SearchDiscoverBean.ResultBean.DataBean> articleDiscoverList) {
        this.articleDiscoverList = articleDiscoverList;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        return articleDiscoverList.size();
    }



    public void setItemSearchClickListener(ItemSearchClick itemSearchClick){
        this.itemSearchClick=itemSearchClick;
    }



    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (articleDiscoverList.size() > 0) {

            SearchDiscoverBean.ResultBean.DataBean dataBean = articleDiscoverList.get(position);//把字符串添加到每个条目修改
            if (dataBean != null) {
                // A null csName and an empty csName both end as empty text, which also clears any
                // text left on a reused holder.
                if (dataBean.getCsName()!= null){
                    if (!dataBean.getCsName().equals("")){
                        holder.item_specont_tv.setText(dataBean.getCsName());
                    }else {
                        holder.item_specont_tv.setText("");
                    }
                }else {
                    holder.item_specont_tv.setText("");
                }

                // Even positions show the divider and odd ones hide it with INVISIBLE, which keeps
                // its space in the layout; positions 0, 2 and 4 get a line, 1 and 3 do not.
                if (position % 2 == 0) {
                    holder.itemhistory_line.setVisibility(View.VISIBLE);
                } else {
                    holder.itemhistory_line.setVisibility(View.INVISIBLE);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemSearchClick != null){
                            // The keyword is read back from the TextView, not from the bean, so a
                            // row whose csName was null or "" shows empty text and a tap on it is
                            // ignored.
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
        // Passing attachToRoot false applies the parent's layout params while leaving the
        // attaching to RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView item_specont_tv;
        private View itemhistory_line;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in the layout given as layoutId, otherwise the lookup returns
            // null and binding fails on that view.
            item_specont_tv = itemView.findViewById(R.id.item_specont_tv);
            itemhistory_line = itemView.findViewById(R.id.itemhistory_line);
        }
    }
}
