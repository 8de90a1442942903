/*
 * Serves a fixed list of fragments as pager pages, with titles from a three-entry array indexed by
 * position.
 */
package com.dj.zfwx.client.activity.live_new.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the live room: course introduction, lecturer introduction and chat.
 */
public class LiveTabAdapter extends FragmentPagerAdapter {

    /**
     * getPageTitle reads this by position, so the fragment list may hold at most three pages.
     */
    private static final String[] TITLES = {"课程介绍", "讲师介绍", "互动"};
    private final List<Fragment> mFragments;

    public LiveTabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The caller's list is kept, not copied.
        mFragments = fragments;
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
        return TITLES[position];
    }
}
