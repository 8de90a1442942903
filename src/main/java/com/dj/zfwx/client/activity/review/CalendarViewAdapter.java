/*
 * Pages through a fixed array of views as if the pager were endless, reusing each view in turn.
 * Any page position maps to one array slot by taking the position modulo the array length, so a
 * view is detached from its old position before it is added at its new one.
 */
package com.dj.zfwx.client.activity.review;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CalendarViewAdapter<V extends View> extends PagerAdapter {
    private V[] views;
    public static final String TAG="CalendarViewAdapter";
    public CalendarViewAdapter(V[] views) {
        super();
        this.views = views;
    }

    @Override
    public int getCount() {
        // Reports a near-unbounded page count so the user can keep swiping, while only the views
        // in the array are ever shown.
        return Integer.MAX_VALUE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(container);
    }

    public V[] getAllItems() {
        return views;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (object);
    }

    /**
     * 每次滑动的时候生成的组
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewPager pager = (ViewPager) container;
        // With 3 views, position 4 maps to views[1]. Once all 3 are attached, that view still has
        // the pager as parent and must be removed before addView can accept it again.
        if (pager.getChildCount() == views.length) {//所有视图都已添加时先移除要复用的视图
            pager.removeView(views[position % views.length]);
        }
        pager.addView(views[position % views.length], 0);
       return  views[position % views.length];
    }
}
