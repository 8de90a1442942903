/*
 * Wraps a ListView, which must be this layout's first child, with paged "load more" behaviour and
 * an auto-rotating image carousel shown as the list header. After inflation, initFootView attaches
 * a footer and a scroll listener. Reaching the bottom and coming to rest calls the registered
 * loadMore and shows a progress row. The caller then reports totals through setMore and calls
 * updateFootLayout to show or hide that row. The carousel is built by addListViewTopView, and
 * startAutoScroll advances it every 3 seconds on the UI thread of the Activity given to
 * setActivityContext, until stopAutoScroll shuts the executor down.
 */
package com.dj.zfwx.client.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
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

import com.dj.zfwx.client.activity.CoursesZheLineAdapter;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 列表加载更多view
 */
public class LoadMoreZheLineView extends FrameLayout{
    /**
     * Invoked from the scroll listener when the list settles at the bottom and another page
     * exists; must be set before that happens.
     */
    private OnRefreshListioner mRefreshListioner;
    private ListView listView;
    /**
     * Added once as the ListView footer; the "load more" row foot is added to and removed from
     * inside it, so the list's footer count never changes.
     */
    private LinearLayout footer_layout;
    private TextView more;
    private ProgressBar mProgressBar;
    private LinearLayout foot;
    /**
     * Set by onScroll when the last item is visible, cleared by any non-idle scroll state, and
     * consumed when the list goes idle.
     */
    private boolean isEnd = false;
    private boolean canListener = true;
    /**
     * Rows per page after the first; setTotalNum divides by it, so set it before setMore.
     */
    private int pageSize = Integer.parseInt("10");
    /**
     * One-based page index, clamped to totalPages by setCurPageNo.
     */
    private int curPageNo = 1;
    private int totalPages;
    private int totalNum;
    /**
     * Zero means every page holds pageSize rows; otherwise the first page holds this many and the
     * rest pageSize.
     */
    private int firstPageSize = 0;
    private boolean isExpert;

    private boolean mIsFromVoice;
    //首页轮播的边框
    private RelativeLayout headLayout;
    //轮播的对象变量
    private ViewPager imgViewPager;
    // 轮播的初始位置
    private int currentImgPageViewId = 35700;
    //装轮播图片数据的容器
    private Vector<Course> imgLecVector = new Vector<Course>();
    /**
     * Exactly seven indicator dots exist, which is why positions fall back to modulo 7 when there
     * are seven or more images.
     */
    private int[] courImgViewIds = { R.id.select_viewpager_bottom_img1,
            R.id.select_viewpager_bottom_img2, R.id.select_viewpager_bottom_img3,
            R.id.select_viewpager_bottom_img4, R.id.select_viewpager_bottom_img5,
            R.id.select_viewpager_bottom_img6, R.id.select_viewpager_bottom_img7, };
    private TextView imgPageView_textView;
    private ScheduledExecutorService executor;
    private Activity activity;
    /**
     * Carousel height in pixels, derived from the screen width in getWindowValues.
     */
    float djplayerheight;



    private onLvOnScrollListener monLvOnScrollListener;


    private static final String TAG = "LoadMoreView";

    public LoadMoreZheLineView(Context context) {
        super(context);
    }

    /**
     * Only this XML constructor inflates the footer row, its text and progress bar, and the
     * carousel header that the other methods use.
     */
    public LoadMoreZheLineView(Context context, AttributeSet attris) {
        super(context, attris);
        footer_layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.load_more_view, null);
        foot = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.bottom_load_more, null);
        more = (TextView) foot.findViewById(R.id.refresh_bom_txt);
        mProgressBar = (ProgressBar) foot.findViewById(R.id.refbar);
        headLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.coursesview_listview_top_view_zheline, null);

        getWindowValues();
    }

    /**
     * Height is width divided by 1.59; a 1080 px wide screen gives 679.2, truncated to 679 when
     * applied to the pager.
     */
    private void getWindowValues() {

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight =dm.heightPixels;
        djplayerheight = (float) (screenWidth/1.59);
        System.out.println("px屏幕宽度："+screenWidth+",高度："+screenHeight+",djplayerheight:"+djplayerheight);
    }


    public interface OnRefreshListioner{
        public void loadMore();
    }
    public interface onLvOnScrollListener{
        public void onLvScroll(int firstVisibleItem);
    }
    /**
     * 初始化更多的footer
     */
    void initFootView(){
        if(listView==null){
            listView=(ListView) getChildAt(0);

            listView.addFooterView(footer_layout);
            listView.setFooterDividersEnabled(false);
            listView.setHeaderDividersEnabled(false);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Loads only when the list comes to rest at the bottom, so a fling that passes
                    // the end without stopping does not trigger it.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        // 当不滚动时
                        if (isEnd && isHasNextPage()) {
                            Log.i(TAG, "loadMore!!");
                            isEnd = false;
                            System.out.println("210803此时是上拉加载动作 44444  isEnd ="+isEnd);
                            // The footer text reads doing_update while a load is running, so a
                            // second idle at the bottom does not request the same page again until
                            // updateFootLayout resets the text.
                            if (more!=null && !more.getText().toString().equals(getContext().getResources().getString(R.string.doing_update))) {
                                // 未处于加载中时才触发加载
                                System.out.println("210803此时是上拉加载动作 2222222");
                                mRefreshListioner.loadMore();
                            }
                            onLoadMore();
                        }
                    }else {
                        //或者是不处于静止状态
                        if (isEnd) {
                            isEnd = false;
                        }
                        System.out.println("210803此时是上拉加载动作 555555  isEnd ="+isEnd);
                    }

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // 如果自后面滚到前面总个数减去可见个数，等于首个可见项，总个数大于0，首个可见项大于0
                    if((totalItemCount - visibleItemCount) == firstVisibleItem
                            && totalItemCount > 0 && firstVisibleItem>0){
                        Log.i(TAG,"\n isEnd = true!");
                        isEnd = true;
                        System.out.println("210803此时是上拉加载动作 33333333  isEnd ="+isEnd);

                    }
                    if (monLvOnScrollListener!=null)
                        monLvOnScrollListener.onLvScroll(firstVisibleItem);

                }
            });
        }
    }

    /**
     * Builds the pager only on the first call with a non-empty list; later calls just replace
     * imgLecVector and re-add the header if the list has none. Nothing is attached while listView
     * is still null, that is, before inflation finishes.
     */
    public void addListViewTopView(Vector<Course> imgCourses, CoursesZheLineAdapter coursesListAdapter) {
        this.imgLecVector = imgCourses;

        if (imgViewPager == null && imgLecVector != null && imgLecVector.size() > 0){
            imgPageView_textView = (TextView) headLayout.findViewById(R.id.select_viewpager_bottom_txt);
            imgPageView_textView.setText(imgLecVector.get(0).name);// 初始化轮播图标题

            imgViewPager = (ViewPager) headLayout.findViewById(R.id.select_view_top_img_viewpager);

            // 给轮播设置适配器
            imgViewPager.setAdapter(new ImgViewPagerAdapter());

            // The adapter reports Integer.MAX_VALUE items, so starting far from zero lets the
            // carousel advance for a long time without reaching the end.
            imgViewPager.setCurrentItem(currentImgPageViewId);
            //修改高度
            imgViewPager.getLayoutParams().height = (int) djplayerheight;

            // 初始化轮播的显示时，轮播图片少于7张时，处理一下底部多余的dot点
            if (imgLecVector.size() < 7) {
                LinearLayout linImgIndicator = (LinearLayout) headLayout.findViewById(
                        R.id.select_viewpager_bottom_lin);
                int imgListSize = imgLecVector.size();
                for (int i = 0; i < 7; i++) {
                    if (i < imgListSize) {
                        linImgIndicator.findViewById(courImgViewIds[i]).setVisibility(View.VISIBLE);
                    } else {
                        linImgIndicator.findViewById(courImgViewIds[i]).setVisibility(View.GONE);
                    }
                }
            }
            imgViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    Log.i("LoadMoreView", "onPageSelected position = " + position);
                    // 遍历轮播图片dot点，将背景全部恢复成unselected图片
                    for (int i = 0; i < courImgViewIds.length; i++) {
                        ImageView imageView = (ImageView) findViewById(courImgViewIds[i]);
                        if (null != imageView) {
                            imageView.setImageResource(R.drawable.dszy_indicator_unselected);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView
                                    .getLayoutParams();
                            params.width = (int) getResources().getDimension(R.dimen.dp_5);
                            params.height = (int) getResources().getDimension(R.dimen.dp_5);
                            imageView.setLayoutParams(params);
                        }
                    }

                    // 当前轮播的图片张数大于0小于7时，dot点显示数目取余数，其实就是position % 轮播图片个数
                    // 其余情况下，固定dot显示7个，也就是 position % 7
                    int selectImgPosition;
                    // Maps the unbounded pager position to an image index the same way
                    // instantiateItem does; with 4 images, position 9 selects dot 9 % 4 = 1.
                    if (imgLecVector.size() > 0 && imgLecVector.size() < 7) {
                        selectImgPosition = position % imgLecVector.size();
                    } else {
                        selectImgPosition = position % 7;
                    }
                    ImageView imageView = (ImageView) findViewById(courImgViewIds[selectImgPosition]);
                    if (null != imageView) {
                        // 将选中的dot点设置成长方块
                        imageView.setImageResource(R.drawable.dszy_indicator_selected);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView
                                .getLayoutParams();
                        params.width = (int) getResources().getDimension(R.dimen.dp_14);
                        params.height = (int) getResources().getDimension(R.dimen.dp_5);
                        imageView.setLayoutParams(params);
                    }
                    // 当position小于imgLecVector的大小时，lectureTitle设置为position位置的title
                    if (selectImgPosition<imgLecVector.size())
                    imgPageView_textView.setText(imgLecVector.get(selectImgPosition).name);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }


        if (listView != null) {
            // listview还没有headview时，添加轮播作为headview
            if (listView.getHeaderViewsCount() == 0) {
                try {
                    // Detaching the adapter before addHeaderView avoids the restriction, on older
                    // Android versions, against adding a header after an adapter is set; the
                    // adapter is then re-attached.
                    listView.setAdapter(null);
                    listView.addHeaderView(headLayout);
                    listView.setAdapter(coursesListAdapter);
                } catch (Exception e) {
                    Log.e("LoadMoreView", "addListViewTopView has a error!");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * After removal the header count drops to zero, so the next addListViewTopView adds the
     * carousel again, provided no other header exists.
     */
    public void delListViewTopView(){
        if (listView != null&&headLayout!=null)
            listView.removeHeaderView(headLayout);
    }

    /**
     * Unlike getNextPage, this advances curPageNo itself; on the last page it returns the same
     * number unchanged.
     */
    public int getAlreadyNextPage() {
        if (curPageNo < totalPages) {
            curPageNo++;
        }
        return curPageNo;
    }

    public int getCurPageNo() {
        return curPageNo;
    }

    public ListView getMoreViewListView(){
        return listView;
    }

    /**
     * Returns the following page without changing state; with curPageNo 2 of 3 it returns 3, and
     * on page 3 it returns 3 again.
     */
    public int getNextPage() {
        int temp = curPageNo;
        if (temp < totalPages) {
            temp += 1;
        }
        return temp;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getTotalPages() {
        return totalPages;
    }

    /**
     * True only when getNextPage could step forward, that is, when curPageNo < totalPages.
     */
    public boolean isHasNextPage() {
        return (getNextPage() > getCurPageNo());
    }

    /**
     * Hides the "load more" row after a load; footer_layout stays attached to the list.
     */
    public void loadMoreComplete(){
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

    /**
     * Switches the row to its in-progress state; the doing_update text is what the scroll listener
     * checks to avoid duplicate loads.
     */
    public void onLoadMore(){
        foot.setEnabled(false);
        foot.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        more.setText(R.string.doing_update);
    }

    public void setActivityContext(Activity activity){
        this.activity = activity;
    }


    /**
     * Non-positive pages are ignored and larger ones are clamped; with totalPages 3, passing 5
     * stores 3. It relies on totalPages, so setMore computes the total first.
     */
    public void setCurPageNo(int pageNo) {

        if (pageNo <= 0) {
            return;
        }
        if (pageNo > totalPages) {
            this.curPageNo = totalPages;
        } else {
            this.curPageNo = pageNo;
        }

    }

    public void setFirstPageSize(int firstPageSize) {
        this.firstPageSize = firstPageSize;

    }

    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public void setIsExpert(boolean isExpert) {
        this.isExpert = isExpert;
    }

    public void setIsVoice(boolean isVoice) {
        this.mIsFromVoice = isVoice;
    }

    /**
     * Order matters: totalPages must be recomputed before the current page is clamped against it.
     */
    public void setMore(int allRows, int curPage){
        setTotalNum(allRows);
        setCurPageNo(curPage);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;

    }

    public void setRefreshListioner(OnRefreshListioner listioner) {
        this.mRefreshListioner=listioner;
    }

    public void setonLvOnScrollListener(onLvOnScrollListener listioner) {
        this.monLvOnScrollListener=listioner;
    }

    /**
     * With pageSize 10 and no first-page size, 25 rows give 25 / 10 = 2 plus 1 for the remainder,
     * so 3 pages. With firstPageSize 5, 26 rows give 21 / 10 + 1 = 3 plus 1 for the remainder, so
     * 4. Any count up to firstPageSize gives 1, and 0 rows with firstPageSize 0 gives 0.
     */
    private void setTotalNum(int tnum) {
        totalNum = tnum;
        if (firstPageSize == 0) {
            totalPages = totalNum / pageSize;
            if (totalNum % pageSize > 0) {
                totalPages += 1;
            }
        } else if (totalNum > firstPageSize) {
            totalPages = (totalNum - firstPageSize) / pageSize + 1;
            if ((totalNum - firstPageSize) % pageSize > 0) {
                totalPages += 1;
            }
        } else {
            totalPages = 1;
        }

        return;
    }

    /**
     * 每3s滚动一次
     */
    public void startAutoScroll() {
        // Shuts down any previous executor first so repeated calls do not stack timers; passing
        // false keeps the Activity reference.
        stopAutoScroll(false);
        executor = Executors.newSingleThreadScheduledExecutor();
        // 通过定时器实现轮播
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                selectNextItem();
            }

            /**
             * 切换到下一张(选中下一张)
             */
            private void selectNextItem() {
                // Pager changes must happen on the UI thread, so each tick posts to the Activity
                // set by setActivityContext, which must be non-null.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (imgViewPager != null) {
                            int currentItem = imgViewPager.getCurrentItem();
                            imgViewPager.setCurrentItem(currentItem + 1);
                        }
                    }
                });
            }

        }, 3, 3, TimeUnit.SECONDS);
    }

    /**
     * 停止轮播
     *
     */
    public void stopAutoScroll(boolean isForce) {
        // shutdownNow also interrupts a running tick; a forced stop also drops the Activity, so
        // restarting afterwards needs setActivityContext again.
        if (null != executor) {
            executor.shutdownNow();
        }

        if (null != activity && isForce) {
            activity = null;
        }
    }

    /**
     * Decides the row from the page counters, so call it after setMore; it restores the "more"
     * text that lets the scroll listener request the next page.
     */
    public void updateFootLayout(){
        if (isHasNextPage()) {
            listView.setFooterDividersEnabled(true);
            more.setText(R.string.more);
            foot.setEnabled(true);
            // The child count check keeps foot from being added twice, since a view can have only
            // one parent.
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


    /** 轮播的ViewPage的适配器 */
    public class ImgViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // 让imgViewPager轮播起来
            return Integer.MAX_VALUE;
        }

        //判断当前View和新建Item是否相同
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        //每次销毁view
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Log.i("LoadMoreView", "ImgViewPagerAdapter destroyItem position = " + position);
            try {
                container.removeView((View) object);
            } catch (Exception e) {
                Log.e("LoadMoreView", "ImgViewPagerAdapter destroyItem has a problem!");
                e.printStackTrace();
            }
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Log.i("LoadMoreView", "ImgViewPagerAdapter instantiateItem!!"
                    + " position % 3 = " + (position % 3) + "  position = " + position);
            // Each page gets a freshly inflated view; nothing is recycled between positions.
            View returnView= LayoutInflater.from(getContext()).inflate(R.layout.course_top_view, null);

            ImageView imgView = (ImageView) returnView.findViewById(R.id.course_top_imageview);

            try {
                int selectImgPosition;
                // Same position-to-index rule as onPageSelected, so the image shown matches the
                // highlighted dot and the title.
                if (imgLecVector.size() > 0 && imgLecVector.size() < 7) {
                    selectImgPosition = position % imgLecVector.size();
                } else {
                    selectImgPosition = position % 7;
                }
                // The image address is a fixed base prefix followed by the trimmed small image
                // path of the selected course.
                String imgUrl = "https://www.learning-portal.example/" +imgLecVector.get(selectImgPosition).small_img_s.trim();
                //注意，这里要给此view的tag添加值，不然，在点击view时，会取不到tag值
                returnView.setTag(selectImgPosition);
                imgView.setTag(selectImgPosition);
                AndroidUtil.loadNetImage(imgUrl, imgView, R.drawable.img_preview);
                returnView.setOnClickListener(imgClickListener);
                imgView.setOnClickListener(imgClickListener);
                // 如果view已经存在父布局，先将view移除，在重新在container中添加view
                ViewParent viewParent = returnView.getParent();
                if (viewParent != null) {
                    ViewGroup group = (ViewGroup) viewParent;
                    group.removeView(returnView);
                }
                container.addView(returnView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return returnView;
        }

        //一些其他回调
        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public void startUpdate(View container) {
        }

    }

    // imgClickListener轮播的点击方法
    private OnClickListener imgClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag holds the image index set in instantiateItem; it is read against the current
            // imgLecVector, which addListViewTopView may have replaced.
            int tag = (Integer.parseInt(v.getTag().toString()));
            Course course = imgLecVector.get(tag);
            Intent intent = new Intent(getContext(), LectureSetNewActivity.class);
            // The whole Course is passed under the "COURSE" extra, so Course must be serializable
            // or parcelable for putExtra to accept it.
            intent.putExtra("COURSE", course);
            getContext().startActivity(intent);
        }
    };

}
