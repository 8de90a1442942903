/*
 * Turns a list of contract documents into list rows that show a title, a date, page and view
 * counts, a document-type icon and a price button. getView binds each row through a ViewHolder
 * cached in the row's tag. It stores the row being bound in the shared mDocument field, and
 * setDocumentTypeImg then reads that field, so the icon step must run after the field is set.
 * setFrom picks one display mode for the whole adapter, which decides the date shown and the
 * button's look, and setOnPriceClickListener receives taps on that button.
 */
package com.dj.zfwx.client.activity.market.adapter;

import android.content.Context;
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
import com.dj.zfwx.client.activity.market.bean.ContractDocument;
import com.dj.zfwx.client.activity.market.bean.Goods;

import java.math.BigDecimal;
import java.util.List;

public class MHPDocumentAdapter extends BaseAdapter{
	
	/**
	 * Mode values for setFrom; any other value, including the default -1, selects the general mode
	 * in getView.
	 */
	public static final int FROM_MY_CONTRACT_DOWNLOAD = 65793;
	public static final int FROM_DOT_COUNTER_PACKAGE_DETAIL = 65794;
	
	
	private Context mContext;
	private LayoutInflater mInflater;
	private List<ContractDocument> mDocuments;
	/**
	 * The row currently being bound; every getView call overwrites it, and setDocumentTypeImg
	 * reads it.
	 */
	private ContractDocument mDocument;
	private OnPriceClickListener mPriceClickListener;
	
	private boolean mIsTest = true;
	private int mCurrFrom = -1;
	private boolean mIsHasHeadView;
	
	public MHPDocumentAdapter(Context context, List<ContractDocument> documents) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		mDocuments = documents;
		initFonts();
	}
	
	private void initFonts() {
		long mTime = System.currentTimeMillis();
		Log.i("fontstime", "start:" + mTime);
		Log.i("fontstime", "end:" + (System.currentTimeMillis() - mTime));
	}

	@Override
	public int getCount() {
		return mDocuments.size();
	}

	@Override
	public ContractDocument getItem(int position) {
		return mDocuments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are looked up once and cached in the tag; recycled rows reuse the cached holder.
		if(convertView==null) {
			mHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_market_homepage_item_content_list_item_changes, null);
			mHolder.mTitleTv = (TextView)convertView.findViewById(R.id.tv_document_title);
			mHolder.mDateUpTv = (TextView)convertView.findViewById(R.id.tv_document_date_desc);
			mHolder.mDateTv =(TextView)convertView.findViewById(R.id.tv_document_date);
			mHolder.mPagesTv = (TextView)convertView.findViewById(R.id.tv_document_pages);
			mHolder.mDownloadsTv = (TextView)convertView.findViewById(R.id.tv_document_download_num);
			mHolder.mDocumentTypeIv = (ImageView)convertView.findViewById(R.id.iv_document_type);
			mHolder.mDocumentPriceBuy = (Button)convertView.findViewById(R.id.bt_market_contract_document_price_buy);
			convertView.setTag(mHolder);
		}  else {
			mHolder = (ViewHolder)convertView.getTag();
		}
		mDocument = getItem(position);
		mHolder.mTitleTv.setText(mDocument.goodsName);
		
		if(mCurrFrom!=FROM_DOT_COUNTER_PACKAGE_DETAIL){
			String date=null;
			
			// Downloaded documents show when they were paid for; every other mode shows when they
			// were created.
			if(mCurrFrom==FROM_MY_CONTRACT_DOWNLOAD){
				date=mDocument.payTime;
			}else{
				date=mDocument.createTime;
			}
			String [] dates=null;
			// Only the part before the first "T" is shown, so a "yyyy-MM-ddTHH:mm:ss" value shows
			// as "yyyy-MM-dd". A null or empty date clears the date text.
			if(date!=null&&!"".equals(date)){
				dates=date.split("T");
			}
			if(dates!=null){
				mHolder.mDateTv.setText(dates[0]);
			}else{
				mHolder.mDateTv.setText("");
			}
		}else{
			// The package detail mode shows no date, so both the label and the value are hidden.
			mHolder.mDateTv.setVisibility(View.GONE);
			mHolder.mDateUpTv.setVisibility(View.GONE);
		}
		mHolder.mPagesTv.setText(mDocument.goodsPageNum+" 页");
		mHolder.mDownloadsTv.setText("查看 "+mDocument.payNum);
		String price="";
		
		// Prices under 1 keep their plain number text; from 1 up they are rounded half-up to one
		// decimal, so 12.25 shows as 12.3 and 3 shows as 3.0.
		if(((Goods)mDocument).price<1){
			price+=((Goods)mDocument).price;
		}else{
			BigDecimal bd = new BigDecimal(((Goods)mDocument).price).setScale(1, BigDecimal.ROUND_HALF_UP);  
			price=bd.toString();
		}
		
		// In the download mode the button works as a plain label: it shows the paid price in a
		// larger font on a transparent background, and "购买:" labels the date.
		if(mCurrFrom==FROM_MY_CONTRACT_DOWNLOAD){
			mHolder.mDateUpTv.setText("购买:");
			mHolder.mDocumentPriceBuy.setTextColor(mContext.getResources().getColor(R.color.clolor_my_contract_doc_text));
			mHolder.mDocumentPriceBuy.setTextSize(18);
			mHolder.mDocumentPriceBuy.setText("￥"+price);
			Drawable mDrawable = new ColorDrawable(Color.TRANSPARENT); //若不设背景图，则设为此方法。
			mHolder.mDocumentPriceBuy.setBackgroundDrawable(mDrawable);
		}else if(mCurrFrom==FROM_DOT_COUNTER_PACKAGE_DETAIL){
			// Bought goods show "查看" on the purchase-style background instead of the price.
			if(((Goods)mDocument).buy){
				mHolder.mDocumentPriceBuy.setTextColor(mContext.getResources().getColor(R.color.color_vertical_line));
				mHolder.mDocumentPriceBuy.setText("查看");
				mHolder.mDocumentPriceBuy.setBackgroundResource(R.drawable.contract_buy_price);
			}else{
				mHolder.mDocumentPriceBuy.setText("￥"+price);
			}
		}else{
			if(((Goods)mDocument).buy){
				mHolder.mDocumentPriceBuy.setText("查看");
			}else{
				mHolder.mDocumentPriceBuy.setText("￥"+price);
			}
			// Only in this mode does the button's tag also carry the row's document.
			mHolder.mDocumentPriceBuy.setTag(mDocument);
			mHolder.mDocumentPriceBuy.getText().toString().trim();
		}
		final Goods goods = (Goods) mDocument; // this row's, as mDocument moves on with the next row
		// The listener is replaced on every bind, so a recycled button reports the goods of its
		// current row; with no listener registered a tap does nothing.
		mHolder.mDocumentPriceBuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPriceClickListener != null) {
					mPriceClickListener.OnPriceClick(v, goods);
				}
			}
		});
		setDocumentTypeImg(mHolder);
		return convertView;
	}
	
	
	private void setDocumentTypeImg(ViewHolder mHolder) {
		// Clearing the icon first keeps a recycled row from keeping the previous row's icon when
		// nothing below matches.
		mHolder.mDocumentTypeIv.setImageResource(android.R.color.transparent);
		String fileString = mDocument.fileString; 
		String curType = "";
		String goodsTypeImageUrl = mDocument.goodsForm;
		// goodsForm is used when it is longer than two characters; otherwise the type comes from
		// the tail of fileString's last path segment, e.g. "dir/contract.docx" gives
		// "contract.docx" and its last six characters "t.docx".
		if (goodsTypeImageUrl != null && goodsTypeImageUrl.length()>2) {
			curType +=mDocument.goodsForm;
		} else if(fileString!=null && !"".endsWith(fileString) ) {
			String []image = mDocument.fileString.split("/");
			String lastTypeStr = image[image.length-1];
			// only the tail of the file name is needed to detect the type
			int start = Math.max(0, lastTypeStr.length()-6);
			int end = lastTypeStr.length();
			curType += lastTypeStr.subSequence(start, end).toString();
		}
		if ("".equals(curType)) {} 
		else if (curType.indexOf("docx") != -1) {
			mHolder.mDocumentTypeIv.setImageResource(R.drawable.contract_type_docx);
		} else if (curType.indexOf("caj") != -1) {
			mHolder.mDocumentTypeIv.setImageResource(R.drawable.contract_type_caj);
		} else if(curType.indexOf("doc") != -1) {
			mHolder.mDocumentTypeIv.setImageResource(R.drawable.contract_type_doc);
		} else if(curType.indexOf("dpt") != -1) {
			mHolder.mDocumentTypeIv.setImageResource(R.drawable.contract_type_dpt);
		} else if(curType.indexOf("jar") != -1) {
			mHolder.mDocumentTypeIv.setImageResource(R.drawable.contract_type_jar);
		} else if(curType.indexOf("pdf") != -1) {
			mHolder.mDocumentTypeIv.setImageResource(R.drawable.contract_type_pdf);
		} else if(curType.indexOf("pptx") != -1) {
			mHolder.mDocumentTypeIv.setImageResource(R.drawable.contract_type_pptx);
		} else if(curType.indexOf("ppt") != -1) {
			mHolder.mDocumentTypeIv.setImageResource(R.drawable.contract_type_ppt);
		} else if(curType.indexOf("txt") != -1) {
			mHolder.mDocumentTypeIv.setImageResource(R.drawable.contract_type_txt);
		} else if(curType.indexOf("word") != -1) {
			mHolder.mDocumentTypeIv.setImageResource(R.drawable.contract_type_word);
		} else if(curType.indexOf("wps") != -1) {
			mHolder.mDocumentTypeIv.setImageResource(R.drawable.contract_type_wps);
		} else if(curType.indexOf("zip") != -1) {
			mHolder.mDocumentTypeIv.setImageResource(R.drawable.contract_type_zip);
		} else if(curType.indexOf("rar") != -1) {
			mHolder.mDocumentTypeIv.setImageResource(R.drawable.contract_type_rar);
			
		}
	}

	public final class ViewHolder{
		public TextView mTitleTv;
		public TextView mDateUpTv;
		public TextView mDateTv;
		public TextView mPagesTv;
		public TextView mDownloadsTv;
		public ImageView mDocumentTypeIv;
		public Button mDocumentPriceBuy;
	}
	
	
	public interface OnPriceClickListener{
		public void OnPriceClick(View view,Goods goods);
	}
	
	public void setOnPriceClickListener(OnPriceClickListener priceClickListener) {
		this.mPriceClickListener=priceClickListener;
	}
	
	/**
	 * Sets the mode that getView reads; rows already on screen keep their old look until they are
	 * bound again.
	 */
	public void setFrom(int from){
		this.mCurrFrom=from;
	}
	
	public void setIsHasHead(boolean isHasHead) {
		this.mIsHasHeadView = isHasHead;
	}
}
