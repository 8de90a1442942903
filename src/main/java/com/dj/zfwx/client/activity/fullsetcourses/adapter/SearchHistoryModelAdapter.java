/*
 * Renders search-history strings as RecyclerView rows built from the layout id the caller
 * supplies. Because the adapter stores the caller's list itself, edits to that list appear after
 * the caller notifies the adapter. Two callbacks, both optional, carry taps. The row position goes
 * out when the clear control is pressed, and the row text goes out when the row is pressed.
 * Calling showItemClearHis shows or hides the clear control on every row and refreshes them all.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;

import java.util.List;

public class SearchHistoryModelAdapter extends RecyclerView.Adapter<SearchHistoryModelAdapter.MyViewHolder>{

    private List<String> searchHisList;
    private Context context;
    /**
     * Row layout id; the inflated view must contain the ids MyViewHolder finds, since missing ones
     * come back null.
     */
    private int src;
    /**
     * Defaults to false, so the clear control stays hidden until showItemClearHis(true).
     */
    private boolean isItemClearHis=false;
    HistoryItemClearClick historyItemClearClick;
    ItemSearchClick itemSearchClick;

    public SearchHistoryModelAdapter(int src, List<String> searchHisList){
        this.searchHisList =searchHisList;
        this.src=src;

    }
    @Override
    public int getItemCount() {
        return searchHisList.size();
    }
    public void setHistoryItemClearClickListener(HistoryItemClearClick historyItemClearClick){
        this.historyItemClearClick = historyItemClearClick;
    }

    public void setItemSearchClickListener(ItemSearchClick itemSearchClick){
        this.itemSearchClick = itemSearchClick;
    }

    /**
     * The flag is read only during binding, so every row is rebound for the new setting to show.
     */
    public void showItemClearHis(boolean isItemClearHis){
        this.isItemClearHis = isItemClearHis;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHistoryModelAdapter.MyViewHolder holder, final int position) {
        // A null entry binds nothing, so the reused row keeps what it showed before.
        if (searchHisList.size()>0 && searchHisList.get(position) != null){
            holder.item_specont_tv.setText(searchHisList.get(position));

            // Even positions get a visible divider and odd ones an INVISIBLE one that keeps its
            // space, e.g. row 1 and row 3 hide it.
            if (position%2 == 0){
                holder.itemhistory_line.setVisibility(View.VISIBLE);
            }else {
                holder.itemhistory_line.setVisibility(View.INVISIBLE);
            }

            if (isItemClearHis){
                holder.itemhisclear_lin.setVisibility(View.VISIBLE);
            }else {
                holder.itemhisclear_lin.setVisibility(View.GONE);
            }

            // Setting listeners on every bind keeps a recycled holder tied to the row it now
            // shows; the listener field is checked at click time, so a listener set after binding
            // still fires.
            holder.itemhisclear_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (historyItemClearClick != null){
                        historyItemClearClick.onHistoryItemClearClick(position);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemSearchClick != null){
                        itemSearchClick.onItemSearchClick(searchHisList.get(position));
                    }
                }
            });

        }
    }

    @NonNull
    @Override
    public SearchHistoryModelAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(src, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView item_specont_tv;
        private View itemhistory_line;
        private LinearLayout historyitem_linear;
        private LinearLayout itemhisclear_lin;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            item_specont_tv = itemView.findViewById(R.id.item_specont_tv);
            itemhistory_line = itemView.findViewById(R.id.itemhistory_line);
            historyitem_linear = itemView.findViewById(R.id.historyitem_linear);
            itemhisclear_lin = itemView.findViewById(R.id.itemhisclear_lin);
        }
    }
    public interface HistoryItemClearClick{
        void onHistoryItemClearClick(int position);
    }
    public interface ItemSearchClick{
        void onItemSearchClick(String searchKey);
    }
}
