/*
 * Wraps a ListView with paging, a bottom "load more" footer and an optional carousel of courses at
 * the top of the list; the ListView must be this layout's first child once inflated. The caller
 * feeds totals through setMore, which works out the page count. When scrolling stops at the end of
 * the list, the registered listener is asked for the next page and the footer switches to its
 * loading text. The caller then calls updateFootLayout or loadMoreComplete to show or drop the
 * footer. Carousel pages, dots and caption all map a pager position onto the course vector, and
 * clicking a page opens a course screen.
 */
package com.dj.zfwx.client.activity.voiceroom.view;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.expert.ExpertLectureDetailActivity;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.voiceroom.VoiceFreeLectureActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceGuideActivity;
import com.dj.zfwx.client.activity.voiceroom.adapter.CoursesAdapter;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.view.GetInfoClicklistener;
import com.dj.zfwx.client.view.MyViewPager;

import java.util.Vector;

public class LoadMoreView extends FrameLayout{

	private static final String TAG = "LoadMoreView";
	private int totalNum;			//总条数
	private int pageSize = 10;			//每页显示条数
	private int totalPages;		//总共页数
	private int curPageNo = 1;		//当前页数
	private ListView listView;		//该view 包含的ListView

	private LinearLayout foot;		// 底部加载更多布局
	private LinearLayout footer_layout;	//正常的底部
	private TextView more;			//更多
	private ProgressBar mProgressBar;	//加载更多的进度条

	/**
	 * Set by the scroll callback when the last item is visible; read and cleared once scrolling
	 * stops, so one load fires each time the end is reached.
	 */
	private boolean isEnd = false;
	private OnRefreshListioner mRefreshListioner;

	private boolean canListener = true;			//防止短时间内重复点击

	private boolean isExpert = false;		//是否是专家产品的更多页面 (true: 是专家产品更多页面   false: 不是)

	private MyViewPager imgViewPager;//轮播图片
	/**
	 * Starting pager position; 35700 divides evenly by every course count from 1 to 7, so the
	 * first page shown maps to course 0, matching the caption set from index 0.
	 */
	private int currentImgPageViewId = 35700;
	private TextView imgPageView_textView;
	private RelativeLayout headLayout; //ListView顶部的View
	
	
	private Vector<Course> imgLecVector = new Vector<Course>();		//轮播图片的集合
	/**
	 * Dot image ids, one per carousel slot; positions are reduced modulo the vector size when it
	 * is below 7 and modulo 7 otherwise, so at most seven courses appear.
	 */
	private int courImgViewIds[] = new int[]{R.id.select_viewpager_bottom_img1 ,
			R.id.select_viewpager_bottom_img2 , R.id.select_viewpager_bottom_img3 ,
			R.id.select_viewpager_bottom_img4 , R.id.select_viewpager_bottom_img5 ,
			R.id.select_viewpager_bottom_img6 , R.id.select_viewpager_bottom_img7};
	/**
	 * Extra items on page one; zero means every page holds pageSize items.
	 */
	private int firstPageSize = 0;
	/**
	 * Picks the voice course screens on a carousel click, unless expert mode is on.
	 */
	private boolean mIsFromVoice = false;

	/**
	 * Called from the scroll listener to ask the owner to fetch the next page; it must be set
	 * before the list can reach its end.
	 */
	public interface OnRefreshListioner {
		void loadMore();
	}
	
	/**
	 * Opens the course behind a carousel page; the view tag holds its index into imgLecVector, set
	 * in instantiateItem.
	 */
	private GetInfoClicklistener imgClickListener = new GetInfoClicklistener() {
		
		@Override
		public void onClick(View v) {
				
			if(canListener){
				// Blocks further clicks until the delayed runnable re-enables them three seconds
				// later, so a double tap starts only one screen.
				canListener = false;
				Course cur = imgLecVector.get(Integer.parseInt(v.getTag().toString()));
				Class<?> cls = LectureSetNewActivity.class;
				// Expert mode wins over the voice flag; in voice mode the guide screen opens when
				// DataTools.getVoiceGuideLog returns true; with neither flag the default lecture
				// screen opens.
				if (isExpert)
				{
					cls = ExpertLectureDetailActivity.class;
				} else
				{
					if (mIsFromVoice)
					{
						cls = DataTools.getVoiceGuideLog(getContext()) ? VoiceGuideActivity.class : VoiceFreeLectureActivity.class;
					}
				}
				Intent intent = new Intent(getContext(), cls );  
				intent.putExtra("COURSE", cur);
				getContext().startActivity(intent); //启动新的Activity
				getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						canListener = true;
					}
				}, 3000);
			}
		}
	};

	/**
	 * XML inflation uses this constructor; it inflates the empty footer container, the load-more
	 * row and the carousel header, which later steps attach to the ListView.
	 */
	public LoadMoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.footer_layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.load_more_view, null);
		foot = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.bottom_load_more, null);
		more = (TextView) foot.findViewById(R.id.refresh_bom_txt);
		mProgressBar = (ProgressBar) foot.findViewById(R.id.refbar);
		headLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.coursesview_listview_top_view, null);
	}
	
	public LoadMoreView(Context context) {
		super(context);
	}

	/**
	 * Example: 25 items at 10 per page with no first-page extra gives 2 full pages plus 1 for the
	 * remaining 5, so 3; with firstPageSize 5, the other 20 fill 2 pages plus page one, so 3; a
	 * total at or under firstPageSize is 1 page.
	 */
	private void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
		if(firstPageSize == 0)
		{
			totalPages = totalNum / pageSize;
			if (totalNum % pageSize > 0) {
				totalPages++;
			}
		} else
		{
			if(totalNum > firstPageSize)
			{
				totalPages = (totalNum - firstPageSize) / pageSize + 1;
				if ((totalNum - firstPageSize) % pageSize > 0) {
					totalPages++;
				}
			} else {
				totalPages = 1;
			}
		}
	}

	/**
	 * Runs once from onFinishInflate; it takes the first child as the ListView, attaches the empty
	 * footer container and installs the scroll listener that drives paging.
	 */
	void initFootView() {
		if(null == listView) {
			listView = (ListView) this.getChildAt(0);
			listView.addFooterView(footer_layout);
			listView.setFooterDividersEnabled(false);
			listView.setHeaderDividersEnabled(false);
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {
					int lastItem = firstVisibleItem + visibleItemCount;
					// 判断滚动到底部
					if (lastItem == totalItemCount && totalItemCount > 0) {
						// A firstVisibleItem above 0 means the list has scrolled, so a list that
						// fits on one screen never triggers a load.
						if (firstVisibleItem > 0) {
							isEnd = true;
							Log.i(TAG, "\n isEnd = true!");	
						}
					}
				}

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Loading starts only when scrolling has stopped at the end and a further page
					// exists.
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isEnd) {
						if (isHasNextPage()) {
							Log.i(TAG, "loadMore!!");
							isEnd = false;
							// If the footer already shows the loading text, a load is running and
							// the listener is not called again; the footer still switches to its
							// loading look.
							if (null != more
									&& !more.getText().toString()
											.equals(getContext().getResources().getString(R.string.doing_update))) {
								mRefreshListioner.loadMore();
							}
							onLoadMore();
						}
					}
				}

			});
		}
	}

	/**加载下一页
	 * @return
	 */
	public int getAlreadyNextPage()
	{
		// Moves to the next page without passing totalPages and returns it; at page 3 of 3 it
		// stays 3.
		if(curPageNo < totalPages)
			curPageNo++;
		return curPageNo;
	}
	
	/**获取当前页
	 * @return
	 */
	public int getCurPageNo()
	{
		return curPageNo;
	}
	
	/**取该view 里面的 {@link ListView}
	 * @return
	 */
	public ListView getMoreViewListView()
	{
		return listView;
	}
	
	/**
	 * 获取下一页
	 * @return
	 */
	public int getNextPage() {
		return curPageNo < totalPages ? (curPageNo + 1) : curPageNo;
	}
	
	/**取总条数
	 * @return
	 */
	public int getTotalNum() {
		return totalNum;
	}
	
	/**取总页数
	 * @return
	 */
	public int getTotalPages() {
		return totalPages;
	}

	/**
	 * 有无下一页
	 * @return
	 */
	public boolean isHasNextPage() {
		// True only when curPageNo is below totalPages, since getNextPage otherwise returns the
		// current page.
		return getNextPage() > getCurPageNo();
	}

	/**加载更多的view变为不可见
	 * 
	 */
	public void loadMoreComplete() {
		// The footer container holds only the load-more row, so removing its child empties the
		// footer area.
		foot.setEnabled(false);
		if (footer_layout.getChildCount() > 0) {
			footer_layout.removeView(foot);
		}
		foot.setVisibility(View.GONE);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initFootView();
	}

	/**加载更多时view变为可见,并变成加载更多页面
	 * 
	 */
	public void onLoadMore() {
		foot.setEnabled(false);
		foot.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.VISIBLE);
		more.setText(R.string.doing_update);
	}

	/** 设置当前页
	 * @param curPageNo
	 */
	public void setCurPageNo(int curPageNo) {
		// Zero and negatives are ignored and larger values clamp to totalPages, so totalPages must
		// be current before this call.
		if (curPageNo <= 0)
			return;
		if(curPageNo > totalPages)
			this.curPageNo = totalPages;
		else
			this.curPageNo = curPageNo;
	}

	/**设置第一页的额外条数（首页上有内容占据了一部分位置的情况是，设置这个属性）
	 * @param firstPageSize
	 */
	public void setFirstPageSize(int firstPageSize) {
		this.firstPageSize = firstPageSize;
	}
	
	public void setIsExpert (boolean isExpert)
	{
		this.isExpert = isExpert;
	}

	public void setIsVoice(boolean isVoice)
	{
		this.mIsFromVoice = isVoice;
	}

	/**
	 * @param totalNum
	 * @param curPageNo
	 */
	public void setMore(int totalNum, int curPageNo) {
		// The page count is computed first so the page number is clamped against it; setMore(25,
		// 4) at 10 per page gives 3 pages and page 3. Page size and first-page extra must be set
		// before this.
		setTotalNum(totalNum);
		setCurPageNo(curPageNo);
	}

	/**设置每页显示条数
	 * @param pageSize
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setRefreshListioner(OnRefreshListioner refreshListioner) {
		this.mRefreshListioner = refreshListioner;
	}

	/**更新foot的layout，根据是否加载更多来更新所有布局
	 * 
	 */
	public void updateFootLayout() {
		// With a next page, the footer shows the "more" text without the progress bar, and the row
		// is added back if loadMoreComplete took it out; otherwise the row is removed.
		if (isHasNextPage()) {
			listView.setFooterDividersEnabled(true);
			more.setText(R.string.more);
			foot.setEnabled(true);
			if (footer_layout.getChildCount() <= 0) {
				footer_layout.addView(foot);
			}
			foot.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
		} else {
			foot.setEnabled(false);
			if (footer_layout.getChildCount() > 0) {
				footer_layout.removeView(foot);
			}
			foot.setVisibility(View.GONE);
		}
	}
	
	/**给ListView顶部添加轮播图
	 * @param courseVector 轮播图的信息集合
	 * @param listViewAdapter ListView 的adapter
	 */
	public void addListViewTopView (Vector<Course> courseVector , CoursesAdapter listViewAdapter) {
		// The vector is replaced only by one that has courses. Pager, text and dots are built only
		// on the first call that has courses.
		if (null != courseVector && courseVector.size() > 0) {
			imgLecVector = courseVector;
		}
		// Only the first non-empty call builds the pager, so later calls swap the data behind
		// pages and caption but leave dot visibility as first set.
		if (imgViewPager == null && null != courseVector && courseVector.size() > 0) {
			imgPageView_textView = (TextView) headLayout.findViewById(R.id.select_viewpager_bottom_txt);
			imgPageView_textView.setText(imgLecVector.get(0).name + "\t" + imgLecVector.get(0).teacher_name);
			
			imgViewPager = (MyViewPager) headLayout.findViewById(R.id.select_view_top_img_viewpager);
			imgViewPager.setAdapter(new ImgViewPagerAdapter());
			imgViewPager.setCurrentItem(currentImgPageViewId);
			// With seven or more courses, all seven dots keep their layout state; with fewer, dots
			// past the course count are hidden.
			if (courseVector.size() < 7) {
				LinearLayout linear = (LinearLayout) headLayout.findViewById(R.id.select_viewpager_bottom_lin);
				int lecSize = courseVector.size();
				for (int i = 0; i < 7; i++) {
					if (i < lecSize) {
						linear.findViewById(courImgViewIds[i]).setVisibility(View.VISIBLE);
					} else {
						linear.findViewById(courImgViewIds[i]).setVisibility(View.GONE);
					}
				}
			}
			
			imgViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					Log.i(TAG , "onPageSelected position = " + position);
					
					// Every dot is reset before the selected one is marked; position 35702 with 3
					// courses selects dot 35702 % 3 = 2.
					for (int i = 0; i < courImgViewIds.length; i++) {
						((ImageView) LoadMoreView.this.findViewById(courImgViewIds[i])).setImageResource(R.drawable.course_view_sign_normal);
					}
					
					int newPosition = 0;
					if (imgLecVector.size() > 0 && imgLecVector.size() < 7) { // 课程不足7个的情况
						newPosition = position % imgLecVector.size();
					} else {
						newPosition = position % 7;
					}
					((ImageView) LoadMoreView.this.findViewById(courImgViewIds[newPosition])).setImageResource(R.drawable.course_view_sign_select);
					imgPageView_textView.setText(imgLecVector.get(newPosition).name + "\t" + imgLecVector.get(newPosition).teacher_name);
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					
				}
				@Override
				public void onPageScrollStateChanged(int state) {
					
				}
			});
		}
		
		// The header is added only while the list has none, so repeated calls don't stack
		// carousels; the adapter is cleared first because older platform ListViews reject
		// addHeaderView after setAdapter, then it is set again.
		if (listView != null && listView.getHeaderViewsCount() == 0) {
			try {
				listView.setAdapter(null);
				listView.addHeaderView(headLayout);
				listView.setAdapter(listViewAdapter);
			} catch (Exception e) {
				Log.e(TAG, "addListViewTopView has a error!");
				e.printStackTrace();
			}
		}
	}
	
	/**删除listview中的topview (轮播图)
	 * 
	 */
	public void delListViewTopView () {
		// After removal the header count is 0 again, so a later addListViewTopView adds the
		// carousel back.
		if (null != listView && null != headLayout) {
			listView.removeHeaderView(headLayout);
		}
	}
	
	/**设置轮播图的显示
	 */
	public class ImgViewPagerAdapter extends PagerAdapter{
		
		@Override
		public void destroyItem(View container, int position, Object object) {		//销毁Item  
			Log.i(TAG , "ImgViewPagerAdapter destroyItem position = " + position);
			try {
				((ViewGroup)container).removeView((View)object);
			} catch (Exception e) {
				Log.e(TAG , "ImgViewPagerAdapter destroyItem has a problem!");
				e.printStackTrace();
			}
		}
		
		@Override  
		public void finishUpdate(View container) {				//结束滑动  
	
		}
		
		@Override
		public int getCount() {									//获取当前窗体界面数  
			// The huge count lets the pager keep swiping from its start position, with each
			// position reduced to a course index.
			return Integer.MAX_VALUE;  
		}  

		@Override  
		public boolean isViewFromObject(View view, Object object) {
			return view == object;  
		}

		@Override
		public Object instantiateItem(View container, int position) { 	//创建Item 
			View v = null;
			Log.i(TAG, "ImgViewPagerAdapter instantiateItem!! position % 3 = " + position % 3 + "  position = " + position);
			// A fresh page view is inflated for every position; destroyItem removes it from the
			// pager once it scrolls away.
			v = LayoutInflater.from(LoadMoreView.this.getContext()).inflate(R.layout.welcome_imageview , null);
			ImageView img = (ImageView) v.findViewById(R.id.welcome_imageview);
			
			try {
				int newPosition = 0;
				// Same position-to-course mapping as the page listener, so image, dot and caption
				// point at the same course.
				if (imgLecVector.size() > 0 && imgLecVector.size() < 7) {	//课程不足7个的情况
					newPosition = position % imgLecVector.size();
				} else {
					newPosition = position % 7;
				}
				String imgUrl = "https://www.zfwx.com/" + imgLecVector.get(newPosition).small_img_s.trim();
				// The index tag on both views is what imgClickListener parses to find the course.
				v.setTag(newPosition);
				img.setTag(newPosition);
				
				AndroidUtil.loadNetImage(imgUrl, img,
						R.drawable.img_preview);
				
				img.setOnClickListener(LoadMoreView.this.imgClickListener);
				v.setOnClickListener(LoadMoreView.this.imgClickListener);
				((ViewPager) container).addView(v , 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return v;
		}  
		
		@Override  
		public Parcelable saveState() {					//不保存状态  
			// Returning null means the pager keeps no adapter state across recreation.
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {				
		}
 
		@Override
		public void startUpdate(View container) {		//开始滑动  
		}
		
	}

}
