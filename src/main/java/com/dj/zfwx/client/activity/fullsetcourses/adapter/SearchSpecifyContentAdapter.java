/*
 * Shows a list of strings in RecyclerView rows inflated from a layout resource id chosen by the
 * caller. A tapped row's text is reported through the optional SpecifyConClick callback. The
 * adapter keeps the caller's list reference, so later changes to that list show up on the next
 * bind or count.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;

import java.util.List;

public class SearchSpecifyContentAdapter extends RecyclerView.Adapter<SearchSpecifyContentAdapter.MyViewHolder> {
    private List<String> specifyContentList;
    private Context context;
    /**
     * src is the layout resource inflated for every row in onCreateViewHolder.
     */
    private int src;
    SpecifyConClick specifyConClick;

    //搜索具体内容条目
    public SearchSpecifyContentAdapter(int src, List<String> dataList) {
        this.specifyContentList = dataList;
        this.src = src;
    }


    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, because this count reads its size
        // directly.
        return specifyContentList.size();
    }

    public void setSpecifyConClickListener(SpecifyConClick specifyConClick) {
        this.specifyConClick = specifyConClick;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A row whose string is null gets no text and no listener in this binding.
        if (specifyContentList.size() > 0 && specifyContentList.get(position) != null) {
            holder.item_specont_tv.setText(specifyContentList.get(position));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored until a listener is registered through
                    // setSpecifyConClickListener. The text is read from the list at click time,
                    // using the position captured at bind time.
                    if (specifyConClick != null) {
                        specifyConClick.onSpecifyConClick(specifyContentList.get(position));
                    }
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //设置.xml来源文件
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(src, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View item_specont_line;
        private TextView item_specont_tv;

        public MyViewHolder(View view) {
            super(view);
            item_specont_line = view.findViewById(R.id.item_specont_line);

            item_specont_tv = (TextView) view.findViewById(R.id.item_specont_tv);
        }
    }

    public interface SpecifyConClick {
        /**
         * Receives the string of the tapped row.
         */
        void onSpecifyConClick(String name);
    }
}
