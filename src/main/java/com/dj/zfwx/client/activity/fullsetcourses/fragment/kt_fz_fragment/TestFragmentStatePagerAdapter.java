/*
 * Feeds a ViewPager from a fixed list of fragments and matching titles, using the position as the
 * index into both lists. The two lists must therefore be the same length and in the same order.
 */
package com.dj.zfwx.client.activity.fullsetcourses.fragment.kt_fz_fragment;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class TestFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private List<String> titles;
    private List<Fragment> fragments;
    private FragmentManager fm;

    @SuppressLint("WrongConstant")
    public TestFragmentStatePagerAdapter(List<String> titles, List<Fragment> fragments, FragmentManager fm) {
        // With this behavior only the current page is moved to resumed; the other pages stay
        // started.
        super(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.fragments = fragments;
        this.fm = fm;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
