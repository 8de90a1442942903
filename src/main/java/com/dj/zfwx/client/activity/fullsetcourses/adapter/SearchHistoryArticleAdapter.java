/*
 * Lists saved search keywords as text rows, each with a delete control shown only in clear mode.
 * The caller supplies the string list and the row layout id. showItemClearHis sets the mode and
 * forces every row to rebind. Each bound row carries two handlers: the delete control passes the
 * row index to HistoryItemClearClick, and a tap on the row passes the keyword to ItemSearchClick.
 * Both listeners are read only when a tap occurs, so they can be set at any point.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;

import java.util.List;

public class SearchHistoryArticleAdapter extends RecyclerView.Adapter<SearchHistoryArticleAdapter.MyViewHolder> {

    private Context context;
    private List<String> searchHisList;
    private int layoutId;
    ItemSearchClick itemSearchClick;
    HistoryItemClearClick historyItemClearClick;
    /**
     * False by default, so no delete controls appear until showItemClearHis(true) turns them on.
     */
    private boolean isItemClearHis = false;

    /**
     * Works on the caller's own list rather than a copy; it must be non-null, and removing an
     * entry is left to the caller, who then notifies the adapter.
     */
    public SearchHistoryArticleAdapter(int layoutId, List<String> searchHisList) {
        this.searchHisList = searchHisList;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        return searchHisList.size();
    }


    public void setHistoryItemClearClickListener(HistoryItemClearClick historyItemClearClick) {
        this.historyItemClearClick = historyItemClearClick;
    }
    public void setItemSearchClickListener(ItemSearchClick itemSearchClick){
        this.itemSearchClick=itemSearchClick;
    }


    /**
     * Calling notifyDataSetChanged is needed so rows already on screen rebind and pick up the new
     * flag.
     */
    public void showItemClearHis(boolean isclear) {
        this.isItemClearHis = isclear;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (searchHisList.size() > 0) {

            String keyword = searchHisList.get(position);//把字符串添加到每个条目修改
            // An empty keyword is still bound here and appears as a blank row.
            if (keyword != null) {
                holder.item_specont_tv.setText(keyword);

                // The divider appears on even positions and is set INVISIBLE on odd ones, keeping
                // the row height; rows 0 and 2 have it, row 1 does not.
                if (position % 2 == 0) {
                    holder.itemhistory_line.setVisibility(View.VISIBLE);
                } else {
                    holder.itemhistory_line.setVisibility(View.INVISIBLE);
                }

                // Hidden with GONE so the control leaves no gap outside clear mode.
                if (isItemClearHis) {
                    holder.itemhisclear_lin.setVisibility(View.VISIBLE);
                } else {
                    holder.itemhisclear_lin.setVisibility(View.GONE);
                }

                // Hands over the index captured at bind time so the listener knows which entry to
                // delete.
                holder.itemhisclear_lin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (historyItemClearClick != null) {
                            //删除某一条数据
                            historyItemClearClick.onHistoryItemClearClick(position);
                        }
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //触发每条目的点击事件上报给外部
                        if (itemSearchClick != null){
                            // Fetches the keyword from the list with the bound index when the tap
                            // happens, not from the displayed text, and forwards it even if empty.
                            itemSearchClick.onItemSearchClick(searchHisList.get(position));
                        }
                    }
                });


            }
        }
    }

    public interface HistoryItemClearClick {
        //删除数据
        void onHistoryItemClearClick(int position);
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
        // With attachToRoot false, the parent's layout params are applied and RecyclerView
        // performs the attach.
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView item_specont_tv;
        private View itemhistory_line;
        private LinearLayout itemhisclear_lin;

        public MyViewHolder(View itemView) {
            super(itemView);
            // All three ids must exist in the layoutId layout; any missing id leaves its field
            // null and binding fails.
            item_specont_tv = itemView.findViewById(R.id.item_specont_tv);
            itemhistory_line = itemView.findViewById(R.id.itemhistory_line);
            itemhisclear_lin = itemView.findViewById(R.id.itemhisclear_lin);
        }
    }
}
