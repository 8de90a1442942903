/*
 * Binds the article items of one result group into the vertical list nested inside a row of the
 * combined results screen. Each item row gets a bold title, a teacher portrait, the author, a
 * teacher description, a time and three counters. Missing or blank text is cleared, and missing
 * counters show "0". A tap on an item reports only its index within this inner list through
 * AllLecItemClick, which the outer adapter sets and pairs with its own row index.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.AutoMutliSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.TitleIconUtil;
import com.dj.zfwx.client.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 全部的文章
 */
public class SearchResultAllOptimizeArticleAdapter extends RecyclerView.Adapter<SearchResultAllOptimizeArticleAdapter.ViewHolder> {
    private Context context;
    /**
     * Items of one group, stored by reference. A null list counts as empty.
     */
    private List<AutoMutliSearchBean.ResultBean.DataBean.DataItemBean> itemList;
    private int totalCount;

    public SearchResultAllOptimizeArticleAdapter(Context context, List<AutoMutliSearchBean.ResultBean.DataBean.DataItemBean> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getItemCount() {
        // A null list gives a count of 0, so onBindViewHolder never runs for it.
        return itemList == null ? 0 : itemList.size();
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultAllOptimizeArticleAdapter.ViewHolder holder, final int position) {
        // The emptiness check always passes whenever a row is bound, because getItemCount returns
        // 0 for an empty list.
        if (itemList != null && itemList.size() > 0) {
            AutoMutliSearchBean.ResultBean.DataBean.DataItemBean dataItemBean = itemList.get(position);
            if (dataItemBean != null) {
                holder.item_title.getPaint().setFakeBoldText(true);
                // A null name and an empty name both set the title to "", so a recycled row never
                // keeps the previous item's title.
                if (dataItemBean.getCsName() != null) {
                    if (!dataItemBean.getCsName().equals("")) {
                        if (dataItemBean.getPayType() != null) {
                            // The title is TitleIconUtil.str followed by csName, parsed as HTML
                            // and then passed to titleArticleIcon with payType. When payType is
                            // null the name is shown undecorated.
                            String title = TitleIconUtil.str + dataItemBean.getCsName();
                            holder.item_title.setText(TitleIconUtil.titleArticleIcon(context, Html.fromHtml(title), dataItemBean.getPayType()));
                        } else {
                            holder.item_title.setText(Html.fromHtml(dataItemBean.getCsName()));
                        }
                    } else {
                        holder.item_title.setText("");
                    }
                } else {
                    holder.item_title.setText("");
                }
                // A non-empty URL is loaded with the default portrait as both the placeholder and
                // the error image.
                if (dataItemBean.getTchImg() != null && !dataItemBean.getTchImg().equals("")) {
                    Picasso.with(context).load(dataItemBean.getTchImg()).placeholder(R.drawable.setting_portrait).error(R.drawable.setting_portrait).into(holder.item_img);
                } else {
                    // Cancelling first stops a load started when this view showed an earlier item
                    // from landing after the default image is set.
                    Picasso.with(context).cancelRequest(holder.item_img);
                    holder.item_img.setImageResource(R.drawable.setting_portrait);
                }
                if (dataItemBean.getTchNames() != null) {
                    if (!dataItemBean.getTchNames().equals("")) {
                        // Author names are parsed as HTML, so any markup in them is rendered as
                        // styling instead of shown as raw tags.
                        holder.item_author.setText(Html.fromHtml(dataItemBean.getTchNames() + ""));
                    } else {
                        holder.item_author.setText("");
                    }
                } else {
                    holder.item_author.setText("");
                }
                if (dataItemBean.getTchSpedesc() != null) {
                    if (!dataItemBean.getTchSpedesc().equals("")) {
                        // The literal string "empty" is treated the same as a missing or blank
                        // description.
                        if (!dataItemBean.getTchSpedesc().equals("empty")) {
                            holder.item_tchSpedesc.setText(dataItemBean.getTchSpedesc() + "");
                        } else {
                            holder.item_tchSpedesc.setText("");
                        }
                    } else {
                        holder.item_tchSpedesc.setText("");
                    }
                } else {
                    holder.item_tchSpedesc.setText("");
                }
                if (dataItemBean.getCsAddtimeStr() != null) {
                    if (!dataItemBean.getCsAddtimeStr().equals("")) {
                        holder.item_time.setText(dataItemBean.getCsAddtimeStr());
                    } else {
                        holder.item_time.setText("");
                    }
                } else {
                    holder.item_time.setText("");
                }
                // Missing or empty counters show "0" instead of being cleared, unlike the text
                // fields above.
                if (dataItemBean.getStudyNumStr() != null) {
                    if (!dataItemBean.getStudyNumStr().equals("")) {
                        holder.item_studynum.setText(dataItemBean.getStudyNumStr());
                    } else {
                        holder.item_studynum.setText("0");
                    }
                } else {
                    holder.item_studynum.setText("0");
                }
                if (dataItemBean.getLikeNumStr() != null) {
                    if (!dataItemBean.getLikeNumStr().equals("")) {
                        holder.item_likenum.setText(dataItemBean.getLikeNumStr());
                    } else {
                        holder.item_likenum.setText("0");
                    }
                } else {
                    holder.item_likenum.setText("0");
                }
                if (dataItemBean.getCommentNumStr() != null) {
                    if (!dataItemBean.getCommentNumStr().equals("")) {
                        holder.item_commentnum.setText(dataItemBean.getCommentNumStr());
                    } else {
                        holder.item_commentnum.setText("0");
                    }
                } else {
                    holder.item_commentnum.setText("0");
                }
                //分割线只在第一条且不是最后一条时显示
                if (position == 0) {
                    if (position == itemList.size() - 1) {
                        holder.itemline.setVisibility(View.INVISIBLE);
                    } else {
                        holder.itemline.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.itemline.setVisibility(View.INVISIBLE);
                }
                // A new listener is set on each bind and captures that bind's position. When no
                // AllLecItemClick is set, a tap does nothing.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (allLecItemClick != null) {
                        allLecItemClick.onItemClick(position);
                    }
                }
            });
            }
        }
    }

    /**
     * Set by the outer adapter each time its row is bound. It receives the index of the tapped
     * item within this inner list.
     */
    AllLecItemClick allLecItemClick;
    public interface AllLecItemClick {
        void onItemClick(int position);
    }
    public void setAllLecItemClickListener(AllLecItemClick allLecItemClick) {
        this.allLecItemClick = allLecItemClick;
    }

    @Override
    public SearchResultAllOptimizeArticleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one view type, so viewType is ignored. Inflating with attachToRoot false
        // lets the row take its layout params from the RecyclerView.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ssresult_article, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Finds each row view once when the holder is created, so later binds reuse these references
     * instead of calling findViewById again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView item_title;
        private final RoundImageView item_img;
        private final TextView item_author;
        private final TextView item_tchSpedesc;
        private final TextView item_time;
        private final TextView item_studynum;
        private final TextView item_likenum;
        private final TextView item_commentnum;
        private LinearLayout typenumlinear;
        private final View itemline;

        public ViewHolder(View itemView) {
            super(itemView);
            item_title = itemView.findViewById(R.id.item_title);
            item_img = itemView.findViewById(R.id.item_img);
            item_author = itemView.findViewById(R.id.item_author);
            item_tchSpedesc = itemView.findViewById(R.id.item_tchSpedesc);
            item_time = itemView.findViewById(R.id.item_time);
            item_studynum = itemView.findViewById(R.id.item_studynum);
            item_likenum = itemView.findViewById(R.id.item_likenum);
            item_commentnum = itemView.findViewById(R.id.item_commentnum);
            typenumlinear = itemView.findViewById(R.id.typenumlinear);
            itemline = itemView.findViewById(R.id.itemline);
        }
    }
}
