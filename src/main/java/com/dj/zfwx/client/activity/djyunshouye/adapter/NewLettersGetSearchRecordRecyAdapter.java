/*
 * Lists up to eight past search queries as text rows, shortening long ones to a prefix followed by
 * an ellipsis. A tap on a row sends the full stored query, not the shortened text, to the listener
 * registered through setOnHistoryTextListener(); with no listener set, taps do nothing.
 */
package com.dj.zfwx.client.activity.djyunshouye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.bean.GetSearchRecordBean;

import java.util.List;
import java.util.regex.Pattern;

public class NewLettersGetSearchRecordRecyAdapter extends RecyclerView.Adapter<NewLettersGetSearchRecordRecyAdapter.TextViewHolder> {

    Context context;
    List<GetSearchRecordBean.ResultBean.DataBean> getSearchRecordList;
    onHistoryTextClickListener onHistoryTextClickListener;

    public NewLettersGetSearchRecordRecyAdapter(Context context, List<GetSearchRecordBean.ResultBean.DataBean> getSearchRecordList) {
        this.context = context;
        this.getSearchRecordList = getSearchRecordList;
    }

    /**
     * Shows only the first 8 records; a null list gives 0 rows.
     */
    @Override
    public int getItemCount() {
        if (getSearchRecordList != null) {
            if (getSearchRecordList.size() > 8) {
                return 8;
            } else {
                return getSearchRecordList.size();
            }
        } else {
            return 0;
        }


    }

    public interface onHistoryTextClickListener {
        void searchHistory(String s);
    }

    /**
     * May be called at any time, since the click handler reads this field on each tap.
     */
    public void setOnHistoryTextListener(onHistoryTextClickListener onHistoryTextClickListener) {
        this.onHistoryTextClickListener = onHistoryTextClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, final int position) {
        if (getSearchRecordList.get(position).getHistoryQuestion() != null) {
            String historyString = getSearchRecordList.get(position).getHistoryQuestion();
            // Cuts at the first occurrence of the character found at index 9, so the prefix has at
            // most 9 characters and can be shorter. "abcdefghijk" shows "abcdefghi...", while
            // "aXbbbbbbbX1" cuts at the X at index 1 and shows "a...". Pattern.quote makes a regex
            // metacharacter at index 9 match literally.
            if (historyString.length() >= 10) {
                char c = historyString.charAt(9);
                String[] split = historyString.split(Pattern.quote(String.valueOf(c)), 2);
                holder.textView.setText(split[0] + "...");
            } else {
                holder.textView.setText(historyString);
            }
        } else {
            holder.textView.setText("");
        }
        // The handler re-reads the record at the bound position, so the untruncated query is sent
        // rather than the displayed text.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHistoryTextClickListener != null) {
                    if (getSearchRecordList.size() > 0) {
                        String item = getSearchRecordList.get(position).getHistoryQuestion();

                        onHistoryTextClickListener.searchHistory(item);
                    }

                }
            }
        });
    }

    @NonNull
    @Override
    public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the item's XML root are not turned into
        // layout params.
        View inflate = LayoutInflater.from(context).inflate(R.layout.newletters_search_history_item, null);
        return new TextViewHolder(inflate);
    }


    public class TextViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.face_search_history_recyview_text);

        }
    }
}
