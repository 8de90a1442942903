/*
 * Binds subcategory beans to grid tiles, each showing a name and a network icon, and passes each
 * tile tap to the listener with the position it was bound at.
 */
package com.dj.zfwx.client.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.voiceroom.OnRecycleviewClickListener;
import com.dj.zfwx.client.bean.SubcategoryData;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.List;

public class VideoPageSwitchAdapter extends RecyclerView.Adapter<VideoPageSwitchAdapter.ItemHomePgaeSwitchHolder>  {
    private Context mContext;
    private List<SubcategoryData.SubListBean> mList;
    private OnRecycleviewClickListener mListener;
    public VideoPageSwitchAdapter(Context context,OnRecycleviewClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public ItemHomePgaeSwitchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_homepage_switch, parent, false);
        return new ItemHomePgaeSwitchHolder(mView);
    }

    @Override
    public void onBindViewHolder(ItemHomePgaeSwitchHolder holder, final int position) {
        // getItemCount reports 0 while mList is null, so no bind happens before the list is set.
        SubcategoryData.SubListBean bean = mList.get(position);
        String name = bean.getName();
        if("\u5176\u4ed6".equals(name)) {//“其他”显示为“其他分类”
            name = "\u5176\u4ed6\u5206\u7c7b";
        }
        holder.mName.setText(name);
        AndroidUtil.loadNetImage(bean.getCgIcon(), holder.mIcon, R.drawable.classify_fragment_icon_load);
        // The click reports the position captured when this tile was bound.
        holder.mAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onRecycleviewClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero tiles until setClassifyItemsData is called.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Only replaces the reference. The caller must call notifyDataSetChanged, as
     * VideoPageSwitchActivity does.
     */
    public void setClassifyItemsData(List<SubcategoryData.SubListBean> list) {
        mList =list;
    }

    /**
     * Holds the icon, label and clickable container of one tile, looked up once per inflated view.
     */
    class ItemHomePgaeSwitchHolder extends RecyclerView.ViewHolder {
        private ImageView mIcon;
        private TextView mName;
        private RelativeLayout mAll;
        public ItemHomePgaeSwitchHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.item_homepage_switchicon);
            mName = itemView.findViewById(R.id.item_homepage_switchtext);
            mAll = itemView.findViewById(R.id.item_homepage_switchall);

        }
    }
}
