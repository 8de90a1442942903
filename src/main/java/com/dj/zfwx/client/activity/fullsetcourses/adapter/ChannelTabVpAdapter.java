/*
 * Pages a fixed list of channel fragments, keeping created fragments attached in the fragment
 * manager. Each tab title comes from the channel list entry at the same index.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dj.zfwx.client.activity.fullsetcourses.bean.FindAppChannelBean;

import java.util.List;

public class ChannelTabVpAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentList;
    List<FindAppChannelBean.ResultBean.MyAppChannelBean> allSchoolList;

    public ChannelTabVpAdapter(FragmentManager fm, List<Fragment> mFragmentList, List<FindAppChannelBean.ResultBean.MyAppChannelBean> allSchoolList) {
        super(fm);
        this.mFragmentList = mFragmentList;
        this.allSchoolList = allSchoolList;
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages instead of failing.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are matched by position, so the channel list must be at least as long as the
        // fragment list.
        return allSchoolList.get(position).getName();
    }
}
