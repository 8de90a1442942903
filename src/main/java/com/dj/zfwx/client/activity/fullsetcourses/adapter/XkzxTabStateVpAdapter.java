/*
 * Supplies a fixed list of fragments to a ViewPager through FragmentStatePagerAdapter, taking tab
 * titles by index from a parallel string list. The title list therefore needs an entry for every
 * fragment index.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class XkzxTabStateVpAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragmentList;
    List<String> allList;
    public XkzxTabStateVpAdapter(FragmentManager fm, List<Fragment> fragments, List<String> list) {
        super(fm);
        mFragmentList = fragments;
        allList = list;
    }

    @Override
    public int getCount() {
        // A null fragment list is reported as zero pages instead of throwing.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return allList.get(position);
    }

    /**
     * Left empty so the saved pager state is ignored. Pages are rebuilt through getItem instead of
     * being restored from the Parcelable.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        //不保存状态
    }

}
