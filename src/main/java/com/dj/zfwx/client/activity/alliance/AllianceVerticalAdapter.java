/*
 * Serves fragments from a list given at construction; the page count and each page come straight
 * from that list, in its order.
 */
package com.dj.zfwx.client.activity.alliance;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** Pager adapter over the welcome fragments of the vertical welcome pager. */
public class AllianceVerticalAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public AllianceVerticalAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the list's own instance; position must be less than getCount.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
