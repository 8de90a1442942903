/*
 * Shows DotCounterLawFirm records as compact search rows, each with a logo loaded by Picasso and
 * the firm name. getView inflates or recycles the row, reads its holder from the tag and fills it.
 */
package com.dj.zfwx.client.activity.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterLawFirm;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DotCounterLawFirmListSearchAdapter extends BaseAdapter {


    private final String TAG = "DotCounterLawFirmListAdapter";
    private boolean DEBUG = true;

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * May be null, in which case getCount reports zero rows and getItem returns null.
     */
    private List<DotCounterLawFirm> mDatas;


    public DotCounterLawFirmListSearchAdapter(Context context, List<DotCounterLawFirm> datas, int layoutType) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mDatas = datas;
    }


    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public DotCounterLawFirm getItem(int position) {
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }


    static class LawFirmListSearchViewHolder {
        ImageView mLawFirmArrows;
        ImageView mLawFirmLogo;
        TextView mLawFirmName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DotCounterLawFirm lawFirm = getItem(position);
        LawFirmListSearchViewHolder holder2 = null;
        if (convertView == null) {
            // Views are looked up once per inflated row and kept in the holder set as its tag.
            convertView = mLayoutInflater.inflate(R.layout.item_dot_counter_lawfirm_list_search, parent, false);
            holder2 = new LawFirmListSearchViewHolder();
            holder2.mLawFirmArrows = (ImageView) convertView.findViewById(R.id.iv_dot_counter_arrows);
            holder2.mLawFirmLogo = (ImageView) convertView.findViewById(R.id.iv_dot_counter_logo_search);
            holder2.mLawFirmName = (TextView) convertView.findViewById(R.id.tv_dot_counter_lawfirw_name_search);
            convertView.setTag(holder2);
        } else {
            holder2 = (LawFirmListSearchViewHolder) convertView.getTag();
        }
        holder2 = (LawFirmListSearchViewHolder) convertView.getTag();
        String logoSearch = "iiii";
        // Only the file name after the last "/" of storeLogo is appended to a fixed image path.
        // When storeLogo is null or empty, the default string is kept.
        if(lawFirm.storeLogo != null && !"".equals(lawFirm.storeLogo)){
            String[] split = lawFirm.storeLogo.split("/");
            logoSearch= "https://admin.store.example/GI/" + split[split.length - 1];
        }
        Picasso.with(mContext).load(logoSearch).into(holder2.mLawFirmLogo);
        holder2.mLawFirmName.setText(lawFirm.storeFirmName);
        return convertView;
    }
}
