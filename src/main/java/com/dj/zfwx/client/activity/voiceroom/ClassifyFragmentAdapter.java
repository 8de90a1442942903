/*
 * Shows a grid list whose position 0 is a looping banner carousel and whose later positions are
 * category tiles from ClassifyData. setClassifyData stores the data and builds the banner pager
 * adapter. Binding the header sets that adapter, starts the pager far into its range, creates the
 * dots once, attaches a page listener and starts auto-scroll. A single-thread scheduled executor
 * ticks every 3 seconds and moves the pager forward on the UI thread, and each page change
 * recolours the dots and restarts the timer. currentItem, tmpSize, dotList and executor are shared
 * by these paths, and stopAutoScroll ends the timer.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ClassifyFragmentAdapter extends RecyclerView.Adapter {

    /**
     * Distinct view type values returned by getItemViewType and checked in onCreateViewHolder and
     * in the span lookup.
     */
    public static final int TYPE_CLASSIFY_FRAGMET_HEAD = 0x0000ff07;
    public static final int TYPE_CLASSIFY_FRAGMET_MAIN = 0x0000ff08;

    private Context mContext;
    private ClassifyData mData;
    private ClassifyViewPagerAdapter mViewPagerAdapter;
    /**
     * Banner height in pixels, 0.46 of the screen width; a 1080 px wide screen gives 496.8,
     * truncated to 496 by the head holder.
     */
    float homebannerheight;
    private List<ImageView> dotList;
    /**
     * Number of dots; the selected dot is currentItem % tmpSize.
     */
    private int tmpSize;
    /**
     * Replaced by a new executor on every startAutoScroll call, after the old one is shut down.
     */
    private ScheduledExecutorService executor;
    /**
     * Pager page index, written on bind, on page selection and on each auto-scroll tick.
     */
    private int currentItem;
    /**
     * Cleared by setDot so that rebinding the header does not add a second set of dots to the same
     * parent.
     */
    private boolean isFirstSet = true;

    public ClassifyFragmentAdapter(Context mContext) {
        this.mContext = mContext;
        getWindowValues();
    }
    private void getWindowValues() {//获取屏幕属性
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        //固定宽度 获取高度
        homebannerheight = (float) (width * 0.46);

    }

    /**
     * setOnPageChangeListener keeps one listener, so calling this again on each bind replaces the
     * earlier one.
     */
    private void initPagerView(ViewPager mViewPager) {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The dot index wraps by the banner count; with 3 dots, page 3001 selects dot 1.
                currentItem = position;
                for (int i=0;i < tmpSize; i++) {
                    if (i == currentItem%tmpSize) {
                        dotList.get(i).setImageResource(R.drawable.dot_selected);
                    } else {
                        dotList.get(i).setImageResource(R.drawable.dot_nomal);
                    }
                }

                // Restarting the timer counts the next 3 seconds from this change, so a manual
                // swipe is not followed at once by an automatic one.
                startAutoScroll(mViewPager);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    /**
     * Adds tmpSize 20x20 px dots with 10 px right and bottom margins, the first shown as selected.
     */
    private void setDot(int tmpSize, LinearLayout mDotParent) {
        isFirstSet = false;
        this.tmpSize = tmpSize;
        dotList = new ArrayList<ImageView>();
        for (int i=0;i < tmpSize;i++) {
            ImageView imageview = new ImageView(mContext);
            if (i == 0) {
                imageview.setImageResource(R.drawable.dot_selected);
            } else {
                imageview.setImageResource(R.drawable.dot_nomal);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            params.setMargins(0,0,10, 10);
            mDotParent.addView(imageview, params);
            dotList.add(imageview);
        }
    }

    /**
     * The first tick comes 3 seconds after the call and later ticks every 3 seconds.
     */
    private void startAutoScroll(ViewPager mViewPager) {
        stopAutoScroll();
        executor = Executors.newSingleThreadScheduledExecutor();
        // 参数：1、任务体 2、首次执行的延时时间 3、任务执行间隔 4、间隔时间单位
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                selectNextItem();
            }

            private void selectNextItem() {
                // Ticks only act when the context is an Activity, since the view must be changed
                // on its UI thread.
                Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // setCurrentItem triggers onPageSelected, which sets currentItem again
                            // and restarts this timer.
                            currentItem++;
                            mViewPager.setCurrentItem(currentItem);
                        }
                    });
                }
            }
        }, 3, 3, TimeUnit.SECONDS);
    }

    class ClassifyHeadHolder extends RecyclerView.ViewHolder {

        private ViewPager mViewpager;
        private LinearLayout mDotParent;

        public ClassifyHeadHolder(View itemView) {
            super(itemView);
            mViewpager = (ViewPager) itemView.findViewById(R.id.classify_fragment_viewpager);
            mDotParent = (LinearLayout) itemView.findViewById(R.id.dot_parent);

            // The height is set on the pager's existing layout params before the view is laid out.
            ViewGroup.LayoutParams params = mViewpager.getLayoutParams();
            params.height = (int)homebannerheight;
        }
    }

    class ClassifyMainHolder extends RecyclerView.ViewHolder {

        private ImageView mIcon;
        private TextView mTitle;
        private RelativeLayout mLayout;
        private View mLine;
        private View mLinecu;

        public ClassifyMainHolder(View itemView) {
            super(itemView);
            mIcon = (ImageView) itemView.findViewById(R.id.classify_fragment_imageview);
            mTitle = (TextView) itemView.findViewById(R.id.classify_fragment_textview);
            mLayout = (RelativeLayout) itemView.findViewById(R.id.classify_fragment_layout);
            mLine = itemView.findViewById(R.id.classify_line);
            mLinecu = itemView.findViewById(R.id.classify_linecu);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_CLASSIFY_FRAGMET_HEAD:
                return new ClassifyHeadHolder(LayoutInflater.from(mContext).inflate(
                        R.layout.item_fragment_classify, parent, false));
            case TYPE_CLASSIFY_FRAGMET_MAIN:
                return new ClassifyMainHolder(LayoutInflater.from(mContext).inflate(
                        R.layout.item_fragment_classify_main, parent, false));
            default:
                // Any view type other than the two constants yields no holder.
                return null;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch(position) {
            case 0:
                // No banner adapter exists until setClassifyData has been called.
                if (mViewPagerAdapter == null) {
                    return ;
                }

                ClassifyHeadHolder headholder = ((ClassifyHeadHolder)holder);
                headholder.mViewpager.setAdapter(mViewPagerAdapter);
                if (mData.getBanners() == null || mData.getBanners().size() == 0) {
                    return;
                }

                // The banner pager reports Integer.MAX_VALUE pages, so starting at count*1000
                // leaves room to swipe backwards; with 4 banners the start is 4000, and 4000 % 4 =
                // 0 shows the first banner.
                currentItem = mData.getBanners().size() * 1000;
                ((ClassifyHeadHolder)holder).mViewpager.setCurrentItem(currentItem);
                if (isFirstSet) {
                    setDot(mData.getBannersize(), headholder.mDotParent);
                }
                initPagerView(headholder.mViewpager);
                startAutoScroll(headholder.mViewpager);
                break;
            default:
                // Tiles use items[position-1] because position 0 is the header.
                if (mData == null) {
                    return;
                }

                List<ClassifyData.ItemsBean> items = mData.getItems();
                String title = items.get(position-1).getName();
                // The item named "其他" is shown as "其他分类".
                if ("其他".equals(title)){
                    title = "其他分类";
                }
                ClassifyMainHolder mainholder = (ClassifyMainHolder)holder;
                mainholder.mTitle.setText(title);
                AndroidUtil.loadNetImage(mData.getItems().get(position-1).getCgIcon(), mainholder.mIcon, R.drawable.classify_fragment_icon_load);
                // Within each run of six items, the fifth and sixth show mLinecu and the rest show
                // mLine; e.g. position 6 gives index 5 and uses mLinecu.
                if ((position-1)%6 == 5 || (position-1)%6 == 4) {
                    mainholder.mLinecu.setVisibility(View.VISIBLE);
                    mainholder.mLine.setVisibility(View.GONE);
                }else {
                    mainholder.mLine.setVisibility(View.VISIBLE);
                    mainholder.mLinecu.setVisibility(View.GONE);
                }

                // The click opens VoiceMoreActivity with the tile's id and name, read from mData
                // at click time by the bound position.
                mainholder.mLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent lecInte = new Intent(mContext, VoiceMoreActivity.class);
                        lecInte.putExtra("ISVOICECLASSIFYOLD", true);
                        lecInte.putExtra("IDINT", mData.getItems().get(position-1).getId());
                        lecInte.putExtra("TITLENAME", mData.getItems().get(position-1).getName());
                        mContext.startActivity(lecInte);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header; with null or empty items the count is 0, so the header is
        // not shown either.
        return (mData != null && mData.getItems() != null && mData.getItems().size() != 0) ? mData.getItems().size() + 1 : 0;
    }

    /**
     * mData must be non-null because its banners are read at once; nothing here notifies the
     * RecyclerView of the change.
     */
    public void setClassifyData(ClassifyData mData) {
        this.mData = mData;
        mViewPagerAdapter = new ClassifyViewPagerAdapter(mContext, mData.getBanners());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // The header spans the full grid width and every tile takes 2 spans.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_CLASSIFY_FRAGMET_HEAD ?
                            gridManager.getSpanCount() : 2;
                }
            });
        }
    }

    /**
     * shutdownNow stops further ticks; the field still holds the stopped executor.
     */
    public void stopAutoScroll() {
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return TYPE_CLASSIFY_FRAGMET_HEAD;
            default:
                return TYPE_CLASSIFY_FRAGMET_MAIN;
        }
    }
}
