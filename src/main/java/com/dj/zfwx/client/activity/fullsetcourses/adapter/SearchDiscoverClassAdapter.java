/*
 * Shows search discovery entries as single-line text rows, each row's text taken from the bean's
 * activityName. The caller passes in the row layout id and the data list. onCreateViewHolder
 * inflates the layout and caches its text and divider views, and onBindViewHolder writes the text,
 * sets the divider and installs a click handler. Tapping a row hands its displayed text to the
 * ItemSearchClick listener. That listener is looked up only when the tap occurs, so it may be
 * registered at any time.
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

public class SearchDiscoverClassAdapter extends RecyclerView.Adapter<SearchDiscoverClassAdapter.MyViewHolder> {

    private Context context;
    private List<SearchDiscoverBean.ResultBean.DataBean> classDiscoverList;
    private int layoutId;
    ItemSearchClick itemSearchClick;


    /**
     * Stores the caller's list by reference, not as a copy; it must not be null, because
     * getItemCount calls size on it directly.
     */
    public SearchDiscoverClassAdapter(int layoutId, List<SearchDiscoverBean.ResultBean.DataBean> classDiscoverList) {
        this.classDiscoverList = classDiscoverList;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        return classDiscoverList.size();
    }



    public void setItemSearchClickListener(ItemSearchClick itemSearchClick){
        this.itemSearchClick=itemSearchClick;
    }



    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (classDiscoverList.size() > 0) {

            SearchDiscoverBean.ResultBean.DataBean dataBean = classDiscoverList.get(position);//把字符串添加到每个条目修改
            if (dataBean != null) {
                // A null or empty activityName both produce empty text, so a recycled holder never
                // keeps the previous row's name.
                if (dataBean.getActivityName()!= null){
                    if (!dataBean.getActivityName().equals("")){
                        holder.item_specont_tv.setText(dataBean.getActivityName());
                    }else {
                        holder.item_specont_tv.setText("");
                    }
                }else {
                    holder.item_specont_tv.setText("");
                }

                // Alternates the divider by index: even positions such as 0 and 2 show it, and odd
                // positions such as 1 and 3 hide it with INVISIBLE, so the row keeps the same
                // height.
                if (position % 2 == 0) {
                    holder.itemhistory_line.setVisibility(View.VISIBLE);
                } else {
                    holder.itemhistory_line.setVisibility(View.INVISIBLE);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemSearchClick != null){
                            // Uses the text currently shown rather than the bean, so rows that
                            // ended up with empty text fire no callback.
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
        // Inflating with attachToRoot false lets the parent supply layout params while
        // RecyclerView adds the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView item_specont_tv;
        private View itemhistory_line;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The layout given as layoutId must define both ids, or these fields stay null and
            // binding throws.
            item_specont_tv = itemView.findViewById(R.id.item_specont_tv);
            itemhistory_line = itemView.findViewById(R.id.itemhistory_line);
        }
    }
}
