/*
 * Shows past search questions as a list of at most eight rows, shortening long ones and handing
 * the full question back on a tap. addData appends to a list created on first use and clearData
 * empties it; both refresh the whole list. getItemCount caps the rows at eight, however many items
 * are stored. onBindViewHolder reads the stored item at the row's position, both to fill the text
 * and later inside the click handler.
 */
package com.dj.zfwx.client.activity.face.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.face.bean.FaceHistoryRecordBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class FaceHistoryRecyAdapter extends RecyclerView.Adapter<FaceHistoryRecyAdapter.TextViewHolder> {

    /**
     * Used only to get the LayoutInflater in onCreateViewHolder.
     */
    Context context;

    public FaceHistoryRecyAdapter(Context context) {
        this.context = context;
    }

    /**
     * 最多显示8条
     */
    @Override
    public int getItemCount() {
        // The list is null before the first addData, so there are no rows. With 12 stored items,
        // only positions 0 to 7 are ever bound.
        if (historyList != null) {
            if (historyList.size() > 8) {
                return 8;
            } else {
                return historyList.size();
            }
        } else {
            return 0;
        }
    }

    List<FaceHistoryRecordBean.ResultBean.DataBean> historyList;
    /**
     * Items are appended, not replaced, so call clearData first to show a fresh set.
     */
    public void addData(List<FaceHistoryRecordBean.ResultBean.DataBean> historyList) {
        if (this.historyList == null) {
            this.historyList = new ArrayList<>();
        }
        this.historyList.addAll(historyList);
        notifyDataSetChanged();
    }

    /**
     * 清除historyList数据
     */
    public void clearData() {
        if (historyList != null) {
            historyList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.face_search_history_item, null);
        return new TextViewHolder(view);
    }

    onHistoryTextClickListener onHistoryTextClickListener;
    public void setOnHistoryTextListener(onHistoryTextClickListener onHistoryTextClickListener) {
        this.onHistoryTextClickListener = onHistoryTextClickListener;
    }
    public interface onHistoryTextClickListener {
        void searchHistory(String chatMessage);
    }


    @Override
    public void onBindViewHolder(TextViewHolder holder, final int position) {
        // 根据位置得到对应bean对象中的信息
        if (historyList.get(position).getHistoryQuestion() != null) {
            String historyQuestion = historyList.get(position).getHistoryQuestion();
            if (historyQuestion.length() >= 10) {
                // Cuts at the first occurrence of the character found at index 9, matched
                // literally thanks to Pattern.quote, and keeps only the text before it. For
                // example, "abcdefghijklm" has 'j' at index 9 and shows as "abcdefghi...".
                String[] split = historyQuestion.split(Pattern.quote(String.valueOf(historyQuestion.charAt(9))), 2);
                holder.textView.setText(split[0] + "...");
            } else {
                holder.textView.setText(historyQuestion);
            }
        } else {
            // Reset for a null question so a recycled holder does not keep the previous row's
            // text.
            holder.textView.setText("");
        }

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the full stored question, not the shortened text on screen. Does nothing
                // while no listener is set.
                if (onHistoryTextClickListener != null && historyList.size() > 0) {
                    String chatMessage = historyList.get(position).getHistoryQuestion();
                    onHistoryTextClickListener.searchHistory(chatMessage);
                }
            }
        });
    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;

        public TextViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.face_search_history_recyview_text);
        }
    }
}
