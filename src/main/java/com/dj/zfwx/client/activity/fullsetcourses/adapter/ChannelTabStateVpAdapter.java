/*
 * Pages a list of channel fragments and takes each tab title from the channel list at the same
 * index. Fragments are destroyed and recreated as the user swipes, and each fragment is marked
 * visible when it is handed to the pager.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dj.zfwx.client.activity.fullsetcourses.bean.FindAppChannelBean;

import java.util.List;

public class ChannelTabStateVpAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragmentList;
    List<FindAppChannelBean.ResultBean.MyAppChannelBean> allSchoolList;

    public ChannelTabStateVpAdapter(FragmentManager fm, List<Fragment> mFragmentList, List<FindAppChannelBean.ResultBean.MyAppChannelBean> allSchoolList) {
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
        // The visible hint is set on every fragment as it is requested, including neighbours
        // created ahead of the current page.
        mFragmentList.get(position).setUserVisibleHint(true);
        return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The channel list must be at least as long as the fragment list, or this index goes out
        // of range.
        return allSchoolList.get(position).getName();
    }

    /**
     * Because this does nothing, any states saved by the manager are dropped, and pages are built
     * again through getItem.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // Saved fragment state is intentionally not restored
    }
}
