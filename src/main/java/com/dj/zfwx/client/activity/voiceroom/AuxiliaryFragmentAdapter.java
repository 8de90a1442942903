/*
 * Serves fragments and titles by the same index from two collections the caller supplies; the page
 * count follows the fragment list.
 */
package com.dj.zfwx.client.activity.voiceroom;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Tab pages of the auxiliary screen, one fragment per tab title.
 */
public class AuxiliaryFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;
    private final String[] mTitles;

    public AuxiliaryFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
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
        // The titles array needs at least as many entries as the fragment list, otherwise this
        // index throws ArrayIndexOutOfBoundsException.
        return mTitles[position];
    }
}
