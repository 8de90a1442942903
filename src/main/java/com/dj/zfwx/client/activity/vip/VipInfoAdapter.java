/*
 * Shows a list of VIP plan beans in a RecyclerView, one VipChooseLayout per row, and keeps at most
 * one of them marked selected after a click. Each bind copies the bean into the row, then draws it
 * selected or not from the bean's isSelect flag. A click clears the flag on every bean, sets the
 * clicked one, tells the listener and redraws the whole list. lastPosition, which setLastPosition
 * also writes, makes repeat clicks on the current row do nothing.
 */
package com.dj.zfwx.client.activity.vip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.vip.bean.VIPInfoBean;
import com.dj.zfwx.client.activity.vip.view.VipChooseLayout;

import java.util.List;

public class VipInfoAdapter extends RecyclerView.Adapter<VipInfoAdapter.VipInfoViewHolder> {
    private Context mContext;

    private List<VIPInfoBean> mVIPInfoBeans;

    private OnSelectListener mOnSelectListener;

    /**
     * Position of the row taken as current; it starts at 0, so until setLastPosition is called a
     * click on the first row is ignored.
     */
    private int lastPosition;

    public VipInfoAdapter(Context context, List<VIPInfoBean> vipInfoBeans) {
        this.mContext = context;
        this.mVIPInfoBeans = vipInfoBeans;
    }

    @Override
    public int getItemCount() {

        return mVIPInfoBeans.size();
    }

    public void setLastPosition(int pos) {
        this.lastPosition = pos;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    @Override
    public void onBindViewHolder(final VipInfoViewHolder vipInfoViewHolder, final int position) {
        final VIPInfoBean vipInfoBean = mVIPInfoBeans.get(position);
        // setData has to come before select or unSelect, since both read the bean that setData
        // stores.
        vipInfoViewHolder.setData(vipInfoBean);
        final boolean b = vipInfoBean.isSelect();
        if (b) {
            vipInfoViewHolder.vip_layout.select();
        } else {
            vipInfoViewHolder.vip_layout.unSelect();
        }
        //设置点击监听
        vipInfoViewHolder.vip_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastPosition == position) {
                    return;
                }
                lastPosition = position;

                //设置数据为未选择
                for (int i = 0; i < mVIPInfoBeans.size(); i++) {
                    mVIPInfoBeans.get(i).setSelect(false);
                }
                // b was read when the row was bound, so the clicked bean gets the opposite of the
                // flag it had at that time.
                vipInfoBean.setSelect(!b);
                //回调
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelect(vipInfoBean);
                }

                //刷新
                notifyDataSetChanged();

            }
        });


    }


    @Override
    public VipInfoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_vipinfo_choose, null);
        VipInfoViewHolder recordViewHolder = new VipInfoViewHolder(view);
        return recordViewHolder;
    }


    class VipInfoViewHolder extends RecyclerView.ViewHolder {
        VipChooseLayout vip_layout;

        public VipInfoViewHolder(View itemView) {
            super(itemView);
            // The item layout must contain a VipChooseLayout with this id, or the cast or later
            // calls fail.
            vip_layout = (VipChooseLayout) itemView.findViewById(R.id.vip_layout);
        }

        public void setData(VIPInfoBean data) {

            vip_layout.setData(data);
        }
    }

    public interface OnSelectListener {
        void onSelect(VIPInfoBean vipInfoBean);
    }

}
