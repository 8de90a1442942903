/*
 * Lists recommended channels as name-only items and reports a tap to the listener as the tapped
 * item's position. The adapter itself only reads the list it was given.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FindAppChannelBean;

import java.util.List;

public class SyPdRecommendAdapter extends RecyclerView.Adapter<SyPdRecommendAdapter.MyViewHolder> {

    private List<FindAppChannelBean.ResultBean.RecommendAppChannelBean> allSchoolList;
    private Context context;
    private int src;
    public OnPdRemoveListener onPdRemoveListener;

    public SyPdRecommendAdapter(int src, List<FindAppChannelBean.ResultBean.RecommendAppChannelBean> allSchoolList) {
        this.allSchoolList = allSchoolList;
        this.src = src;
    }

    // 点击条目时回调其位置
    public interface OnPdRemoveListener {
        /**
         * Gets the position the tapped item had when its row was last bound.
         */
        public void onPdRemove(int position);
    }

    public void setOnPdRemoveListener(OnPdRemoveListener onPdRemoveListener) {
        this.onPdRemoveListener = onPdRemoveListener;
    }

    @Override
    public int getItemCount() {
        return allSchoolList.size();
    }


    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        this.context = parent.getContext();
        // Each item is inflated from the layout resource given to the constructor. The parent
        // supplies layout params, but the item is not attached to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(src, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        if (allSchoolList.size() > 0 && allSchoolList.get(position) != null) {
            holder.mypd_text.setText(allSchoolList.get(position).getName());

            // A new listener is set on every bind, so the captured position matches the row's
            // current item. With no listener registered, taps do nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPdRemoveListener != null) {
                        onPdRemoveListener.onPdRemove(position);
                    }
                }
            });

        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mypd_text;
        public ImageView mypd_cha;

        public MyViewHolder(View itemView) {
            super(itemView);
            mypd_cha = itemView.findViewById(R.id.mypd_cha);
            mypd_text = itemView.findViewById(R.id.mypd_text);
        }
    }
}
