/*
 * Binds contract goods rows for a RecyclerView from a list the caller owns and keeps changing.
 * Each row shows name, highlight, number, use and like counts and price. A click on a row's root
 * layout is forwarded to the listener together with the row position.
 */
package com.dj.zfwx.client.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.voiceroom.OnRecycleviewClickListener;
import com.dj.zfwx.client.bean.PersonalDetailContractData;
import com.dj.zfwx.client.util.Utils;

import java.util.List;

public class PersonalContractAdapter extends RecyclerView.Adapter<PersonalContractAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list itself, not a copy; the caller must call notifyDataSetChanged after
     * changing it.
     */
    private List<PersonalDetailContractData.ResultBean.ListBean> mList;
    private OnRecycleviewClickListener mListener;

    public PersonalContractAdapter(Context context, List<PersonalDetailContractData.ResultBean.ListBean> list, OnRecycleviewClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_personaldetail_contract, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // An empty or null list binds nothing.
        if (mList == null || mList.size() == 0)
            return;

        PersonalDetailContractData.ResultBean.ListBean bean = mList.get(position);


        holder.mTitleTv.setText(bean.getGoodsName());
        // The colour range 0 to 3 covers the three characters of the prefix "亮点：".
        Utils.setTextViewColor(holder.mHighLight, "亮点：" + bean.getHighlight(), 0, 3, mContext.getResources().getColor(R.color.contract_list_content_shine));
        holder.mNum.setText("编号：" + bean.getGoodsSn());
        holder.mUsed.setText(String.valueOf(bean.getUseNum()));
        holder.mLove.setText(String.valueOf(bean.getLoveNum()));
        // The price is shown as a raw string after the ¥ sign.
        holder.mPrice.setText("¥" + bean.getPrice());

        // The listener receives mRoot as v, so the id it sees is personaldetail_ll_root. The
        // position is the one captured when this row was bound.
        holder.mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onRecycleviewClick(v, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, because size() is called on it directly.
        return mList.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mRoot;
        public TextView mTitleTv;
        public TextView mHighLight;
        public TextView mNum;
        public TextView mPrice;
        public TextView mUsed;
        public TextView mLove;

        public ViewHolder(View view) {
            super(view);
            mRoot = view.findViewById(R.id.personaldetail_ll_root);
            mTitleTv = view.findViewById(R.id.personaldetail_tv_title);
            mHighLight = view.findViewById(R.id.personaldetail_tv_content);
            mNum = view.findViewById(R.id.personaldetail_tv_num);
            mPrice = view.findViewById(R.id.personaldetail_tv_buy_price);
            mUsed = view.findViewById(R.id.personaldetail_tv_used);
            mLove = view.findViewById(R.id.personaldetail_tv_love);
        }
    }


}
