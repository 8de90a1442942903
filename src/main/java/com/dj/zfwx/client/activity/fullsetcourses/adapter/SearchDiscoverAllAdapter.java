/*
 * Turns a list of search result beans into rows that each show one text, choosing the field by the
 * item's unionType, and reports a tap on a row as the text that row shows. The row layout id
 * arrives as src and is inflated in onCreateViewHolder. getItemCount and onBindViewHolder call
 * size() on the list directly, so it must not be null. Taps go to the ItemSearchClick set through
 * setItemSearchClickListener, which is checked when the tap happens.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.text.Html;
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

//综合搜索自适应器
public class SearchDiscoverAllAdapter extends RecyclerView.Adapter<SearchDiscoverAllAdapter.MyViewHolder> {
    private List<SearchDiscoverBean.ResultBean.DataBean> allDiscoverList;
    private int src;

    /**
     * Keeps the list by reference; the same layout id is used for every row.
     */
    public SearchDiscoverAllAdapter(int src, List<SearchDiscoverBean.ResultBean.DataBean> allDiscoverList) {

        this.allDiscoverList = allDiscoverList;
        this.src = src;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated without attaching to parent, letting RecyclerView add the row itself.
        View view = inflater.inflate(src, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * 填充布局
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // With an empty list RecyclerView asks for no rows, and this test also keeps get(position)
        // from running on one.
        if (allDiscoverList.size() > 0) {
            SearchDiscoverBean.ResultBean.DataBean dataBean = allDiscoverList.get(position);
            if (dataBean != null) {
                // Checking for null first keeps the comparisons below from unboxing a null
                // Integer. A null or unlisted type leaves the text empty.
                holder.item_specont_tv.setText("");
                if (dataBean.getUnionType() != null) {
                    // unionType picks the field: 0 and 1 both show csName, 2 shows packName parsed
                    // as HTML, 3 shows activityName and 4 shows goodsName. For example, unionType
                    // 3 with activityName "X" shows "X".
                    if (dataBean.getUnionType() == 0) {//课程分类
                        if (dataBean.getCsName() != null) {
                            if (!dataBean.getCsName().equals("")) {
                                holder.item_specont_tv.setText(dataBean.getCsName());
                            } else {
                                holder.item_specont_tv.setText("");
                            }
                        } else {
                            holder.item_specont_tv.setText("");
                        }
                    } else if (dataBean.getUnionType() == 1) {//项目分类
                        if (dataBean.getCsName() != null) {
                            if (!dataBean.getCsName().equals("")) {
                                holder.item_specont_tv.setText(dataBean.getCsName());
                            } else {
                                holder.item_specont_tv.setText("");
                            }
                        } else {
                            holder.item_specont_tv.setText("");
                        }
                    } else if (dataBean.getUnionType() == 2) {//学科套餐
                        if (dataBean.getPackName() != null) {
                            if (!dataBean.getPackName().equals("")) {
                                // Only this type goes through Html.fromHtml, so markup in a
                                // package name is rendered rather than shown as tags.
                                holder.item_specont_tv.setText(Html.fromHtml(dataBean.getPackName()));
                            } else {
                                holder.item_specont_tv.setText("");
                            }
                        } else {
                            holder.item_specont_tv.setText("");
                        }
                    } else if (dataBean.getUnionType() == 3) {//促销活动
                        if (dataBean.getActivityName() != null) {
                            if (!dataBean.getActivityName().equals("")) {
                                holder.item_specont_tv.setText(dataBean.getActivityName());
                            } else {
                                holder.item_specont_tv.setText("");
                            }
                        } else {
                            holder.item_specont_tv.setText("");
                        }
                    } else if (dataBean.getUnionType() == 4) {//课程
                        if (dataBean.getGoodsName() != null) {
                            if (!dataBean.getGoodsName().equals("")) {
                                holder.item_specont_tv.setText(dataBean.getGoodsName());
                            } else {
                                holder.item_specont_tv.setText("");
                            }
                        } else {
                            holder.item_specont_tv.setText("");
                        }
                    }
                }
                // Even positions (0, 2, 4) show itemhistory_line and odd ones hide it with
                // INVISIBLE, keeping its space; both cases are set because views are recycled.
                if (position % 2 == 0) {
                    holder.itemhistory_line.setVisibility(View.VISIBLE);
                } else {
                    holder.itemhistory_line.setVisibility(View.INVISIBLE);
                }

                // A new listener is set on every bind, so a recycled view reports the row it
                // currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemSearchClick != null) {
                            // The text is read from the view at tap time, so the callback gets
                            // exactly what is shown, with type 2 markup already reduced to plain
                            // text. An empty text, as with a null or unlisted type, sends nothing.
                            String s = holder.item_specont_tv.getText().toString();
                            if (!TextUtils.isEmpty(s)){
                                itemSearchClick.onItemSearchClick(s);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {

        // Row count is the list size, read on every call, so it reflects changes to the list once
        // the adapter is notified.
        return allDiscoverList.size();

    }

    /**
     * content is the row's shown text and is never empty when the callback runs.
     */
    public interface ItemSearchClick {
        void onItemSearchClick(String content);
    }

    /**
     * Package-private and possibly null; each tap checks it before calling.
     */
    ItemSearchClick itemSearchClick;

    public void setItemSearchClickListener(ItemSearchClick itemSearchClick) {
        this.itemSearchClick = itemSearchClick;
    }

    /**
     * Finds the text and divider views once per row view; the ids must exist in the layout given
     * as src, or binding fails when it uses them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView item_specont_tv;
        private View itemhistory_line;
        private LinearLayout historyitem_linear;

        public MyViewHolder(View itemView) {
            super(itemView);

            item_specont_tv = itemView.findViewById(R.id.item_specont_tv);
            itemhistory_line=itemView.findViewById(R.id.itemhistory_line);
            historyitem_linear=itemView.findViewById(R.id.historyitem_linear);


        }
    }
}
