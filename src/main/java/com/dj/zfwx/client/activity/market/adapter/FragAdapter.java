/*
 * Serves pages straight from the list given at construction. The list is kept by reference, not
 * copied, and getCount follows its current size.
 */
package com.dj.zfwx.client.activity.market.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** Pager adapter over a fixed list of fragments. */
public class FragAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public FragAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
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
}
