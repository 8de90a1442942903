/*
 * Binds a list of search-result model items into RecyclerView rows inflated from
 * item_ssresult_model, one row per list element. onCreateViewHolder inflates a row, and ViewHolder
 * looks up its views once. onBindViewHolder then fills the title, highlight, number and three
 * count fields from the item at that position, using fixed defaults when a field is null or empty.
 * A tap on a row is passed as its position to the AllLecItemClick registered through
 * setAllLecItemClickListener. The listener is read at tap time, so it can be set before or after
 * rows are bound.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.AutoMutliSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.TitleIconUtil;

import java.util.List;

/**
 * 课程-搜索结果   全部型号列表adapter
 */

public class SearchResultAllOptimizeModelAdapter extends RecyclerView.Adapter<SearchResultAllOptimizeModelAdapter.ViewHolder> {
    private Context context;
    /**
     * This is the caller's own list reference, assigned as given. It must not be null, because
     * getItemCount calls size on it directly. Changes to it appear on screen only after the
     * adapter is notified.
     */
    private List<AutoMutliSearchBean.ResultBean.DataBean.DataItemBean> itemList;
    private int totalCount;
    /**
     * This is package-visible and may be null. onClick checks it when the tap happens, so rows
     * bound before the listener was set still report taps once it is set.
     */
    AllLecItemClick allLecItemClick;

    public SearchResultAllOptimizeModelAdapter(Context context, List<AutoMutliSearchBean.ResultBean.DataBean.DataItemBean> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
    public void setAllLecItemClickListener(AllLecItemClick lecItemClick) {
        this.allLecItemClick = lecItemClick;
    }
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
    /**
     * Callback for a row tap. pos is the position the row had when it was last bound.
     */
    public interface AllLecItemClick {
        void onItemClick(int pos);
    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int pos) {
        if (itemList != null && itemList.size() > 0) {
            AutoMutliSearchBean.ResultBean.DataBean.DataItemBean bean = itemList.get(pos);
            if (bean != null) {
                // Fake bold is set on the paint itself, so it applies to whatever text is set
                // below, including the empty fallback.
                viewHolder.item_title.getPaint().setFakeBoldText(true);
                String titleStr;
                if (bean.getGoodsName() != null) {
                    if (!bean.getGoodsName().equals("")) {
                        //先拼接在加粗
                        titleStr = TitleIconUtil.str + bean.getGoodsName();
                        // The title is TitleIconUtil.str followed by the goods name, parsed as
                        // HTML and handed to titleModelIcon with the context. A null or empty name
                        // clears the text instead, so a recycled row does not keep the previous
                        // title.
                        viewHolder.item_title.setText(TitleIconUtil.titleModelIcon(context, Html.fromHtml(titleStr)));
                    } else {
                        viewHolder.item_title.setText("");
                    }
                } else {
                    viewHolder.item_title.setText("");
                }
                // Three cases fall back to the same "亮点：无" text: a null highlight, an empty one,
                // and the literal string "empty". Any other value is shown after the "亮点：" prefix
                // and parsed as HTML. For example, "<b>A</b>" shows as 亮点：A with A in bold.
                if (bean.getHighlight() != null) {
                    if (!bean.getHighlight().equals("")) {
                        if (!bean.getHighlight().equals("empty")) {
                            viewHolder.item_highlight.setText(TitleIconUtil.hightlightModel(context, Html.fromHtml("亮点：" + bean.getHighlight())));
                        } else {
                            viewHolder.item_highlight.setText(TitleIconUtil.hightlightModel(context, Html.fromHtml("亮点：无")));
                        }
                    } else {
                        viewHolder.item_highlight.setText(TitleIconUtil.hightlightModel(context, Html.fromHtml("亮点：无")));
                    }
                } else {
                    viewHolder.item_highlight.setText(TitleIconUtil.hightlightModel(context, Html.fromHtml("亮点：无")));
                }

                // The label "编号" is always written, with the goods number appended directly when
                // present. For example, "M12" gives "编号M12", and null or empty gives just "编号".
                if (bean.getGoodsSn() != null) {
                    if (!bean.getGoodsSn().equals("")) {
                        viewHolder.item_modelnumber.setText("编号" + bean.getGoodsSn());
                    } else {
                        viewHolder.item_modelnumber.setText("编号");
                    }
                } else {
                    viewHolder.item_modelnumber.setText("编号");
                }

                // The three count fields follow one rule: the string is shown as given, and null
                // or empty shows "0". Every bind therefore sets all three, and none keeps a value
                // from a recycled row.
                if (bean.getUseNumStr() != null) {
                    if (!bean.getUseNumStr().equals("")) {
                        viewHolder.item_studynum.setText(bean.getUseNumStr());
                    } else {
                        viewHolder.item_studynum.setText("0");
                    }
                } else {
                    viewHolder.item_studynum.setText("0");
                }

                if (bean.getLoveNumStr() != null) {
                    if (!bean.getLoveNumStr().equals("")) {
                        viewHolder.item_likenum.setText(bean.getLoveNumStr());
                    } else {
                        viewHolder.item_likenum.setText("0");
                    }
                } else {
                    viewHolder.item_likenum.setText("0");
                }

                if (bean.getCommentNumStr() != null) {
                    if (!bean.getCommentNumStr().equals("")) {
                        viewHolder.item_commentnum.setText(bean.getCommentNumStr());
                    } else {
                        viewHolder.item_commentnum.setText("0");
                    }
                } else {
                    viewHolder.item_commentnum.setText("0");
                }
                // Only the first row shows itemline, and only when more rows follow it. With three
                // items, row 0 is VISIBLE and rows 1 and 2 are INVISIBLE. With one item, pos 0 is
                // also the last index, so its line is INVISIBLE too. INVISIBLE keeps the line's
                // space in the layout.
                if (pos == 0) {
                    if (pos == itemList.size() - 1) {
                        viewHolder.itemline.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolder.itemline.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.itemline.setVisibility(View.INVISIBLE);
                }
                // A new listener is set on every bind, replacing the one left by the row's
                // previous item. It captures the pos passed to this bind.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (allLecItemClick != null) {
                            allLecItemClick.onItemClick(pos);
                        }
                    }
                });
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ssresult_model, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * This is a non-static inner class. Its constructor finds every view once, so binding does not
     * search the view hierarchy for each row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView item_title;
        private final TextView item_highlight;
        private final TextView item_modelnumber;
        private final TextView item_studynum;
        private final TextView item_likenum;
        private final TextView item_commentnum;
        private final View itemline;
        private LinearLayout typenumlinear;

        public ViewHolder(View itemView) {
            super(itemView);
            item_title = itemView.findViewById(R.id.item_title);
            item_highlight = itemView.findViewById(R.id.item_highlight);
            // The number field is found under the id model_number, not an item_ id like the
            // others.
            item_modelnumber = itemView.findViewById(R.id.model_number);
            item_studynum = itemView.findViewById(R.id.item_studynum);
            item_likenum = itemView.findViewById(R.id.item_likenum);
            item_commentnum = itemView.findViewById(R.id.item_commentnum);
            itemline = itemView.findViewById(R.id.itemline);
            typenumlinear = itemView.findViewById(R.id.typenumlinear);
        }
    }
}
