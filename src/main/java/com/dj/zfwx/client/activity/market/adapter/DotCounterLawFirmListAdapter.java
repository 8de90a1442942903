/*
 * Shows DotCounterLawFirm records in one of two row layouts chosen at construction: a list row
 * with a scaled background image, or a compact search row with a logo. getView inflates the layout
 * for mCurrentLayoutType, tags it with the matching holder, then fills it from the record. Images
 * are loaded with Picasso from a URL built from the last path segment of the record's image field.
 * mCurrentLayoutType is set only in the constructor, so a recycled view always carries the holder
 * type that the current layout casts to.
 */
package com.dj.zfwx.client.activity.market.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterLawFirm;
import com.dj.zfwx.client.util.AndroidUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DotCounterLawFirmListAdapter extends BaseAdapter {


    private final String TAG = "DotCounterLawFirmListAdapter";
    private boolean DEBUG = true;
    /**
     * Values for layoutType. Each one selects both the row layout and the holder class.
     */
    public static final int TYPE_LAYOUT_FLAG_LIST_SEARCH = 1;
    public static final int TYPE_LAYOUT_FLAG_LIST = 2;

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<DotCounterLawFirm> mDatas;
    /**
     * Taken once in the constructor. It is null when the context is not an Activity, because the
     * metrics are read from the Activity's window manager.
     */
    private DisplayMetrics mDisplayMetrics;

    private int mCurrentLayoutType;

    public DotCounterLawFirmListAdapter(Context context, List<DotCounterLawFirm> datas, int layoutType) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mDatas = datas;
        mCurrentLayoutType = layoutType;
        mDisplayMetrics = getDisplayMetrics();
    }

    private DisplayMetrics getDisplayMetrics() {
        if (!(mContext instanceof Activity)) return null;
        DisplayMetrics dm = new DisplayMetrics();
        Activity ac = (Activity) mContext;
        ac.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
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

    /**
     * Scales the layout width by 534/750 to keep that aspect ratio. A width of 1080 gives 1080 /
     * 750 * 534 = 768.96, which is truncated to 768. The 1d factor makes the division happen in
     * double, so it doesn't truncate early.
     */
    public int getImageHeight() {
        int layoutWidth = AndroidUtil.getLayoutWidth(mContext);
        int height = (int) ((layoutWidth * 1d) / 750 * 534);
        Log.i(TAG, "layoutWidth:" + layoutWidth + "---height:" + height);
        return height;
    }

    static class LawFirmListViewHolder {
        ImageView mLawFirmBg;
        ImageView mLawFirmLogo;
        TextView mLawFirmName;
    }

    static class LawFirmListSearchViewHolder  {
        ImageView mLawFirmArrows;
        ImageView mLawFirmLogo;
        TextView mLawFirmName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DotCounterLawFirm lawFirm = getItem(position);
        LawFirmListViewHolder holder = null;
        LawFirmListSearchViewHolder holder2 = null;
        // The height is computed only when a list row is inflated, because recycled rows keep the
        // layout params set here.
        int height;//list条目图片高度
        if (convertView == null) {
            switch (mCurrentLayoutType){
                case TYPE_LAYOUT_FLAG_LIST:
                    convertView = mLayoutInflater.inflate(R.layout.item_dot_counter_lawfirm, parent, false);
                    holder = new LawFirmListViewHolder();
                    holder.mLawFirmBg = (ImageView) convertView.findViewById(R.id.iv_dot_counter_bg);
                    height = getImageHeight();
                    ViewGroup.LayoutParams ivLayoutParams = holder.mLawFirmBg.getLayoutParams();
                    ivLayoutParams.height = height;
                    holder.mLawFirmBg.setLayoutParams(ivLayoutParams);
                    holder.mLawFirmLogo = (ImageView) convertView.findViewById(R.id.iv_dot_counter_logo);
                    holder.mLawFirmName = (TextView) convertView.findViewById(R.id.tv_dot_counter_lawfirw_name);
                    convertView.setTag(holder);
                    break;
                case TYPE_LAYOUT_FLAG_LIST_SEARCH:
                    convertView = mLayoutInflater.inflate(R.layout.item_dot_counter_lawfirm_list_search, parent, false);
                    holder2 = new LawFirmListSearchViewHolder();
                    holder2.mLawFirmArrows = (ImageView) convertView.findViewById(R.id.iv_dot_counter_arrows);
                    holder2.mLawFirmLogo = (ImageView) convertView.findViewById(R.id.iv_dot_counter_logo_search);
                    holder2.mLawFirmName = (TextView) convertView.findViewById(R.id.tv_dot_counter_lawfirw_name_search);
                    convertView.setTag(holder2);
                    break;
            }
        } else {
            // A recycled view reuses the holder stored as its tag. The cast matches because the
            // layout type never changes.
            switch (mCurrentLayoutType){
                case TYPE_LAYOUT_FLAG_LIST:
                    holder = (LawFirmListViewHolder) convertView.getTag();
                    break;
                case TYPE_LAYOUT_FLAG_LIST_SEARCH:
                    holder2 = (LawFirmListSearchViewHolder) convertView.getTag();
                    break;
            }
        }

        switch (mCurrentLayoutType){
            case TYPE_LAYOUT_FLAG_LIST_SEARCH:
                holder2 = (LawFirmListSearchViewHolder) convertView.getTag();
                // The part after the last "/" of storeLogo is appended to a fixed image path, e.g.
                // "a/b/logo.png" keeps "logo.png". When storeLogo is null or empty, a fixed
                // default string is still handed to Picasso.
                String logoSearch = "iiii";
                if(lawFirm.storeLogo != null && !"".equals(lawFirm.storeLogo)){
                    String[] split = lawFirm.storeLogo.split("/");
                    logoSearch= "https://admin.store.example/GI/" + split[split.length - 1];
                }
                Picasso.with(mContext).load(logoSearch).into(holder2.mLawFirmLogo);
                // A null firm name is shown as empty text here, while the list branch passes
                // storeFirmName as it is.
                holder2.mLawFirmName.setText(lawFirm.storeFirmName != null ? lawFirm.storeFirmName : "");
                break;
            case TYPE_LAYOUT_FLAG_LIST:
                holder = (LawFirmListViewHolder) convertView.getTag();
                String bg = "iiii";
                // The background URL is built the same way from storeBk.
                if (lawFirm.storeBk != null && !"".equals(lawFirm.storeBk)) {
                    String[] split = lawFirm.storeBk.split("/");
                    bg = "https://admin.store.example/GI/" + split[split.length - 1];
                }
                String logo = "iiii";
                if (lawFirm.storeLogo != null && !"".equals(lawFirm.storeLogo)) {
                    String[] split = lawFirm.storeLogo.split("/");
                    logo = "https://admin.store.example/GI/" + split[split.length - 1];
                }
                // The same drawable is shown while the background loads and again if the load
                // fails.
                Picasso.with(mContext)
                        .load(bg)
                        .placeholder(R.drawable.market_contract_conter_law_list_noting)
                        .error(R.drawable.market_contract_conter_law_list_noting)
                        .into(holder.mLawFirmBg);
                holder.mLawFirmName.setText(lawFirm.storeFirmName);
                break;
        }
        return convertView;
    }
}
