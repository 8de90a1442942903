/*
 * Shows a four-page image guide in a ViewPager and opens the full-course home page when the user,
 * already on the last page, drags and lets go without the pager settling to another page. onCreate
 * fills the image list before building the pager, because the adapter reads that list as pages are
 * instantiated. The page-change listener tracks scroll states in misScrolled. A drag clears it,
 * settling sets it, and reaching idle on the last page while it is still clear finishes the
 * activities tracked by MyActivityManager, starts the home page and finishes this activity.
 */
package com.dj.zfwx.client.activity.djyunshouye.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteHomePageActivity;
import com.dj.zfwx.client.activity.robot.MyActivityManager;

import java.util.ArrayList;
import java.util.List;

public class DjyGuideActivity extends ParentActivity {
    List<Integer> imageIDList;
    boolean misScrolled;
    ViewPager viewPager;

    private void iniView() {
        this.viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        this.viewPager.setAdapter(new GuideAdapter());
        this.viewPager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    default:
                        return;
                    // State 2 is SCROLL_STATE_SETTLING: the pager is animating toward a page, so
                    // this gesture must not trigger the exit.
                    case 2:
                        misScrolled = true;
                        return;
                    // State 1 is SCROLL_STATE_DRAGGING, and each new drag clears the flag.
                    case 1:
                        misScrolled = false;
                        return;
                    // State 0 is SCROLL_STATE_IDLE, the only state that falls through to the exit
                    // check.
                    case 0:
                        break;
                }
                // Idle on the last page without a settling fling: leave the guide
                if ((viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) && (!misScrolled)) {
                    MyActivityManager.getInstance().finishAllActivity();
                    Intent intent = new Intent(DjyGuideActivity.this, CompleteHomePageActivity.class);
                    DjyGuideActivity.this.startActivity(intent);
                    DjyGuideActivity.this.finish();
                }
                // The flag is set after every idle, so a later idle needs a fresh drag before it
                // can trigger the exit.
                misScrolled = true;
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
            }
        });
    }

    private void initGuideData() {
        this.imageIDList = new ArrayList<>();
        // The order gives page positions 0 to 3. instantiateItem indexes this list by position, so
        // it must hold at least getCount() entries.
        this.imageIDList.add(Integer.valueOf(R.drawable.welcomeview_page1));
        this.imageIDList.add(Integer.valueOf(R.drawable.welcomeview_page2));
        this.imageIDList.add(Integer.valueOf(R.drawable.welcomeview_page3));
        this.imageIDList.add(Integer.valueOf(R.drawable.welcomeview_page4));
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_djy_guide);
        // The list must exist before iniView attaches the adapter that reads it.
        initGuideData();
        iniView();
    }

    private class GuideAdapter extends androidx.viewpager.widget.PagerAdapter {
        private GuideAdapter() {
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public int getCount() {
            // This count is fixed at 4 to match the four images. Adding an image means changing it
            // too, and a shorter list would throw IndexOutOfBoundsException.
            return 4;
        }

        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(DjyGuideActivity.this).inflate(R.layout.djyguide_imgview, null);
            ((ImageView) view.findViewById(R.id.guide_imageview)).setImageResource(DjyGuideActivity.this.imageIDList.get(position).intValue());
            // Index 0 places the page first among the container's children, and ViewPager lays
            // pages out by position itself.
            container.addView(view, 0);
            // The inflated view is itself the key object: isViewFromObject compares by identity
            // and destroyItem removes it.
            return view;
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
