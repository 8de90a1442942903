/*
 * Shows groups of questions. Each outer row holds a group's title and icon and a nested
 * RecyclerView that lists the group's questions through ItemSaleProblemAdapter. Rows are inflated
 * from item_saleprotitle. A tap on a question in any nested list arrives as a string from the
 * inner adapter and is passed on unchanged to the one ItemQuesClick set here, so a caller listens
 * in one place for all groups.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.SaleProblemsBean;
import com.squareup.picasso.Picasso;

import java.util.List;

//常见问题适配器
public class SaleProblemAdapter extends RecyclerView.Adapter<SaleProblemAdapter.ViewHolder> {

    private Context mContext;

    /**
     * Kept by reference and may be null; getItemCount and onBindViewHolder both guard against
     * that.
     */
    private List<SaleProblemsBean.DataBean> mList;

    public SaleProblemAdapter(Context context,    List<SaleProblemsBean.DataBean> mlist) {
        this.mContext = context;
        this.mList = mlist;
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows, so the adapter can be created before data
        // arrives.
        if (mList!=null&&mList.size()>0){

            return mList.size();
        }
        return 0;
    }
    public interface  ItemQuesClick{
        void onItemQuesClick(String str);
    }

    /**
     * Package-private and possibly null; the nested listener reads it at tap time, so it may be
     * set before or after rows are bound.
     */
    ItemQuesClick itemQuesClick;
    public void setItemQuesClickListener(ItemQuesClick  itemQuesClick){
        this.itemQuesClick=itemQuesClick;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (mList!=null&&mList.size()>0){
            // position comes from RecyclerView and stays below getItemCount, so get stays in range
            // while the list is unchanged.
            SaleProblemsBean.DataBean dataBean = mList.get(position);
            if (dataBean!=null){
                //title
                if (dataBean.getName()!=null){
                    if (!dataBean.getName().equals("")){
                        holder.item_title.setText(dataBean.getName());
                    }else {
                        holder.item_title.setText("");
                    }
                }else {
                    holder.item_title.setText("");
                }
                //图标
                if (dataBean.getIcon()!=null&&!dataBean.getIcon().equals("")){
                    // The icon is loaded as is, with no transform or fit, and img_preview shows
                    // while loading and on failure.
                    Picasso.with(mContext).load(dataBean.getIcon()).
                            placeholder(R.drawable.img_preview).
                            error(R.drawable.img_preview) .into(holder.item_img );
                }else {
                    // Cancelling first stops a load started for a previous group in this recycled
                    // view from replacing the preview image later.
                    Picasso.with(mContext).cancelRequest(holder.item_img);
                    holder.item_img.setImageResource(R.drawable.img_preview);
                }
                //详情数据
                List<SaleProblemsBean.DataBean.QuestionsBean> questions = dataBean.getQuestions();
                // A fresh inner adapter and layout manager are set on every bind, so the nested
                // list always shows this group's questions. An absent or empty question list clears
                // the nested list.
                if (questions!=null&&questions.size()>0){
                    ItemSaleProblemAdapter itemSaleProblemAdapter=new ItemSaleProblemAdapter(mContext,questions);
                    holder.item_rv.setLayoutManager(new LinearLayoutManager(mContext));
                    holder.item_rv.setAdapter(itemSaleProblemAdapter);
                    // The inner click is forwarded only if an outer listener exists when the tap
                    // happens.
                    itemSaleProblemAdapter.setItemQuesClickListener(new ItemSaleProblemAdapter.ItemQuesClick() {
                        @Override
                        public void onItemQuesClick(String str) {
                            if (itemQuesClick!=null){
                                itemQuesClick.onItemQuesClick(str);
                            }
                        }
                    });
                }else {
                    holder.item_rv.setAdapter(null);
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the row's layout params come from the
        // RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_saleprotitle, parent,false);
        return new ViewHolder(view);
    }

    /**
     * Uses the position as the id, so an id follows the row's place in the list and does not stay
     * with a group.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up the icon, title and nested list once when the row view is created, so binding does
     * not search the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView item_img;
        private final TextView item_title;
        private RecyclerView item_rv;

        public ViewHolder(View view) {
            super(view);
            item_img = view.findViewById(R.id.item_img);
            item_title = view.findViewById(R.id.item_title);
            item_rv=view.findViewById(R.id.item_rv);
        }

    }
}
