/*
 * Binds model search results into RecyclerView rows, each showing a bold title, a highlight line,
 * an item number, and use and love counts. Only the first row also shows a header block with the
 * total count set through setTotalCount. Tapping that header's count area posts a fixed event
 * string on the default EventBus. Tapping any row reports its bound position to the registered
 * click listener. Missing or empty fields fall back to fixed text: "亮点：无" for the highlight, a
 * bare "编号" for the number, and "0" for each count.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ModelSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.TitleIconUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SearchResultAllModelAdapter extends RecyclerView.Adapter<SearchResultAllModelAdapter.ViewHolder>{
    /**
     * The caller's list itself, not a copy, so getItemCount and binding always read its current
     * contents.
     */
    private List<ModelSearchBean.ResultBean.DataBean> itemList;
    private Context context;
    /**
     * Shown only in the first row's header; it stays 0 until setTotalCount is called.
     */
    private int totalCount;
    /**
     * Null until a listener is registered, and row taps do nothing while it is null.
     */
    SearchResultAllModelAdapter.AllLecItemClick allLecItemClick;

    public SearchResultAllModelAdapter(Context context, List<ModelSearchBean.ResultBean.DataBean> itemDataList) {
        this.context = context;
        this.itemList = itemDataList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * The tap handler reads this field when the tap happens, so a listener set after binding still
     * receives taps.
     */
    public void setAllLecItemClickListener(SearchResultAllModelAdapter.AllLecItemClick allLecItemClick) {
        this.allLecItemClick = allLecItemClick;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultAllModelAdapter.ViewHolder holder, final int position) {
        if (itemList != null && itemList.size() > 0) {
            ModelSearchBean.ResultBean.DataBean resultData = itemList.get(position);
            if (resultData != null) {
                // Set on every bind because holders are recycled between positions.
                holder.item_title.getPaint().setFakeBoldText(true);
                if (resultData.getGoodsName() != null) {
                    if (!resultData.getGoodsName().equals("")) {
                        // The name is prefixed with TitleIconUtil.str and then parsed by
                        // Html.fromHtml, so HTML tags in the name are rendered rather than shown
                        // as text.
                        String title = TitleIconUtil.str + resultData.getGoodsName();
                        holder.item_title.setText(TitleIconUtil.titleModelIcon(context,Html.fromHtml(title)));
                    } else {
                        holder.item_title.setText("");
                    }
                } else {
                    holder.item_title.setText("");
                }
                // The literal value "empty" is treated like null or an empty string, and all three
                // show "亮点：无".
                if(resultData.getHighlight()!=null){
                    if(!resultData.getHighlight().equals("")){
                        if(!resultData.getHighlight().equals("empty")){
                            holder.item_highlight.setText(TitleIconUtil.hightlightModel(context,Html.fromHtml("亮点："+resultData.getHighlight())));
                        }else{
                            holder.item_highlight.setText(TitleIconUtil.hightlightModel(context,Html.fromHtml("亮点：无")));
                        }

                    }else{
                        holder.item_highlight.setText(TitleIconUtil.hightlightModel(context,Html.fromHtml("亮点：无")));
                    }
                }else{
                    holder.item_highlight.setText(TitleIconUtil.hightlightModel(context,Html.fromHtml("亮点：无")));
                }
                if(resultData.getGoodsSn()!=null){
                    if(!resultData.getGoodsSn().equals("")){
                        // The number is appended with no separator, so "A12" shows as "编号A12".
                        holder.item_modelnumber.setText("编号"+resultData.getGoodsSn());
                    }else{
                        holder.item_modelnumber.setText("编号");
                    }
                }else{
                    holder.item_modelnumber.setText("编号");
                }
                if(resultData.getUseNumStr()!=null){
                    if(!resultData.getUseNumStr().equals("")){
                        holder.item_modelusenum.setText(resultData.getUseNumStr());
                    }else{
                        holder.item_modelusenum.setText("0");
                    }
                }else{
                    holder.item_modelusenum.setText("0");
                }
                if(resultData.getLoveNumStr()!=null){
                    if(!resultData.getLoveNumStr().equals("")){
                        holder.item_modellovenum.setText(resultData.getLoveNumStr());
                    }else{
                        holder.item_modellovenum.setText("0");
                    }
                }else{
                    holder.item_modellovenum.setText("0");
                }
                // Only position 0 shows the header. For three items, row 0 shows the header and a
                // visible divider, while rows 1 and 2 hide the header (GONE) and the divider
                // (INVISIBLE, which keeps its space). With a single item, row 0 hides the divider
                // because it is also the last row.
                if(position==0){
                    holder.resultall_type.setVisibility(View.VISIBLE);
                    holder.typename.getPaint().setFakeBoldText(true);
                    holder.typenum.setText(totalCount+"");
                    if(position==itemList.size()-1){
                        holder.itemline.setVisibility(View.INVISIBLE);
                    }else{
                        holder.itemline.setVisibility(View.VISIBLE);
                    }
                }else{
                    holder.resultall_type.setVisibility(View.GONE);
                    holder.itemline.setVisibility(View.INVISIBLE);
                }
                // This is attached on every bind, but the count area sits in the header, which is
                // visible only on row 0.
                holder.typenumlinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post("ssresult_all_totab_model");
                    }
                });
                // Reports the position this row was bound with, captured as a final parameter.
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

    @NonNull
    @Override
    public SearchResultAllModelAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row RecyclerView layout params and
        // leaves attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ssresult_model, parent, false);
        return new SearchResultAllModelAdapter.ViewHolder(view);
    }

    /**
     * Caches a row's views once at inflation so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView item_title;
        private final TextView item_highlight;
        private final TextView item_modelnumber;
        private final TextView item_modelusenum;
        private final TextView item_modellovenum;
        private final RelativeLayout resultall_type;
        private final TextView typename;
        private final TextView typenum;
        private final View itemline;
        private LinearLayout typenumlinear;

        public ViewHolder(View view) {
            super(view);
            item_title = view.findViewById(R.id.item_title);
            item_highlight = view.findViewById(R.id.item_highlight);
            item_modelnumber = view.findViewById(R.id.model_number);
            item_modelusenum = view.findViewById(R.id.model_usenum);
            item_modellovenum = view.findViewById(R.id.model_lovenum);
            resultall_type = view.findViewById(R.id.resultall_type);
            typename = view.findViewById(R.id.typename);
            typenum = view.findViewById(R.id.typenum);
            itemline = view.findViewById(R.id.itemline);
            typenumlinear = view.findViewById(R.id.typenumlinear);
        }
    }

    /**
     * This does not refresh anything, so the new count appears the next time row 0 is bound.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * The callback receives the adapter position of the tapped row.
     */
    public interface AllLecItemClick {
        void onItemClick(int i);
    }
}
