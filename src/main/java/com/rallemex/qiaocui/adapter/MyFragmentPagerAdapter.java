/*
 * Feeds a ViewPager from a caller-supplied list of fragments, with optional tab titles from a
 * parallel list. The list is typed List<?> and getItem casts each element to Fragment. A
 * non-Fragment entry therefore fails with ClassCastException only when its page is requested.
 */
package com.rallemex.qiaocui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<?> mFragment;
    private List<String> mTitleList;

    public MyFragmentPagerAdapter(FragmentManager fm, List<?> fragmentList) {
        super(fm);
        mFragment = fragmentList;
    }

    public MyFragmentPagerAdapter(FragmentManager fm, List<?> fragmentList, List<String> titleList) {
        super(fm);
        mFragment = fragmentList;
        mTitleList = titleList;
    }


    @Override
    public Fragment getItem(int position) {
        return (Fragment) mFragment.get(position);
    }

    @Override
    public int getCount() {
        return mFragment.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no title list, every page title is the empty string. With one, the list needs at
        // least getCount() entries, or get throws IndexOutOfBoundsException.
        if (mTitleList != null) {
            return mTitleList.get(position);
        } else {
            return "";
        }
    }
}
