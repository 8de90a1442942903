/*
 * Shows VIP plans as a single-choice list in which each row is a GeRenVipChooseLayout. Selection
 * lives in each VIPInfoBean's select flag. Binding reads the flag to draw the row. A tap clears
 * every flag, marks the tapped bean, reports it to OnSelectListener and redraws the whole list,
 * while lastPosition remembers the last tapped row so that a repeat tap on it is ignored.
 */
package com.dj.zfwx.client.activity.djyunshouye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.hezuo.GeRenVipChooseLayout;
import com.dj.zfwx.client.activity.vip.bean.VIPInfoBean;

import java.util.List;

public class GeRenVipAdapter extends RecyclerView.Adapter<GeRenVipAdapter.VipInfoViewHolder> {
    private Context mContext;
    private List<VIPInfoBean> mVIPInfoBeans;
    /**
     * Holds 0 until setLastPosition is called, so until then a tap on row 0 counts as a repeat and
     * is ignored.
     */
    private int lastPosition;
    public void setLastPosition(int position){
        this.lastPosition=position;
    }
    public GeRenVipAdapter(Context context, List<VIPInfoBean> VIPInfoBeans) {
        this.mContext = context;
        this.mVIPInfoBeans = VIPInfoBeans;
    }

    @Override
    public int getItemCount() {
        return mVIPInfoBeans.size();
    }

    @Override
    public VipInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root layout_ attributes of item_gerenvip are not applied
        // during inflation.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gerenvip,null);
        return new VipInfoViewHolder(view);
    }

    private OnSelectListener mOnSelectListener;

    public void setOnSelectListener(OnSelectListener selectListener) {
        mOnSelectListener = selectListener;
    }

    @Override
    public void onBindViewHolder(final VipInfoViewHolder holder, final int position) {
        final VIPInfoBean vipInfoBean = mVIPInfoBeans.get(position);
        holder.setData(vipInfoBean);
        // Read at bind time and captured by the click handler below, which flips this captured
        // value and not the bean's current flag.
        final boolean isSelected = vipInfoBean.isSelect();
        if (isSelected) {
            holder.vip_layout.select();
        } else {
            holder.vip_layout.unSelect();
        }
        holder.vip_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lastPosition==position){
                    return;
                }
                lastPosition=position;
                // Clearing every bean first keeps at most one bean selected; for example, with row
                // 1 selected, a tap on row 3 leaves only row 3 flagged.
                for(int i=0;i<mVIPInfoBeans.size();i++){
                    mVIPInfoBeans.get(i).setSelect(false);
                }
                vipInfoBean.setSelect(!isSelected);

                if(mOnSelectListener!=null){
                    mOnSelectListener.onSelect(vipInfoBean);
                }
                // A full refresh is used because both the previously selected row and the newly
                // selected row have to redraw.
                notifyDataSetChanged();
            }
        });
    }

    class VipInfoViewHolder extends RecyclerView.ViewHolder {
        GeRenVipChooseLayout vip_layout;

        public VipInfoViewHolder(View itemView) {
            super(itemView);
            vip_layout = itemView.findViewById(R.id.vip_layout);
        }

        public void setData(VIPInfoBean vipInfoBean) {
            vip_layout.setData(vipInfoBean);
        }
    }

    public interface OnSelectListener {
        void onSelect(VIPInfoBean item);
    }
}
