/*
 * Feeds a ViewPager a fixed list of fragments with tab titles. The same position indexes both the
 * fragment list and the title array, so the array needs at least as many entries as there are
 * fragments.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class SsResultVpAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;
    private String[] mTitleList;

    public SsResultVpAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titleList) {
        super(fm);
        mFragmentList = fragmentList;
        mTitleList = titleList;
    }

    @Override
    public int getCount() {
        // A null fragment list yields zero pages.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList[position];
    }
}
