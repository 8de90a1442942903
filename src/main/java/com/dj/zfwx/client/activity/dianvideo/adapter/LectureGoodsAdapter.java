/*
 * Binds a list of lecture goods entries to list rows: title, date, page count, purchase count, a
 * price or view button, and a file type icon. The caller picks a display mode with setFrom before
 * rows are drawn. getView reads that mode to choose which date to show and how to style the price
 * button. It also stores the current row's entry in a shared field, which setDocumentTypeImg then
 * reads to pick the icon. Rows are recycled through a ViewHolder kept as each row's tag.
 */
package com.dj.zfwx.client.activity.dianvideo.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.bean.LectureGoodsListBean;
import com.dj.zfwx.client.activity.market.bean.Goods;

import java.math.BigDecimal;
import java.util.List;

public class LectureGoodsAdapter extends BaseAdapter {
    //进入方式
    public static final int FROM_MY_CONTRACT_DOWNLOAD = 0x10101;
    public static final int FROM_DOT_COUNTER_PACKAGE_DETAIL = 0x10102;

    /**
     * Keeps the given list by reference; getCount and getItem read it directly, so a null list
     * makes them throw.
     */
    public LectureGoodsAdapter(Context context, List<LectureGoodsListBean.ListDTO> doucmentLsit) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDocuments = doucmentLsit;
        initFonts();
    }

    /**
     * 记录耗时日志
     */
    private void initFonts() {
        long start = System.currentTimeMillis();
        Log.i("fontstime", "start:" + start);
        long end = System.currentTimeMillis();

        Log.i("fontstime", "end:" + (end - start));
    }

    private Context mContext;
    private LayoutInflater mInflater;
    private List<LectureGoodsListBean.ListDTO> mDocuments;
    private OnPriceClickListener mPriceClickListener;
    /**
     * Entry of the row currently being bound; set in getView and read by setDocumentTypeImg.
     */
    private LectureGoodsListBean.ListDTO mDocument;
    private boolean mIsHasHeadView;
    private boolean mIsTest = true;

    @Override
    public int getCount() {
        return mDocuments.size();
    }


    @Override
    public LectureGoodsListBean.ListDTO getItem(int item) {
        return mDocuments.get(item);
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }


    /**
     * Caches a row's child views so recycled rows skip findViewById; one instance is stored as the
     * tag of each inflated row.
     */
    public final class ViewHolder {
        //购买日期
        public TextView mDateUpTv;
        // 文档标题
        public TextView mTitleTv;
        // 创建时间（第一行）
        public TextView mDateTv;
        // 几页
        public TextView mPagesTv;
        // 下载（购买） 数量
        public TextView mDownloadsTv;
        public ImageView mDocumentTypeIv;
        public Button mDocumentPriceBuy;
        // 价格按钮布局中的默认字体颜色和背景
        public ColorStateList mDefaultPriceColors;
        public Drawable mDefaultPriceBackground;
    }

    public void setFrom(int from) {
        mCurrFrom = from;
    }

    /**
     * Display mode set by setFrom; -1 until set.
     */
    private int mCurrFrom = -1;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // views are looked up once.
        if (convertView == null) {
            holder = new ViewHolder();
            // 装填布局文件
            convertView = mInflater.inflate(R.layout.item_lecturegoods, null);
            // 文档标题
            holder.mTitleTv = (TextView) convertView.findViewById(R.id.tv_document_title);
            // 创建时间:时间
            holder.mDateUpTv = (TextView) convertView.findViewById(R.id.tv_document_date_desc);
            holder.mDateTv = (TextView) convertView.findViewById(R.id.tv_document_date);
            // 几页
            holder.mPagesTv = (TextView) convertView.findViewById(R.id.tv_document_pages);
            // 下载数
            holder.mDownloadsTv = (TextView) convertView
                    .findViewById(R.id.tv_document_download_num);
            // 文档类型，图片显示
            holder.mDocumentTypeIv = (ImageView) convertView.findViewById(R.id.iv_document_type);

            holder.mDocumentPriceBuy = (Button) convertView
                    .findViewById(R.id.bt_market_contract_document_price_buy);
            // The button's original colors and background are captured here, before any mode
            // styling, so the package-detail branch can restore them on a recycled row.
            holder.mDefaultPriceColors = holder.mDocumentPriceBuy.getTextColors();
            holder.mDefaultPriceBackground = holder.mDocumentPriceBuy.getBackground();

            // 装填进ConvertView
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Stored in the field rather than a local because setDocumentTypeImg reads it at the end
        // of this method.
        mDocument = getItem(position);
        holder.mTitleTv.setText(mDocument.getGoodsName());

        String dateTime = "";
        // Package-detail mode hides both date views; the other modes show createTime, or payTime
        // in the download mode.
        if (mCurrFrom != FROM_DOT_COUNTER_PACKAGE_DETAIL) {

            dateTime = mDocument.getCreateTime();

            if (mCurrFrom == FROM_MY_CONTRACT_DOWNLOAD) {

                dateTime = mDocument.payTime;
            }
            String[] dayTime = null;
            if (dateTime != null && !"".equals(dateTime)) {
                // Only the text before the first T is shown, and a value with no T is shown whole.
                // A null or empty date leaves dayTime null and blanks the view.
                dayTime = dateTime.split("T");
            }
            if (dayTime != null) {
                holder.mDateTv.setText(dayTime[0]);
            } else {
                holder.mDateTv.setText("");
            }
        } else {
            holder.mDateTv.setVisibility(View.GONE);
            holder.mDateUpTv.setVisibility(View.GONE);
        }
        // 文档页数
        holder.mPagesTv.setText(mDocument.getGoodsPageNum() + " 页");
        // 下载数
        holder.mDownloadsTv.setText("下载 " + mDocument.getPayNum());

        String priceStr;
        // Prices under 1 keep their own string form, so 0.5 shows as 0.5. Larger prices keep only
        // the integer part with one decimal, so 12.8 shows as 12.0.
        if (mDocument.getPrice().intValue() < 1) {
            priceStr = "" + mDocument.getPrice();
        } else {
            priceStr = new BigDecimal(mDocument.getPrice().intValue()).setScale(1,
                    BigDecimal.ROUND_HALF_UP).toString();
        }
        // Download mode shows the price as plain text with a fixed color, size 18 and a
        // transparent background.
        if (mCurrFrom == FROM_MY_CONTRACT_DOWNLOAD) {
            holder.mDateUpTv.setText("购买:");
            holder.mDocumentPriceBuy
                    .setTextColor(mContext.getResources().getColor(
                            R.color.clolor_my_contract_doc_text));// 字体颜色
            holder.mDocumentPriceBuy.setTextSize(18.0f);
            holder.mDocumentPriceBuy.setText("￥" + priceStr);// 单独处理
            holder.mDocumentPriceBuy.setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));

        } else if (mCurrFrom == FROM_DOT_COUNTER_PACKAGE_DETAIL) {
            // In package detail a bought item shows 查看 on the purchase background. An unbought one
            // gets the captured default colors and background back, since this recycled button may
            // still carry the bought styling.
            if (mDocument.getBuy()) {
                holder.mDocumentPriceBuy
                        .setTextColor(mContext.getResources().getColor(
                                R.color.color_vertical_line));// 字体颜色
                holder.mDocumentPriceBuy.setText("查看");
                holder.mDocumentPriceBuy
                        .setBackgroundResource(R.drawable.contract_buy_price);
            } else {
                holder.mDocumentPriceBuy.setTextColor(holder.mDefaultPriceColors);
                holder.mDocumentPriceBuy.setBackgroundDrawable(holder.mDefaultPriceBackground);
                holder.mDocumentPriceBuy.setText("￥" + priceStr);
            }
        } else {
            if (mDocument.getBuy()) {
                holder.mDocumentPriceBuy.setText("查看");
            } else {
                holder.mDocumentPriceBuy.setText("￥" + priceStr);
            }

            // The entry is kept as the button tag only in the general mode.
            holder.mDocumentPriceBuy.setTag(mDocument);

            holder.mDocumentPriceBuy.getText().toString().trim();
        }

        // Must follow the assignment of mDocument above, which this helper reads.
        setDocumentTypeImg(holder);

        return convertView;
    }

    /**
     * 判断类型
     *
     * @param holder
     */
    private void setDocumentTypeImg(ViewHolder holder) {
        // Cleared first so a recycled row whose type matches nothing shows no icon left from its
        // previous entry.
        holder.mDocumentTypeIv.setImageResource(android.R.color.transparent);
        String filePath = mDocument.getFileString();

        String docType = "";
        // The server type text is used when it is longer than two characters; otherwise the type
        // comes from the file path.
        if (mDocument.getGoodsForm() != null&& mDocument.getGoodsForm().length()>2) {//先取后台接口类型数据
            docType = mDocument.getGoodsForm();
        } else if (filePath != null && !"".endsWith(filePath)) {

            // This branch runs for any non-empty path, since an empty string ends only with an
            // empty string. Only the last path segment is kept, then its last six characters:
            // a/b/report.docx gives t.docx.
            String[] suffixTypes = mDocument.getFileString().split("/");
            String namesss = suffixTypes[suffixTypes.length - 1];
            // 取文件名末尾最多 6 个字符作为类型判断依据
            docType = namesss.subSequence(Math.max(0, namesss.length() - 6), namesss.length())
                    .toString();
        }

        // Matching is by substring, so docx is tested before doc and pptx before ppt; otherwise
        // doc would catch docx names. A type that matches no branch leaves the icon empty.
        if (docType.indexOf("docx") != -1) {// DOCX
            holder.mDocumentTypeIv
                    .setImageResource(R.drawable.contract_type_docx);
        } else if (docType.indexOf("caj") != -1) {// CAJ
            holder.mDocumentTypeIv
                    .setImageResource(R.drawable.contract_type_caj);
        } else if (docType.indexOf("doc") != -1) {// DOC
            holder.mDocumentTypeIv
                    .setImageResource(R.drawable.contract_type_doc);
        } else if (docType.indexOf("dpt") != -1) {// DPT
            holder.mDocumentTypeIv
                    .setImageResource(R.drawable.contract_type_dpt);
        } else if (docType.indexOf("jar") != -1) {// JAR
            holder.mDocumentTypeIv
                    .setImageResource(R.drawable.contract_type_jar);
        } else if (docType.indexOf("pdf") != -1) {// PDF
            holder.mDocumentTypeIv
                    .setImageResource(R.drawable.contract_type_pdf);
        } else if (docType.indexOf("pptx") != -1) {// PPTX
            holder.mDocumentTypeIv
                    .setImageResource(R.drawable.contract_type_pptx);
        } else if (docType.indexOf("ppt") != -1) {// PPT
            holder.mDocumentTypeIv
                    .setImageResource(R.drawable.contract_type_ppt);
        } else if (docType.indexOf("txt") != -1) {// TXT
            holder.mDocumentTypeIv
                    .setImageResource(R.drawable.contract_type_txt);
        } else if (docType.indexOf("word") != -1) {// WORD
            holder.mDocumentTypeIv
                    .setImageResource(R.drawable.contract_type_word);
        } else if (docType.indexOf("wps") != -1) {// WPS
            holder.mDocumentTypeIv
                    .setImageResource(R.drawable.contract_type_wps);
        } else if (docType.indexOf("zip") != -1) {// ZIP
            holder.mDocumentTypeIv
                    .setImageResource(R.drawable.contract_type_zip);
        } else if (docType.indexOf("rar") != -1) {// RAR
            holder.mDocumentTypeIv
                    .setImageResource(R.drawable.contract_type_rar);
        }
    }

    /**
     * Callback for price clicks, taking the view and a market goods object; this class only stores
     * the listener.
     */
    public interface OnPriceClickListener {
        public void OnPriceClick(View viewsss, Goods goodsss);
    }

    public void setOnPriceClickListener(OnPriceClickListener l) {
        mPriceClickListener = l;
    }

    public void setIsHasHead(boolean hasHead) {
        this.mIsHasHeadView = hasHead;
    }
}
