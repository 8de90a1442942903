/*
 * Wraps a ListView, taken as this layout's first child once inflation finishes, and adds a paged
 * "load more" footer plus an optional auto-scrolling image carousel as its header. Callers report
 * paging with setMore. When the list comes to rest at its end and another page exists, the
 * registered listener's loadMore is called and the footer shows a progress state; the caller then
 * calls updateFootLayout or loadMoreComplete. addListViewTopView fills the header pager and its
 * indicator dots from a course vector. startAutoScroll advances the pager on the UI thread of the
 * activity given to setActivityContext, so that call must come first.
 */
package com.dj.zfwx.client.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.CoursesAdapter;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LoadMoreView extends FrameLayout{
	private static final String TAG = "LoadMoreView";
	
	
	public LoadMoreView(Context context) {
		super(context);
	}
	
	public LoadMoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor inflates the footer container, footer row and header;
		// onFinishInflate and all paging and header methods dereference them.
		footer_layout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.load_more_view, null);
		foot = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.bottom_load_more, null);

		more = (TextView) foot.findViewById(R.id.refresh_bom_txt);
		mProgressBar = (ProgressBar) foot.findViewById(R.id.refbar);
		
		headLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(
				R.layout.coursesview_listview_top_view, null);
		
	}
	
	private Activity activity;
	private RelativeLayout headLayout;
	private ViewPager imgViewPager;
	private TextView imgPageView_textView;
	/**
	 * Starting index inside the near-endless page count, so the user can swipe backwards too. It
	 * is divisible by every size from 1 to 7, so the first page always maps to course 0.
	 */
	private int currentImgPageViewId = 35700;
	private Vector<Course> imgLecVector = new Vector<Course>();
	
	private ScheduledExecutorService executor;
	/**
	 * Seven indicator dots; their count also caps how many courses the carousel cycles through.
	 */
	private int[] courImgViewIds = new int[]{R.id.select_viewpager_bottom_img1,R.id.select_viewpager_bottom_img2,
			R.id.select_viewpager_bottom_img3,R.id.select_viewpager_bottom_img4,
			R.id.select_viewpager_bottom_img5,R.id.select_viewpager_bottom_img6,
			R.id.select_viewpager_bottom_img7
	};
	
	public void setActivityContext(Activity activity){
		this.activity = activity;
	}
	
	public void addListViewTopView(Vector<Course> imgLecVector,CoursesAdapter adapter){
		this.imgLecVector = imgLecVector != null ? imgLecVector : new Vector<Course>();
		// The pager and its listener are built only on the first call that has courses; later
		// calls just rebuild the pages and dot visibility.
		if(imgViewPager == null){
			if(imgLecVector != null && imgLecVector.size() > 0){
				imgPageView_textView = (TextView) headLayout.findViewById(R.id.select_viewpager_bottom_txt);
				imgPageView_textView.setText(imgLecVector.get(0).name + "\t" + imgLecVector.get(0).teacher_name);
				imgViewPager = (ViewPager) headLayout.findViewById(R.id.select_view_top_img_viewpager);
				ImgViewPagerAdapter pagerAdapter = new ImgViewPagerAdapter();
				imgViewPager.setAdapter(pagerAdapter);
				imgViewPager.setCurrentItem(currentImgPageViewId);
				
				// With 3 courses, dots 1 to 3 stay visible and dots 4 to 7 are hidden; with 7 or
				// more, the dots keep their layout visibility.
				if(imgLecVector.size() < courImgViewIds.length){//如果不足7个则不足的位置隐藏
					LinearLayout img_lin = (LinearLayout) headLayout.findViewById(R.id.select_viewpager_bottom_lin);
					int size = imgLecVector.size();
					for(int i = 0;i< courImgViewIds.length;i++){
						if(i < size){
							img_lin.findViewById(courImgViewIds[i]).setVisibility(View.VISIBLE);
						}else{
							img_lin.findViewById(courImgViewIds[i]).setVisibility(View.GONE);
						}
					}
				}
				imgViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

					@Override
					public void onPageScrollStateChanged(int state) {
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageSelected(int position) {//选择并滑动后动态改变选择按钮效果
						Log.i(TAG, "onPageSelected position = "+position);
			            for (int i = 0; i < courImgViewIds.length; i++) {
			                // findViewById on this layout searches every descendant, which
			                // includes the header once it is attached to the list.
			                ImageView img = (ImageView) findViewById(courImgViewIds[i]);
			                if (img != null) {
			                    img.setImageResource(R.drawable.course_view_sign_normal);
			                }
			            }
			            
			            int selectPosition = 0;
			            
			            // Maps the huge pager position onto a course index. With 3 courses,
			            // position 35701 gives 1; with 10 courses, it wraps on 7, so courses
			            // beyond the seventh never show.
			            if(LoadMoreView.this.imgLecVector.size() > 0 && LoadMoreView.this.imgLecVector.size() < courImgViewIds.length){
			            	selectPosition = position % LoadMoreView.this.imgLecVector.size();
			            }else{
			            	selectPosition = position % courImgViewIds.length;
			            }
			            
			            ImageView img = (ImageView) findViewById(courImgViewIds[selectPosition]);
			            if (img != null) {
			                img.setImageResource(R.drawable.course_view_sign_select);
			            }
			            if(selectPosition < LoadMoreView.this.imgLecVector.size()){//防止数组越界
			            	imgPageView_textView.setText(LoadMoreView.this.imgLecVector.get(selectPosition).name + "\t" +
				            		LoadMoreView.this.imgLecVector.get(selectPosition).teacher_name);
			            }
						
					}
					
				});
				
			}
		}else{
			// Because getItemPosition returns POSITION_NONE, this recreates every live page from
			// the new vector.
			imgViewPager.getAdapter().notifyDataSetChanged();
			updateImgDots();
		}
		// The header is added once. Clearing the adapter first lets addHeaderView succeed on a
		// list that already has one; resetting it makes the list wrap the adapter together with
		// the header.
		if(listView != null && listView.getHeaderViewsCount() == 0){
			try {
				listView.setAdapter(null);
				listView.addHeaderView(headLayout);
				listView.setAdapter(adapter);
			} catch (Exception e) {
				Log.e(TAG, "addListViewTopView has a error!");
				e.printStackTrace();
			}
			
		}
	}
	
	/**
	 * Re-applies dot visibility for the current vector size, same rule as in addListViewTopView.
	 */
	private void updateImgDots(){
		LinearLayout img_lin = (LinearLayout) headLayout.findViewById(R.id.select_viewpager_bottom_lin);
		int size = imgLecVector.size();
		for(int i = 0;i< courImgViewIds.length;i++){
			img_lin.findViewById(courImgViewIds[i]).setVisibility(i < size ? View.VISIBLE : View.GONE);
		}
	}
	
	public void delListViewTopView(){
		if(listView != null && headLayout != null){
			listView.removeHeaderView(headLayout);
		}
	}
	
	/**
	 * Reports a near-endless count and maps each position onto a course with the same modulo rule
	 * as the page listener, so swiping loops over the courses.
	 */
	public class ImgViewPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			Log.i(TAG, "ImgViewPagerAdapter destroyItem position = " + position);
			try {
				container.removeView((View) object);
			} catch (Exception e) {
				Log.e(TAG, "ImgViewPagerAdapter destroyItem has a problem!");
				e.printStackTrace();
			}

		}

		@Override
		public void finishUpdate(View containter) {
		}

		@Override
		public int getItemPosition(Object object) {
			// Forces every existing page to be destroyed and re-instantiated on
			// notifyDataSetChanged.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Log.i(TAG, "ImgViewPagerAdapter instantiateItem!! position % 3 = "+position % 3 + "  position = "+position);
			View view = LayoutInflater.from(getContext()).inflate(R.layout.course_top_view, null);
			ImageView imgView = (ImageView) view.findViewById(R.id.course_top_imageview);
			try {
				int selectPosition = 0;
				
				if(imgLecVector.size() > 0 && imgLecVector.size() < courImgViewIds.length){
					selectPosition = position % imgLecVector.size();
				}else{
					selectPosition = position % courImgViewIds.length;
				}
				
				String url = "https://www.media-host.example/" + imgLecVector.get(selectPosition).small_img_s.trim();
				// The course index is kept as the tag; imgClickListener parses it back to pick the
				// course.
				view.setTag(selectPosition);
				imgView.setTag(selectPosition);
				AndroidUtil.loadNetImage(url, imgView, R.drawable.img_preview);
				
				//进入讲座详情
				view.setOnClickListener(imgClickListener);
				
				imgView.setOnClickListener(imgClickListener);
				
				ViewParent vp = view.getParent();//获取父view
				if(vp != null){
					ViewGroup parent = (ViewGroup)vp;
					parent.removeView(view);
				}
				container.addView(view);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View containter) {
		}

	}
	
	//进入讲座详情
	private OnClickListener imgClickListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			// The tag set in instantiateItem is an Integer, so its string form parses back to the
			// course index.
			int index = Integer.parseInt(v.getTag().toString());
			Course lecture = imgLecVector.get(index);
			Intent intent = new Intent(LoadMoreView.this.getContext(), LectureSetNewActivity.class);
			intent.putExtra("COURSE", lecture);
			LoadMoreView.this.getContext().startActivity(intent);
		}
	};
	
	/**
	 * shutdownNow cancels the repeating task. The activity reference is cleared only when the
	 * caller says the activity is finishing, so a later startAutoScroll still has it.
	 */
	public void stopAutoScroll(boolean isActivityFinish){
		if(executor != null){
			executor.shutdownNow();
		}
		if(activity != null){
			if(isActivityFinish){//结束时传入true
				activity = null;
			}
		}
	}
	
	public void startAutoScroll(){
		// Shuts down any earlier executor so only one timer advances the pager.
		stopAutoScroll(false);
		executor = Executors.newSingleThreadScheduledExecutor();
		Runnable task = new Runnable() {
			@Override
			public void run() {
				selectNextItem();
			}
			
			private void selectNextItem() {
				// ViewPager must be changed on the UI thread, which this schedules through the
				// activity; activity must be non-null here.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						if (imgViewPager != null) {
							int position = imgViewPager.getCurrentItem();
							// Moves one page forward; the huge count means the end is practically
							// never reached.
							imgViewPager.setCurrentItem(position + 1);
						}
					}

				});
			}
		};
		//3秒水平移动
		executor.scheduleAtFixedRate(task, 3, 3, TimeUnit.SECONDS);
		
	}
	
	private LinearLayout foot;
	private ProgressBar mProgressBar;
	private TextView more;
	private boolean isEnd = false;// 当我们滑倒最后一项的时候还可以再去滑动一次
	/**
	 * Page size defaults to 10 unless setPageSize changes it.
	 */
	private int pageSize = Integer.parseInt("10"); //每页显示的条目数
	private int totalNum; // 列表项数
	private int totalPages; // 总页数
	private int curPageNo = 1; // 默认从第一页开始加载,首页
	private boolean canListener = true;

	private ListView listView;
	

	/**
	 * 默认第一页容量数
	 */
	private int firstPageSize = 0;
	
	/**
	 * 首页容量
	 * 
	 * @param firstPageSize
	 */
	public void setFirstPageSize(int firstPageSize) {
		this.firstPageSize = firstPageSize;
	}

	private LinearLayout footer_layout;

	/**
	 * Rounds up to whole pages. Example: total 25, size 10, no first-page size gives 2 plus 1 = 3.
	 * With firstPageSize 5 and total 27: (22/10) + 1 = 3, remainder 2, so 4 pages of 5, 10, 10 and
	 * 2. A total of 0 with no first-page size gives 0 pages.
	 */
	private void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
		if (firstPageSize == 0) {
			totalPages = totalNum / pageSize;
			if (totalNum % pageSize > 0) {
				totalPages++;
			}
		} else {
			if (totalNum > firstPageSize) {
				totalPages = (totalNum - firstPageSize) / pageSize + 1;
				if ((totalNum - firstPageSize) % pageSize > 0) {
					totalPages++;
				}
			} else {
				totalPages = 1;
			}
		}

	}
	public int getTotalNum() {
		return totalNum;
	}
	public int getTotalPages() {
		return totalPages;
	}
	public int getCurPageNo() {
		return curPageNo;
	}

	/**
	 * Values of 0 or less are ignored. Larger values are clamped to totalPages, so with 0 pages
	 * the current page becomes 0.
	 */
	public void setCurPageNo(int curPageNo) {
		if (curPageNo <= 0) {
			return;
		}
		if (curPageNo > totalPages) {
			this.curPageNo = totalPages;
		} else {
			this.curPageNo = curPageNo;
		}
	}

	public void setMore(int totalNum, int curPageNo) {
		// Order matters: totalPages must be recomputed before setCurPageNo clamps against it.
		setTotalNum(totalNum);
		setCurPageNo(curPageNo);
	}

	/**
	 * True only while curPageNo is below totalPages, because getNextPage returns curPageNo itself
	 * on the last page.
	 */
	public boolean isHasNextPage() {
		return getNextPage() > getCurPageNo();
	}

	public void setPageSize(int size) {
		pageSize = size;
	}

	public int getNextPage() {
		if(curPageNo < totalPages) {
			
			return curPageNo + 1;
		}else {
			
			return curPageNo;
		}
	}
	
	/**
	 * Unlike getNextPage, this advances curPageNo, so each call moves paging state forward by at
	 * most one page.
	 */
	public int getAlreadyNextPage() {
		if (curPageNo < totalPages ){
			curPageNo = curPageNo + 1;
		}
		return curPageNo;	
	}

	/**
	 * Hides the footer row and detaches it from its container.
	 */
	public void loadMoreComplete() {
		foot.setEnabled(false);
		if (footer_layout.getChildCount() > 0)
			footer_layout.removeView(foot);
		foot.setVisibility(View.GONE);
	}

	public ListView getMoreViewListView() {
		return listView;
	}

	public interface OnRefreshListioner {
		public void loadMore();
	}

	@Override
	protected void onFinishInflate() {
		// 这个函数是在布局文件加载完成的时候调用
		super.onFinishInflate();
		// The list child exists only after inflation, so footer and scroll listener wiring happens
		// here.
		initFootView();

	}

	/**
	 * 初始化底部view
	 */
	void initFootView() {
		if (listView == null) {
			// The first child is cast to ListView, so the layout must place a ListView first.
			listView = (ListView) getChildAt(0);
			listView.addFooterView(footer_layout);// 底部view
			listView.setFooterDividersEnabled(false);
			listView.setHeaderDividersEnabled(false);
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// A load is triggered only once scrolling stops after onScroll has flagged the
					// end.
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						if (isEnd) {
							if (isHasNextPage()) {
								Log.i(TAG, "loadMore!!");
								// Clearing the flag means one request per arrival at the end;
								// scrolling must reach the end again to flag another.
								isEnd = false;
								if (more != null) {
									// Skips the listener while the footer already shows the
									// updating text, which onLoadMore sets just below;
									// mRefreshListioner must have been set.
									if (!more.getText().toString().equals(
											getContext().getResources().getString(
													R.string.doing_update))) {
										mRefreshListioner.loadMore();
									}
								}
								onLoadMore();
							}
						}
					}
				}
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {
					// 当滑动到最后一项的时候这里就为true了。这个是发送请求所做的判断，而不是onScrollStateChanged()里的

					if (((totalItemCount - visibleItemCount) == firstVisibleItem) && totalItemCount > 0
							&& firstVisibleItem > 0) {
						Log.i(TAG, "\n isEnd = true!");
						isEnd = true;
					}
					
				}
			});
	

		}

	}

	/**
	 * Shows the footer with its progress bar and the updating text; that text also blocks repeat
	 * loadMore calls.
	 */
	public void onLoadMore() {
		foot.setEnabled(false);
		foot.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.VISIBLE);
		more.setText(R.string.doing_update);
	}
	
	
	/**
	 * 显示底部view
	 */
	public void updateFootLayout() { // 添加底部view
		// With a next page, the footer is attached and shows the "more" text without progress;
		// otherwise it is detached and hidden.
		if (isHasNextPage()) {
			listView.setFooterDividersEnabled(true);
			more.setText(R.string.more);
			foot.setEnabled(true);
			if (footer_layout.getChildCount() <= 0) {
				footer_layout.addView(foot);
			}
			foot.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);

		} else { // 去掉底部view
			foot.setEnabled(false);
			if (footer_layout.getChildCount() > 0) {
				footer_layout.removeView(foot);
			}
			foot.setVisibility(View.GONE);
		}

	}

	private OnRefreshListioner mRefreshListioner;

	public void setRefreshListioner(OnRefreshListioner refreshListioner) {
		mRefreshListioner = refreshListioner;
	}
	
	public void setIsExpert(boolean isExp) {
		isExpert = isExp;
	}
	
	private boolean isExpert = false;
	
	//语音
	private boolean mIsFromVoice = false;
	public void setIsVoice(boolean b) {
		mIsFromVoice = b;
	}
}
