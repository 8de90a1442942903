/*
 * Shows one row per entry of a string array, using only the array's length: each bound row sets
 * its answer progress bar to its own one-based place out of the whole count. Rows are inflated
 * from item_pager, and the holder looks up both bars once when it is created.
 */
package com.dj.zfwx.client.activity.answer_questions.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.answer_questions.custom_view.ProgressBarView;

public class AdapteQuestions extends RecyclerView.Adapter<AdapteQuestions.ViewHolder>{

    private String[] data;
    
    static class ViewHolder extends RecyclerView.ViewHolder {
        
        ProgressBar progressBar;
        ProgressBarView progressBarView;

        public ViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar)view.findViewById(R.id.progress_answer);
            progressBarView = (ProgressBarView)view.findViewById(R.id.progressBar);

        }
    }
    
    public AdapteQuestions(String[] data) {
        this.data = data;
    }
    @Override
    public int getItemCount() {
        // The array must be non-null, and its length alone decides the row count.
        return data.length;
    }
    
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int max = data.length;
        
        holder.progressBar.setMax(max);
        // Progress is position plus one, so with four entries the third row (position 2) shows 3
        // of 4 and the last row shows a full bar.
        holder.progressBar.setProgress(position+1);

        
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pager,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }
}
