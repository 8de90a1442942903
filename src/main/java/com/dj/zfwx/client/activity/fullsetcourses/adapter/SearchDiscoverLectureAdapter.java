/*
 * Shows search discovery entries as single-line text rows, where each row's text depends on the
 * bean's unionType. onCreateViewHolder inflates the caller's layout and caches three views, and
 * onBindViewHolder chooses the label, sets the divider and attaches a click handler. The label is
 * the packName for type 2 and the csName for type 0. Tapping a row passes its displayed text to
 * the registered ItemSearchClick listener, which is read only when the tap happens.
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

public class SearchDiscoverLectureAdapter extends RecyclerView.Adapter<SearchDiscoverLectureAdapter.MyViewHolder> {

    private Context context;
    private List<SearchDiscoverBean.ResultBean.DataBean> lectureDiscoverList;
    private int layoutId;
    ItemSearchClick itemSearchClick;


    /**
     * Holds the caller's list itself rather than a copy; the list has to be non-null because
     * getItemCount reads its size directly.
     */
    public SearchDiscoverLectureAdapter(int layoutId, List<SearchDiscoverBean.ResultBean.DataBean> lectureDiscoverList) {
        this.lectureDiscoverList = lectureDiscoverList;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        return lectureDiscoverList.size();
    }



    public void setItemSearchClickListener(ItemSearchClick itemSearchClick){
        this.itemSearchClick=itemSearchClick;
    }



    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (lectureDiscoverList.size() > 0) {

            SearchDiscoverBean.ResultBean.DataBean dataBean = lectureDiscoverList.get(position);//把字符串添加到每个条目修改
            if (dataBean != null) {
                // Clears the text before the type checks because holders are reused; without this,
                // a row whose unionType is null would keep the previous row's label.
                holder.item_specont_tv.setText("");
                if (dataBean.getUnionType()  != null){
                    // Type 2 shows the pack name and type 0 shows the course name. Any other value
                    // leaves the text empty.
                    if (dataBean.getUnionType()==2){
                        // Inside type 2, a null packName and an empty packName both give empty
                        // text, so only a non-empty name is shown.
                        if (dataBean.getPackName()!= null){
                            if (!dataBean.getPackName().equals("")){
                                holder.item_specont_tv.setText(dataBean.getPackName());
                            }else {
                                holder.item_specont_tv.setText("");
                            }
                        }else {
                            holder.item_specont_tv.setText("");
                        }

                    }else if (dataBean.getUnionType()==0){
                        // Type 0 applies the same rule to csName, so a null or "" name leaves the
                        // row blank.
                        if (dataBean.getCsName()!= null){
                            if (!dataBean.getCsName().equals("")){
                                holder.item_specont_tv.setText(dataBean.getCsName());
                            }else {
                                holder.item_specont_tv.setText("");
                            }
                        }else {
                            holder.item_specont_tv.setText("");
                        }
                    }

                }

                // Even positions show the divider and odd positions hide it with INVISIBLE, so the
                // space stays: with five rows, positions 0, 2 and 4 draw a line.
                if (position % 2 == 0) {
                    holder.itemhistory_line.setVisibility(View.VISIBLE);
                } else {
                    holder.itemhistory_line.setVisibility(View.INVISIBLE);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemSearchClick != null){
                            // The text is read back from the TextView, so the tap is ignored
                            // whenever the label came out empty; for example, a row with unionType
                            // 1 shows nothing and calls nothing.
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
        // attachToRoot is false so the parent's layout params apply while RecyclerView handles the
        // attaching.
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
            // The inflated layout must contain these ids; any missing id leaves its field null.
            item_specont_tv = itemView.findViewById(R.id.item_specont_tv);
            itemhistory_line = itemView.findViewById(R.id.itemhistory_line);
            historyitem_linear = itemView.findViewById(R.id.historyitem_linear);
        }
    }
}
