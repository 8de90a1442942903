/*
 * Feeds a ViewPager from a caller-owned list of fragments. The page count comes from the list's
 * size, and the titles come from a parallel array.
 */
package com.dj.zfwx.client.activity.market.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** Pager adapter over a fixed list of fragments, with one tab title per page. */
public class DetailPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;
    private final String[] mTitles;

    public DetailPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array needs at least as many entries as there are fragments. A shorter array
        // throws ArrayIndexOutOfBoundsException for the later pages.
        return mTitles[position];
    }
}
