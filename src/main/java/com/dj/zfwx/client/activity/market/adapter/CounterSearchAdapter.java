/*
 * Feeds a search-result ListView from two lists joined end to end: rule packages first, then
 * contract documents, with a null list treated as empty. getCount, getItem and getItemViewType all
 * split positions at the package count, so a row's type follows from which list its item comes
 * from. getView inflates a layout per type once, caches its views in a tagged holder, then binds
 * on every call. Contract rows get a trimmed date, page and download labels, a format icon taken
 * from goodsForm or the file path, and a price button. The button passes the clicked contract to
 * an optional listener and shows its price in a toast. The context must be a DotCounterActivity,
 * because the constructor casts it.
 */
package com.dj.zfwx.client.activity.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.market.DotCounterActivity;
import com.dj.zfwx.client.activity.market.bean.ContractDocument;
import com.dj.zfwx.client.activity.market.bean.Goods;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterPackageDetail;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CounterSearchAdapter extends BaseAdapter{

    private  final String TAG = "MultipleItemTypeAdapter";
    /**
     * Contract documents, placed after all packages.
     */
    private List<ContractDocument> mDatas;
    /**
     * Rule packages, placed first; when this is null or empty, every row is a contract.
     */
    private List<DotCounterPackageDetail> mExtraDatas;
    private LayoutInflater mInflater;
    private Context      mContext;
    private DotCounterActivity mDotCounterActivity;
    private MHPDocumentAdapter.OnPriceClickListener mPriceClickListener;

    public CounterSearchAdapter(Context context,List<DotCounterPackageDetail> ExtraDatas, List<ContractDocument> datas) {
        this.mContext = context;
        this.mDatas = datas;
        this.mExtraDatas = ExtraDatas;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This cast throws ClassCastException unless the context is a DotCounterActivity.
        mDotCounterActivity = (DotCounterActivity) mContext;

    }

    @Override
    public int getCount() {
        // A null list counts as empty: 2 packages with a null contract list give 2 rows, and 2
        // packages with 3 contracts give 5.
        int count = 0;
        if (null == mExtraDatas){
            count = null == mDatas ? 0 : mDatas.size();
        }else{  //规则包不为空
            if (null == mDatas){
                count = mExtraDatas.size();
            }else{
                count = mDatas.size() + mExtraDatas.size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object object;
        // Positions below the package count read mExtraDatas, and the rest read mDatas shifted
        // down by that count; with 2 packages and 3 contracts, position 3 returns mDatas.get(1).
        if (mExtraDatas == null){
            object = mDatas.get(position);
        }else {
            if (mDatas == null || mDatas.size() == 0){
                object = mExtraDatas.get(position);
            }else{
                if (position < mExtraDatas.size()){
                    object = mExtraDatas.get(position);
                }else{
                    object = mDatas.get(position - mExtraDatas.size());
                }
            }
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Types 1 and 2 are in use, and the count must stay above the biggest type value for
        // ListView's recycle bins.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // This uses the same package-count split as getItem, so the type chosen matches the list
        // getItem reads for that position.
        if (mExtraDatas == null || mExtraDatas.size() == 0) {
            return ITEM_VIEW_TYPE_DYNAMIC_CONTRACT;
        }
        if (position < mExtraDatas.size()) {
            return ITEM_VIEW_TYPE_DYNAMIC_PACKAGE;
        } else {
            return ITEM_VIEW_TYPE_DYNAMIC_CONTRACT;
        }
    }

   private int mCurrentItemViewType = -1;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final int type = getItemViewType(position);
            // A recycled view comes back only for a row of the same view type, so the holder
            // stored under that layout's id is present on reuse.
            if (convertView == null) {
                switch (type) {
                    case ITEM_VIEW_TYPE_DYNAMIC_PACKAGE:
                        PackageViewHolder holder = new PackageViewHolder();
                        view = mInflater.inflate(R.layout.item_multiple_view_fifth, null, false);
                        holder.mPackageRootView = (RelativeLayout) view.findViewById(R.id.rl_contract_package_root);
                        holder.mPackageCoverImg = (ImageView) view.findViewById(R.id.contract_package_img);
                        holder.mPackageName = (TextView) view.findViewById(R.id.contract_package_title);
                        holder.mPackageDescription = (TextView) view.findViewById(R.id.contract_package_description);
                        holder.mPackageUseCase = (TextView) view.findViewById(R.id.tv_contract_package_use_case);
                        holder.mPackageAuthor = (TextView) view.findViewById(R.id.tv_contract_package_author);
                        holder.mPackageDownLoadNum = (TextView) view.findViewById(R.id.contract_package_downloads_num);
                        holder.mPackageConmentNum = (TextView) view.findViewById(R.id.contract_package_comment_num);
                        // The holder is tagged under the layout resource id, the same key the bind
                        // step reads it back with.
                        view.setTag(R.layout.item_multiple_view_fifth, holder);
                        break;
                    case ITEM_VIEW_TYPE_DYNAMIC_CONTRACT:
                        ContractViewHolder tag1 = new ContractViewHolder();
                        view = mInflater.inflate(R.layout.item_multiple_view_fourthly, null, false);
                        tag1.mContractRootView = (RelativeLayout) view.findViewById(R.id.rl_contract_root);
                        tag1.mContractName = (TextView) view.findViewById(R.id.tv_document_title);
                        tag1.mUpLoadDate = (TextView) view.findViewById(R.id.tv_document_date);
                        tag1.mPages = (TextView) view.findViewById(R.id.tv_document_pages);
                        tag1.mDownLoads = (TextView) view.findViewById(R.id.tv_document_download_num);
                        tag1.mDocumentType = (ImageView) view.findViewById(R.id.iv_document_type);
                        tag1.mPriceBuy = (Button) view.findViewById(R.id.bt_market_contract_document_price_buy);
                        view.setTag(R.layout.item_multiple_view_fourthly, tag1);
                        break;
                }
            } else {
                switch (type) {
                    case ITEM_VIEW_TYPE_DYNAMIC_PACKAGE:
                        PackageViewHolder tag = (PackageViewHolder) view.getTag(R.layout.item_multiple_view_fifth);
                        break;
                    case ITEM_VIEW_TYPE_DYNAMIC_CONTRACT:
                        ContractViewHolder tag3 = (ContractViewHolder) view.getTag(R.layout.item_multiple_view_fourthly);
                }
            }
            Object item = getItem(position);

        switch (type) {
            case ITEM_VIEW_TYPE_DYNAMIC_PACKAGE:
                if (!(item instanceof DotCounterPackageDetail)){
                    return view;
                }
                // mDcpDetail is a field, so after later getView calls it holds the last package
                // bound, not necessarily this row's.
                mDcpDetail = (DotCounterPackageDetail) item;
                PackageViewHolder  tag2 = (PackageViewHolder) view.getTag(R.layout.item_multiple_view_fifth);
                // 无封面图时使用无效地址，由 Picasso 显示错误占位图
                String imageUrl = "iiii";
                String pkImg = mDcpDetail.pkImg;
                if (null != pkImg && !"".equals(pkImg)){
                    String[] split = mDcpDetail.pkImg.split("/");
                    // Only the last path segment of pkImg is kept, so "a/b/c.jpg" becomes the base
                    // followed by "c.jpg".
                    imageUrl = "https://img.example/GI/"+split[split.length - 1];
                }
                // A new Picasso request into this ImageView cancels any earlier one, so a recycled
                // row does not later receive the previous cover.
                Picasso.with(this.mContext).load(imageUrl).placeholder(R.drawable.market_homepage_detail_compact_1).error(R.drawable.market_homepage_detail_compact_1).into(tag2.mPackageCoverImg);
                tag2.mPackageName.setText(mDcpDetail.pkName);
                tag2.mPackageDescription.setText(mDcpDetail.pkDesc);
                // A null pkCase shows as empty. For example, "A|B" is shown as "A;B".
                tag2.mPackageUseCase.setText(mDcpDetail.pkCase != null ? mDcpDetail.pkCase.replace("|", ";") : "");
                tag2.mPackageAuthor.setText(mDcpDetail.pkDraftman);
                // Appending "" makes the count a String, so setText shows the number and does not
                // take an int as a resource id.
                tag2.mPackageDownLoadNum.setText(mDcpDetail.payNum+"");
                tag2.mPackageConmentNum.setText(mDcpDetail.commentCount+"");
                break;
            case ITEM_VIEW_TYPE_DYNAMIC_CONTRACT:
                if (mExtraDatas != null && mExtraDatas.size() != 0 ){
                    int index = mExtraDatas.size();
                }
                if (!(item instanceof ContractDocument)){
                    return view;
                }
                mContract = (ContractDocument) item;
                ContractViewHolder tag1 = (ContractViewHolder) view.getTag(R.layout.item_multiple_view_fourthly);
                // A new listener is set on every bind, replacing the handler a recycled row
                // carried.
                tag1.mPriceBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mContract is reassigned from the clicked position because the field
                        // otherwise holds whichever contract was bound last. The listener, when
                        // set, receives the view and that contract, and the price toast is shown
                        // either way.
                        mContract = (ContractDocument) getItem(position);
                        double price = ((Goods) mContract).price;
                        if (mPriceClickListener != null) {
                            mPriceClickListener.OnPriceClick(v, mContract);
                        }
                        ToastUtil.showToast(mContext, ""+price);
                    }
                });
                tag1.mContractName.setText(mContract.goodsName);
                // createTime must be non-null here, because splitTimeFormat calls split on it
                // directly.
                String date = splitTimeFormat(mContract.createTime);
                tag1.mUpLoadDate.setText(date);
                // Labels wrap the raw numbers, so 12 pages reads "12 页" and 30 downloads reads "下载
                // 30".
                String pageCount = mContract.goodsPageNum + " 页";
                tag1.mPages.setText(pageCount);
                String downloads = "下载 " + mContract.payNum;
                tag1.mDownLoads.setText(downloads);

                // goodsForm is used when it is longer than 2 characters. Otherwise the suffix
                // comes from the file name in fileString. With neither, the empty suffix matches
                // no icon.
                String type_suffix="";

                //判断商品的格式，来自于goodsForm和fileString
                if (mContract.goodsForm != null && mContract.goodsForm.length() > 2)
                    type_suffix = mContract.goodsForm;
                else if (mContract.fileString != null && !"".endsWith(mContract.fileString)) {
                    // "".endsWith(x) is true only when x is empty, so this branch runs for any
                    // non-empty fileString; the last path segment is taken as the file name.
                    String[] split = mContract.fileString.split("/");
                    String mainName = split[split.length - 1];
                    // The suffix is the last 6 characters of the file name, so "contract.docx"
                    // gives "t.docx". A name shorter than 6 characters is used whole.
                    type_suffix = mainName.subSequence(Math.max(0, mainName.length() - 6), mainName.length()).toString();
                }
                // An empty or unmatched suffix leaves the icon a recycled row showed before.
                setDocumentTypeImage(type_suffix, tag1);
                // Bought contracts show "查看" on the button. Others show "￥" followed by the double
                // price, so a price of 12.0 reads "￥12.0".
                if (mContract.buy){
                    tag1.mPriceBuy.setText("查看");
                }else{
                    String priceContent = "￥" + ((Goods) mContract).price;
                    tag1.mPriceBuy.setText(priceContent);
                }

                break;
        }
        return view;
    }

    /**
     * Shared between calls: getView overwrites each of these fields on every bind of its type, and
     * the price click handler reassigns mContract.
     */
    private ContractDocument mContract;
    private DotCounterPackageDetail mDcpDetail;

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * 选择文档格式图标
     */
    private void setDocumentTypeImage(String mainName, ContractViewHolder tag) {
        // The checks run in order and stop at the first substring match, so "docx" and "pptx" must
        // stay ahead of "doc" and "ppt"; otherwise "t.docx" would get the doc icon.
        if (mainName.indexOf("docx")!=-1){
            tag.mDocumentType.setImageResource(R.drawable.contract_type_docx);
        }else if (mainName.indexOf("caj")!=-1){
            tag.mDocumentType.setImageResource(R.drawable.contract_type_caj);
        }else if (mainName.indexOf("doc")!=-1){
            tag.mDocumentType.setImageResource(R.drawable.contract_type_doc);
        }else if (mainName.indexOf("dpt")!=-1){
            tag.mDocumentType.setImageResource(R.drawable.contract_type_dpt);
        }else if (mainName.indexOf("jar")!=-1){
            tag.mDocumentType.setImageResource(R.drawable.contract_type_jar);
        }else if (mainName.indexOf("pdf")!=-1){
            tag.mDocumentType.setImageResource(R.drawable.contract_type_pdf);
        }else if (mainName.indexOf("pptx")!=-1){
            tag.mDocumentType.setImageResource(R.drawable.contract_type_pptx);
        }else if (mainName.indexOf("ppt")!=-1){
            tag.mDocumentType.setImageResource(R.drawable.contract_type_ppt);
        }else if (mainName.indexOf("txt")!=-1){
            tag.mDocumentType.setImageResource(R.drawable.contract_type_txt);
        }else if (mainName.indexOf("word")!=-1){
            tag.mDocumentType.setImageResource(R.drawable.contract_type_word);
        }else if (mainName.indexOf("wps")!=-1){
            tag.mDocumentType.setImageResource(R.drawable.contract_type_wps);
        }else if (mainName.indexOf("zip")!=-1){
            tag.mDocumentType.setImageResource(R.drawable.contract_type_zip);
        }else if (mainName.indexOf("rar")!=-1){
            tag.mDocumentType.setImageResource(R.drawable.contract_type_rar);
        }
    }


    /*截取时间字符串中 T 之前的日期部分*/
    private String splitTimeFormat(String time) {
        // Returns the text before the first T, so "abcTdef" gives "abc", and text with no T comes
        // back whole; a null time throws NullPointerException.
        String[] split = time.split("T");
        return split[0];
    }

    static class ContractViewHolder {
        RelativeLayout mContractRootView;
        TextView   mContractName;
        TextView   mPages;

        TextView   mUpLoadDate;
        TextView   mDownLoads;
        ImageView  mDocumentType;
        Button mPriceBuy;
    }

    static class PackageViewHolder {
        RelativeLayout mPackageRootView;
        ImageView  mPackageCoverImg;
        TextView   mPackageName;
        TextView   mPackageDescription;
        TextView   mPackageUseCase;
        TextView   mPackageDownLoadNum;
        TextView   mPackageConmentNum;
        TextView   mPackageAuthor;
    }

    public void setOnPriceClickListener(MHPDocumentAdapter.OnPriceClickListener onPriceClickListener) {
        this.mPriceClickListener = onPriceClickListener;
    }

    /**
     * Here contract is 1 and package is 2, both below the 3 returned by getViewTypeCount.
     */
    public final static int ITEM_VIEW_TYPE_DYNAMIC_CONTRACT = 0x00001; //第四种布局
    public final static int ITEM_VIEW_TYPE_DYNAMIC_PACKAGE = 0x00002; //第五种布局

    private View.OnClickListener mTabOnClickListener;
}
