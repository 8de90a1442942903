/*
 * Sends app launch either straight to FlashViewActivity or through a swipeable four-page guide.
 * onCreate checks two MyApplication flags. When the guide is shown, initGuideData, initGuideView
 * and iniView must run in that order, because the views are created from the image-id list and the
 * adapter reads both lists. GuideAdapter pages over the pre-built ImageViews. A scroll-state
 * listener uses misScrolled to tell a drag that settled onto a page apart from a drag that ended
 * without moving; the second kind, on the last page, opens RobotWelcomeActivity.
 */
package com.dj.zfwx.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.robot.activity.RobotWelcomeActivity;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends ParentActivity {

    private static final int ENTER_MAIN_ACTIVITY = 666;
    private List<Integer> imageIDList;
    private List<ImageView> imageViews;
    private int currentItem;
    private ViewPager viewPager;
    /**
     * False only between the start of a drag and the next settle or idle. A swipe that reaches the
     * last page goes DRAGGING, SETTLING, IDLE, so it arrives true and does not trigger the exit.
     */
    private boolean misScrolled = false;

    /**
     * Starts StartActivityNew and finishes this activity so that Back does not return to the
     * splash.
     */
    private void goToMainActivity() {
        Intent intent = new Intent(SplashActivity.this, StartActivityNew.class);
        startActivity(intent);
        finish();
    }

    private void iniView() {
        viewPager = findViewById(R.id.welcome_view_pager);
        viewPager.setAdapter(new GuideAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // Leaving the last page without a settle animation opens the robot welcome screen
                        if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !misScrolled) {
                            Intent robotWelcomeIntent = new Intent(SplashActivity.this, RobotWelcomeActivity.class);
                            startActivity(robotWelcomeIntent);
                            overridePendingTransition(R.anim.a_slide_right_in, R.anim.a_slide_left_out);
                            finish();
                        }
                        // Set back to true after every idle, so a later idle with no drag before
                        // it cannot launch the robot screen.
                        misScrolled = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        // A new drag clears the flag. If the pager then goes idle without
                        // settling, as when dragging past the last page, the check above fires.
                        misScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        misScrolled = true;
                        break;
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the index of the page the pager last selected.
                currentItem = position;
            }
        });

    }

    private void initGuideData() {
        this.imageIDList = new ArrayList<>();
        // Pages appear in insertion order. Adding an id here adds a page, because getCount returns
        // the size of imageViews, which initGuideView builds from this list.
        this.imageIDList.add(Integer.valueOf(R.drawable.welcomeview_page1));
        this.imageIDList.add(Integer.valueOf(R.drawable.welcomeview_page2));
        this.imageIDList.add(Integer.valueOf(R.drawable.welcomeview_page3));
        this.imageIDList.add(Integer.valueOf(R.drawable.welcomeview_page4));
    }

    private void initGuideView() {
        this.imageViews = new ArrayList<ImageView>();
        // One ImageView per image id, so imageViews.get(i) and imageIDList.get(i) pair up by
        // index.
        for (int i = 0; i < imageIDList.size(); i++) {
            this.imageViews.add(new ImageView(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AndroidUtil.setStatusBar(this);

        // Either of two flags skips the guide: getIsTaoxiaowa() equal to 1, or isWelcomeShow()
        // returning false. Both paths open FlashViewActivity and finish this one.
        if (MyApplication.getInstance().getIsTaoxiaowa() == 1) {
            Intent intent2Main = new Intent(SplashActivity.this, FlashViewActivity.class);
            startActivity(intent2Main);
            finish();

        } else {
            if (!MyApplication.getInstance().isWelcomeShow()) {
                Intent intent2Main = new Intent(SplashActivity.this, FlashViewActivity.class);
                startActivity(intent2Main);
                finish();
            } else {
                initGuideData();
                initGuideView();
                iniView();
            }
        }
    }

    /**
     * Pages are the cached ImageViews themselves, so instantiateItem returns the view as the page
     * key and isViewFromObject compares by identity.
     */
    private class GuideAdapter extends PagerAdapter {
        private GuideAdapter() {
        }

        @Override
        public int getCount() {
            return SplashActivity.this.imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Defers to PagerAdapter, which reports every position as unchanged, so
            // notifyDataSetChanged does not rebuild existing pages.
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same cached view that instantiateItem added, so it can be added again
            // when the page comes back into range.
            container.removeView(SplashActivity.this.imageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imgView = SplashActivity.this.imageViews.get(position);
            // The image resource is set on every instantiation, taking the id at the same position
            // in imageIDList.
            imgView.setImageResource(SplashActivity.this.imageIDList.get(position).intValue());
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            // With MATCH_PARENT for width and height and FIT_XY, the image stretches to fill the
            // page.
            container.addView(imgView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imgView;
        }
    }
}
