/*
 * Binds subcategory entries to grid cells that show an icon and a name, and forwards a tap on a
 * cell to the listener together with that cell's position. setClassifyItemsData stores the
 * caller's list reference. The caller must then call notifyDataSetChanged, because the setter does
 * not.
 */
package com.dj.zfwx.client.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.voiceroom.OnRecycleviewClickListener;
import com.dj.zfwx.client.bean.SubcategoryData;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.List;

public class ReadPageSwitchAdapter extends RecyclerView.Adapter<ReadPageSwitchAdapter.ItemHomePgaeSwitchHolder> {
    private Context mContext;
    private OnRecycleviewClickListener mListener;
    private List<SubcategoryData.SubListBean> mList;

    public ReadPageSwitchAdapter(Context context, OnRecycleviewClickListener listener){
        mContext = context;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Until data is set the list is null, so the grid is empty.
        return mList == null ? 0 : mList.size();
    }

    public void setClassifyItemsData(List<SubcategoryData.SubListBean> mDatas){
        mList = mDatas;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHomePgaeSwitchHolder holder, int position) {
        final SubcategoryData.SubListBean mBean = mList.get(position);
        String name = mBean.getName();
        // Only the displayed text changes. The bean keeps its original name, so the click handler
        // still passes that name on.
        if ("其他".equals(name)) {
            name = "其他分类";
        }
        holder.mName.setText(name);
        AndroidUtil.loadNetImage(mBean.getCgIcon(), holder.mIcon, R.drawable.classify_fragment_icon_load);
        // A fresh listener is set on every bind because holders are recycled. The position it
        // reports is the one captured at bind time.
        holder.mAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onRecycleviewClick(v,position);
            }
        });
    }

    @NonNull
    @Override
    public ItemHomePgaeSwitchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the view itself, while parent still
        // supplies the layout params.
        return new ItemHomePgaeSwitchHolder(LayoutInflater.from(mContext).inflate(R.layout.item_homepage_switch,parent,false));
    }

    class ItemHomePgaeSwitchHolder extends RecyclerView.ViewHolder{

        private ImageView mIcon;
        private TextView mName;
        private RelativeLayout mAll;
        public ItemHomePgaeSwitchHolder(@NonNull View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.item_homepage_switchicon);
            mName = itemView.findViewById(R.id.item_homepage_switchtext);
            mAll = itemView.findViewById(R.id.item_homepage_switchall);
        }
    }
}
