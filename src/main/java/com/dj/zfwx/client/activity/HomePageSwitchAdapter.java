/*
 * Shows a list of classify items as RecyclerView rows, each with an icon loaded from the network
 * and a name, and sends every row click to the listener passed in. The caller gives the listener
 * at construction and the data through setClassifyItemsData. Each row is bound from the list entry
 * at its position and created from the item_homepage_switch layout.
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

import com.dj.zfwx.client.activity.voiceroom.ClassifyData;
import com.dj.zfwx.client.activity.voiceroom.OnRecycleviewClickListener;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.List;

public class HomePageSwitchAdapter extends RecyclerView.Adapter<HomePageSwitchAdapter.ItemHomePgaeSwitchHolder> {
    private Context mContext;
    private List<ClassifyData.ItemsBean> mList;
    private OnRecycleviewClickListener mListener;

    public HomePageSwitchAdapter(Context context, OnRecycleviewClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // A list that is null or was never set counts as zero rows, so the RecyclerView can be
        // attached before any data arrives.
        if (mList == null || mList.size() == 0) {
            return 0;
        }
        return mList.size();
    }

    /**
     * Only swaps the list reference and does not notify the adapter, so the caller must trigger a
     * refresh for new data to appear.
     */
    public void setClassifyItemsData(List<ClassifyData.ItemsBean> list) {
        mList = list;
    }

    @Override
    public void onBindViewHolder(ItemHomePgaeSwitchHolder holder, final int position) {
        ClassifyData.ItemsBean data = mList.get(position);
        String name = data.getName();
        // A name equal to the literal "其他" is shown as "其他分类"; every other name is shown
        // unchanged.
        if ("其他".equals(name)) {
            name = "其他分类";
        }
        holder.mName.setText(name);

        // The classify_fragment_icon_load drawable is passed along with the icon URL to
        // AndroidUtil.loadNetImage for this row's ImageView.
        AndroidUtil.loadNetImage(data.getCgIcon(), holder.mIcon, R.drawable.classify_fragment_icon_load);

        //整体点击事件，默认点击item
        holder.mAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound, together with the clicked
                // root layout view.
                mListener.onRecycleviewClick(v, position);
            }
        });

    }

    @Override
    public ItemHomePgaeSwitchHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving it to RecyclerView to add the view.
        return new ItemHomePgaeSwitchHolder(LayoutInflater.from(mContext).inflate(R.layout.item_homepage_switch, parent, false));
    }

    class ItemHomePgaeSwitchHolder extends RecyclerView.ViewHolder {
        private ImageView mIcon;
        private TextView mName;
        private RelativeLayout mAll;
        public ItemHomePgaeSwitchHolder(View itemView) {
            super(itemView);
            mIcon=itemView.findViewById(R.id.item_homepage_switchicon);
            mName=itemView.findViewById(R.id.item_homepage_switchtext);
            mAll=itemView.findViewById(R.id.item_homepage_switchall);
        }
    }
}
