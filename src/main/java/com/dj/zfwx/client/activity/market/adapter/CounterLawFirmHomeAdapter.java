/*
 * Shows one list of Goods in a ListView that lives in a DotCounterActivity, picking one of two row
 * layouts from each item's runtime class. Package details get a cover image, texts and counts;
 * contract documents get a title and creation time. getItemViewType picks the layout. getView
 * inflates a layout once, caches its child views in a holder stored as a keyed tag, then binds the
 * item on every call. Tapping a package row asks the hosting activity to switch fragment, passing
 * the package id. The context given to the constructor must be that activity, since both the
 * constructor and the click handler cast it.
 */
package com.dj.zfwx.client.activity.market.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.DotCounterActivity;
import com.dj.zfwx.client.activity.market.bean.ContractDocument;
import com.dj.zfwx.client.activity.market.bean.Goods;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterPackageDetail;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CounterLawFirmHomeAdapter extends BaseAdapter {

    private final String TAG = "MultipleItemTypeAdapter";
    /**
     * A null list makes getCount return 0, so the ListView asks for no rows and no other method
     * reads it.
     */
    private List<Goods> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;
    private DotCounterActivity mDotCounterActivity;
    private MHPDocumentAdapter.OnPriceClickListener mPriceClickListener;

    public CounterLawFirmHomeAdapter(Context context, List<Goods> datas) {
        this.mContext = context;
        this.mDatas = datas;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This cast throws ClassCastException unless the context is a DotCounterActivity, so the
        // adapter can only be built from that activity.
        this.mDotCounterActivity = (DotCounterActivity) mContext;
    }

    @Override
    public int getCount() {
        return null == mDatas ? 0 : mDatas.size();
    }

    @Override
    public Goods getItem(int position) {
        return null == mDatas ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    /**
     * 布局类型
     */
    private final int ITEM_VIEW_TYPE_DYNAMIC_PACKAGE = 0x00001; //第五种布局
    /**
     * Both values must stay below the 3 returned by getViewTypeCount, because ListView keeps its
     * recycled views in bins indexed by view type.
     */
    private final int ITEM_VIEW_TYPE_DYNAMIC_CONTRACT = 0x00002; //第四种布局

    @Override
    public int getItemViewType(int position) {
        Goods item = mDatas.get(position);
        if (item instanceof DotCounterPackageDetail) {
            return ITEM_VIEW_TYPE_DYNAMIC_PACKAGE;
        } else if (item instanceof ContractDocument) {
            return ITEM_VIEW_TYPE_DYNAMIC_CONTRACT;
        }
        // Any other Goods subclass falls back to the package layout; getView then returns that
        // layout unfilled because its instanceof check fails.
        return ITEM_VIEW_TYPE_DYNAMIC_PACKAGE;
    }

    @Override
    public int getViewTypeCount() {
        // Only types 1 and 2 occur; the count just has to be larger than the biggest type value.
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final int type = getItemViewType(position);
        Log.i(TAG, "getView--->" + type + "----position:" + position + "count--:" + getCount());

        // ListView hands back a recycled view only for a row of the same view type, so the holder
        // made here matches the type whenever this view is reused.
        if (null == view) {
            PackageViewHolder packageHolder = null;
            ContractViewHolder contractHolders = null;
            switch (type) {
                case ITEM_VIEW_TYPE_DYNAMIC_PACKAGE:
                    packageHolder = new PackageViewHolder();
                    // With a null parent and attachToRoot false, inflate returns the row root
                    // unattached, and the ListView attaches it itself.
                    view = mInflater.inflate(R.layout.item_multiple_view_fifth, null, false);
                    packageHolder.mPackageRootView = (RelativeLayout) view.findViewById(R.id.rl_contract_package_root);
                    packageHolder.mPackageCoverImg = (ImageView) view.findViewById(R.id.contract_package_img);
                    packageHolder.mPackageName = (TextView) view.findViewById(R.id.contract_package_title);
                    packageHolder.mPackageDescription = (TextView) view.findViewById(R.id.contract_package_description);
                    packageHolder.mPackageUseCase = (TextView) view.findViewById(R.id.tv_contract_package_use_case);
                    packageHolder.mPackageAuthor = (TextView) view.findViewById(R.id.tv_contract_package_author);
                    packageHolder.mPackageDownLoadNum = (TextView) view.findViewById(R.id.contract_package_downloads_num);
                    packageHolder.mPackageConmentNum = (TextView) view.findViewById(R.id.contract_package_comment_num);
                    // The holder is stored under the layout's resource id as the tag key, so each
                    // row type keeps its holder in its own slot and the bind step below reads it
                    // back with the same key.
                    view.setTag(R.layout.item_multiple_view_fifth, packageHolder);
                    break;
                case ITEM_VIEW_TYPE_DYNAMIC_CONTRACT:
                    contractHolders = new ContractViewHolder();
                    view = mInflater.inflate(R.layout.item_multiple_view_fourthly, null, false);
                    contractHolders.mContractRootView = (RelativeLayout) view.findViewById(R.id.rl_contract_root);
                    contractHolders.mContractName = (TextView) view.findViewById(R.id.tv_document_title);
                    contractHolders.mUpLoadDate = (TextView) view.findViewById(R.id.tv_document_date);
                    contractHolders.mPages = (TextView) view.findViewById(R.id.tv_document_pages);
                    contractHolders.mDownLoads = (TextView) view.findViewById(R.id.tv_document_download_num);
                    contractHolders.mDocumentType = (ImageView) view.findViewById(R.id.iv_document_type);
                    contractHolders.mPriceBuy = (Button) view.findViewById(R.id.bt_market_contract_document_price_buy);
                    view.setTag(R.layout.item_multiple_view_fourthly, contractHolders);
                    break;
            }
        } else {
            switch (type) {
                case ITEM_VIEW_TYPE_DYNAMIC_PACKAGE:
                    PackageViewHolder tag1 = (PackageViewHolder) view.getTag(R.layout.item_multiple_view_fifth);
                    break;
                case ITEM_VIEW_TYPE_DYNAMIC_CONTRACT:
                    ContractViewHolder tag = (ContractViewHolder) view.getTag(R.layout.item_multiple_view_fourthly);
            }
        }

        // Binding runs for both new and recycled views and overwrites each field its branch sets;
        // the contract branch leaves the holder's other views as they were.
        final Goods item = getItem(position);
        DotCounterPackageDetail packageDetail;
        ContractDocument contract;
        switch (type) {
            case ITEM_VIEW_TYPE_DYNAMIC_PACKAGE:
                if (!(item instanceof DotCounterPackageDetail)) {
                    return view;
                }
                packageDetail = (DotCounterPackageDetail) item;
                PackageViewHolder tag1 = (PackageViewHolder) view.getTag(R.layout.item_multiple_view_fifth);
                // The listener is replaced on every bind, so a recycled row does not keep the
                // previous item's handler.
                tag1.mPackageRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is fetched again by position at click time, and its pkId goes
                        // to the activity in a Bundle under the key "pkId"; the cast holds only
                        // while the row at that position is still a package.
                        DotCounterPackageDetail item = (DotCounterPackageDetail) getItem(position);
                        DotCounterActivity activity = (DotCounterActivity) mContext;
                        Bundle bundle = new Bundle();
                        bundle.putLong("pkId", item.pkId);
                        activity.setCurrentFragment(3, bundle);
                    }
                });
                // 无封面图时使用无效地址，由 Picasso 显示错误占位图
                String imageUrl = "iiii";

                String pkImg = packageDetail.pkImg;
                if (null != pkImg && !"".equals(pkImg)) {
                    String[] split = packageDetail.pkImg.split("/");
                    // Only the last path segment of pkImg is kept and appended to the fixed base,
                    // so "a/b/c.jpg" loads the base followed by "c.jpg".
                    imageUrl = "https://img.example/GI/" + split[split.length - 1];
                }
                // A new Picasso request into this ImageView cancels any earlier one, so a recycled
                // row does not later receive the previous item's cover.
                Picasso.with(this.mContext).load(imageUrl).placeholder(R.drawable.market_homepage_detail_compact_1).error(R.drawable.market_homepage_detail_compact_1).into(tag1.mPackageCoverImg);
                tag1.mPackageName.setText(packageDetail.pkName);
                tag1.mPackageDescription.setText(packageDetail.pkDesc);
                // A null pkCase shows as empty. Its "|" separators are shown as ";", so "A|B" becomes
                // "A;B".
                tag1.mPackageUseCase.setText(packageDetail.pkCase != null ? packageDetail.pkCase.replace("|", ";") : "");
                tag1.mPackageAuthor.setText(packageDetail.pkDraftman);
                // Appending "" turns each count into a String, so setText shows it as text and
                // does not take an int as a string resource id.
                tag1.mPackageDownLoadNum.setText(packageDetail.payNum + "");
                tag1.mPackageConmentNum.setText(packageDetail.commentsNum + "");
                break;
            case ITEM_VIEW_TYPE_DYNAMIC_CONTRACT:
                if (!(item instanceof ContractDocument)) {
                    return view;
                }
                contract = (ContractDocument) item;
                ContractViewHolder tag = (ContractViewHolder) view.getTag(R.layout.item_multiple_view_fourthly);
                tag.mContractName.setText(contract.goodsName);
                // createTime is shown as received, without trimming at the T.
                tag.mUpLoadDate.setText(contract.createTime);
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * 选择文档格式图标
     */
    private void setDocumentTypeImage(String mainName, ContractViewHolder tag) {
        // The checks run in order and stop at the first substring match, so "docx" and "pptx" must
        // stay ahead of "doc" and "ppt"; otherwise "x.docx" would get the doc icon. With no match,
        // the ImageView keeps whatever image it already had.
        if (mainName.indexOf("docx") != -1) {
            tag.mDocumentType.setImageResource(R.drawable.contract_type_docx);
        } else if (mainName.indexOf("caj") != -1) {
            tag.mDocumentType.setImageResource(R.drawable.contract_type_caj);
        } else if (mainName.indexOf("doc") != -1) {
            tag.mDocumentType.setImageResource(R.drawable.contract_type_doc);
        } else if (mainName.indexOf("dpt") != -1) {
            tag.mDocumentType.setImageResource(R.drawable.contract_type_dpt);
        } else if (mainName.indexOf("jar") != -1) {
            tag.mDocumentType.setImageResource(R.drawable.contract_type_jar);
        } else if (mainName.indexOf("pdf") != -1) {
            tag.mDocumentType.setImageResource(R.drawable.contract_type_pdf);
        } else if (mainName.indexOf("pptx") != -1) {
            tag.mDocumentType.setImageResource(R.drawable.contract_type_pptx);
        } else if (mainName.indexOf("ppt") != -1) {
            tag.mDocumentType.setImageResource(R.drawable.contract_type_ppt);
        } else if (mainName.indexOf("txt") != -1) {
            tag.mDocumentType.setImageResource(R.drawable.contract_type_txt);
        } else if (mainName.indexOf("word") != -1) {
            tag.mDocumentType.setImageResource(R.drawable.contract_type_word);
        } else if (mainName.indexOf("wps") != -1) {
            tag.mDocumentType.setImageResource(R.drawable.contract_type_wps);
        } else if (mainName.indexOf("zip") != -1) {
            tag.mDocumentType.setImageResource(R.drawable.contract_type_zip);
        } else if (mainName.indexOf("rar") != -1) {
            tag.mDocumentType.setImageResource(R.drawable.contract_type_rar);
        }
    }


    /*截取时间字符串中 T 之前的日期部分*/
    private String splitTimeFormat(String time) {
        // A null time gives "". Otherwise the text before the first T is returned, so "abcTdef"
        // gives "abc", and text with no T comes back whole.
        if (time == null) return "";
        String[] split = time.split("T");
        return split[0];
    }

    /**
     * Holds the child views of the package row layout, looked up once on inflation and reused on
     * every bind.
     */
    static class PackageViewHolder {
        RelativeLayout mPackageRootView;
        ImageView mPackageCoverImg;
        TextView mPackageName;
        TextView mPackageDescription;
        TextView mPackageUseCase;
        TextView mPackageDownLoadNum;
        TextView mPackageConmentNum;
        TextView mPackageAuthor;
    }

    static class LawFirmForYViewHolder {
        TextView mLawFirmFlagTv;
    }

    /**
     * Holds the child views of the contract row layout, stored under that layout's id as tag key.
     */
    static class ContractViewHolder {
        RelativeLayout mContractRootView;
        TextView mContractName;
        TextView mPages;

        TextView mUpLoadDate;
        TextView mDownLoads;
        ImageView mDocumentType;
        Button mPriceBuy;
    }

    public void setOnPriceClickListener(MHPDocumentAdapter.OnPriceClickListener onPriceClickListener) {
        this.mPriceClickListener = onPriceClickListener;
    }
}
