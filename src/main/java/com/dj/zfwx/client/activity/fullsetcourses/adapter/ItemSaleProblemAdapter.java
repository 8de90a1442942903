/*
 * Shows a numbered list of question texts in a RecyclerView and hands the tapped question's text
 * to a registered callback. Rows are inflated from a fixed layout with the Context passed to the
 * constructor, and each bind sets both the text and a new click handler for that row.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.SaleProblemsBean;

import java.util.List;

public class ItemSaleProblemAdapter extends RecyclerView.Adapter<ItemSaleProblemAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<SaleProblemsBean.DataBean.QuestionsBean> mList;


    /**
     * The Context given here, not the parent's, is what inflates every row.
     */
    public ItemSaleProblemAdapter(Context context,List<SaleProblemsBean.DataBean.QuestionsBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }


    @Override
    public int getItemCount() {
        if (mList != null && mList.size() > 0) {
            return mList.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView item_ques;

        public ViewHolder(View view) {
            super(view);
            item_ques = (TextView) view.findViewById(R.id.item_ques);
        }
    }

    public void setItemQuesClickListener(ItemQuesClick itemQuesClickListener) {
        this.itemQuesClick = itemQuesClickListener;
    }

    /**
     * May stay null, in which case clicks are ignored.
     */
    ItemQuesClick itemQuesClick;

    public interface ItemQuesClick {
        void onItemQuesClick(String strCont);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (mList != null && mList.size() > 0) {
            SaleProblemsBean.DataBean.QuestionsBean item = mList.get(position);
            if (item != null) {
                if (item.getQuestion() != null) {
                    if (!item.getQuestion().equals("")) {
                        // position+1 is added before the string concatenation, so the row at
                        // position 2 reads 3、 followed by the question.
                        holder.item_ques.setText(position+1 + "、"+item.getQuestion());
                    } else {
                        holder.item_ques.setText("");
                    }
                } else {
                    holder.item_ques.setText("");
                }

                // Set on every bind so that a recycled row's handler refers to the question now
                // shown.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty or null questions are not forwarded, which matches the blank text
                        // shown for them.
                        if (item.getQuestion() != null && !item.getQuestion().equals("")) {
                            if (itemQuesClick != null) {
                                itemQuesClick.onItemQuesClick(item.getQuestion());
                            }
                        }
                    }
                });
            }
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_saleproques, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an entry's id changes whenever rows before it are added or
        // removed.
        return position;
    }
}
