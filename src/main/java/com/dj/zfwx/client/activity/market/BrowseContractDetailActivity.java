/*
 * Shows a paged preview of a goods item's content, found by the "goods_id" intent extra, as a
 * stack of WebViews inside one ScrollView. onCreate calls init, which binds the views, wires the
 * listeners, reads the id and requests page 1. Each response goes to setdata, which widens images
 * and tables with Jsoup and appends a new WebView to the container. Touching the scroll view while
 * it sits exactly at its bottom requests the next page. mIsLoading blocks overlapping requests,
 * and mIsBottom stops requests once the reported page count is reached.
 */
package com.dj.zfwx.client.activity.market;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.activity.OperateInstructionActivity;
import com.dj.zfwx.client.activity.market.adapter.ContractBrowserAdapter;
import com.dj.zfwx.client.activity.market.bean.ContractBrowserBean;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.api.ShopGoodsApi;
import app.callback.DataCallback;

import in.srain.cube.views.ptr.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 功能描述：合同内容预览页
 */
public class BrowseContractDetailActivity extends ParentActivity implements
		View.OnClickListener {

	private ImageView mIvBack;// 返回
	private TextView mTitle;// 标题
	private LinearLayout mLlComment;// 评论
	private LinearLayout mLlEdit;// 编辑
	private LoadMoreListView mLoadMore;// 加载更多
	private ShopGoodsApi mManager;
	/**
	 * 1-based page index sent to the server. It is incremented before each next-page request and
	 * decremented again when that page adds no view.
	 */
	private int mPageNum = 1;// 页码
	private List<String> mHtmlList;// 文本内容
	private ContractBrowserAdapter mAdapter;
	private TextView mTvNum;// 编号
	private long mGoodsId;// 商品ID
	private ScrollView mScrollView;
	private LinearLayout mLlContainer;
	private View mHeaderView;
	/**
	 * Set in setdata once the server's count is no greater than the page just shown, e.g. count 3
	 * after page 3. Nothing resets it afterwards.
	 */
	private boolean mIsBottom;// 是否已滑到底部
	/**
	 * True from the moment a next-page request starts until its callback runs. While it is true,
	 * every touch on the scroll view is consumed.
	 */
	private boolean mIsLoading;// 正在加载更多
	private String mContent;// html源码

	private void addListener() {
		mIvBack.setOnClickListener(this);
		mLlComment.setOnClickListener(this);
		mLlEdit.setOnClickListener(this);
		mScrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 正在加载中,不重复加载
				if (mIsLoading) {
					// Returning true consumes the event, so the ScrollView cannot scroll while a
					// page is loading.
					return true;
				}
				// 没有滚到底部,不加载更多
				if (mScrollView.getChildAt(0).getHeight()
						- mScrollView.getHeight() != mScrollView.getScrollY()) {
					// Content height minus viewport height equals scrollY only at the very end,
					// e.g. 2000 - 800 == 1200. Returning false lets the ScrollView handle the
					// touch normally.
					return false;
				}

				// 总数小于等于页数,不在加载更多
				if (mIsBottom) {
					return false;
				}
				// The flag is raised before the request, so touches arriving before the response
				// do not start a second request for the same page.
				mIsLoading = true;
				mPageNum++;
				getData();
				return false;
			}
		});
	}

	private void findView() {
		mIvBack = findViewById(R.id.market_top_bar_left_back);
		mTitle = findViewById(R.id.market_top_bar_title_label);
		mLlComment = findViewById(R.id.ll_comment);
		mLlEdit = findViewById(R.id.ll_edit);
		mScrollView = findViewById(R.id.sv_scroll);
		mLlContainer = findViewById(R.id.ll_container);
	}

	private void getData() {
		// -1 is the default from initData when the intent carries no "goods_id", so no request is
		// made.
		if(mGoodsId==-1) return;
		showLoadingProgressBar();
		mManager.getContentForPreview(
				MyApplication.getInstance().getAccess_token(), mGoodsId,
				mPageNum, new DataCallback() {

					@Override
					public void showData(ResponseData data) {
						cancelProgressBarDialog();
						// The child count is taken before setdata so that a page which adds no
						// WebView (null data, null obj or ret != 0) can be detected. For example,
						// if page 3 fails, mPageNum drops back to 2 and the next touch at the
						// bottom asks for 3 again.
						int childCount = mLlContainer.getChildCount();
						setdata(data);
						// 本页未加载成功,页码回退以便重新请求
						if (mLlContainer.getChildCount() == childCount) {
							mPageNum--;
						}
						mIsLoading = false;
					}
				}, ContractBrowserBean.class, 0);
	}

	private void goComment() {
		Intent intent = new Intent(this, ContractEvaluateActivity.class);
		intent.putExtra("goodsid", mGoodsId);
		intent.putExtra("conmentType", 1);
		startActivity(intent);
	}

	private void goEdit() {
		startActivity(new Intent(this, OperateInstructionActivity.class));
	}

	private void init() {
		initStatusBar();
		findView();
		addListener();
		initData();
		initViewData();
		getData();
	}

	private void initData() {
		// -1 marks a missing id, and getData checks for it.
		mGoodsId = getIntent().getLongExtra("goods_id", -1);
		mManager = new ShopGoodsApi();
		mHtmlList = new ArrayList<String>();
	}

	/**
	 * 设置statusBar
	 */
	private void initStatusBar() {
		RelativeLayout view = (RelativeLayout) findViewById(R.id.tools_bar_rl_view_bar);
		AndroidUtil.setStatusBar(this);
	}

	/**
	 * 设置头部数据
	 * 
	 */
	private void initViewData() {
		// mTvNum must be bound before getData runs, because setdata writes the goods number into
		// it.
		mTvNum = (TextView) findViewById(R.id.tv_num);
		mTitle.setMaxEms(12);//最多显示12个字
	}

	/**
	 * 展示数据
	 * 
	 * @param data
	 */
	private void setdata(ResponseData data) {
		if (data == null || data.jsonString == null) {
			return;
		}
		// The callback was registered with ContractBrowserBean.class, so obj is cast to that type.
		// A null obj is ignored.
		ContractBrowserBean obj = (ContractBrowserBean) data.obj;
		if (obj == null) {
			return;
		}
		if (obj.ret == 0) {
			mTvNum.setText("编号：" + obj.goodsSn );
			mTitle.setText(obj.goodsName);
			// 图片和表格设置全屏
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Each page gets its own full-width, wrap-content WebView with its scroll bars off, so
			// the outer ScrollView does the scrolling.
			WebView wv = new WebView(this);// 创建代码
			wv.setLayoutParams(lp);
			wv.setBackgroundColor(Color.WHITE);
			wv.setWebViewClient(new WebViewClient());// 处理页面之间的调转
			WebSettings s = wv.getSettings();
			s.setDefaultTextEncodingName("utf-8");
			//代码块内容自适应
			wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			wv.setVerticalScrollBarEnabled(false);

			wv.setVerticalScrollbarOverlay(false);

			wv.setHorizontalScrollBarEnabled(false);

			wv.setHorizontalScrollbarOverlay(false);

			//WebView接口JavaScript脚本
			wv.getSettings().setJavaScriptEnabled(true);

			/**
			 * 根据 Webview 的 api 版本使用不同的参数
			 *
			 */
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 4.4及以上用这个
				// This choice replaces the SINGLE_COLUMN algorithm set earlier on the same
				// settings object.
				wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
			} else {
				wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
			}

			//处理图片和表格

			Document document = Jsoup.parse(obj.content);

			//找出img标签
			Elements imgs = document.getElementsByTag("img");
			if (imgs.size() != 0) {
				for (Element img : imgs) {
					// Jsoup's attr sets the attribute, so any existing inline style on the image
					// is replaced by width:100%. Tables below are handled the same way.
					img.attr("style", "width:100%"); //添加宽度控制
				}
			}

			//找出表格
			Elements ems =document.getElementsByTag("table");
			if(ems.size() !=0) {
				for(Element em : ems) {
					em.attr("style","width:100%");
				}
			}

			// The restyled document is serialised back to HTML and loaded as UTF-8 with no base
			// URL.
			wv.loadDataWithBaseURL(null, document.toString(),
					"text/html", "utf-8", null);
			mLlContainer.addView(wv);
			// count is compared with the page number, so it is treated as the total number of
			// pages.
			if(obj.count   <= mPageNum) mIsBottom =true;
		} else {
			// A non-zero ret shows the server message and adds no view, which triggers the page
			// rollback in getData.
			showToast(obj.msg);
		}
	}

	/**
	 * 关闭等待框
	 */
	public void cancelProgressBarDialog() {
		super.cancelProgressBarDialog();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.market_top_bar_left_back) {
			finish();

		} else if (id == R.id.ll_comment) {
			goComment();

		} else if (id == R.id.ll_edit) {
			goEdit();

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browse_contract_detail);
		init();
	}

	/** 显示加载进度条对话框 */
	public void showLoadingProgressBar() {
		// Shows the progress dialog over the view with id father.
		showProgressBarDialog(R.id.father);
	}
}
