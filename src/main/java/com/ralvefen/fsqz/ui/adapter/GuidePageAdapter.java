/*
 * FragmentPagerAdapter over a fixed list: position n shows the list's n-th fragment, and the page
 * count is the list's size.
 */
package com.ralvefen.fsqz.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralvefen.fsqz.ui.base.BaseFragment;

import java.util.List;

/**
 * Pages of a ViewPager, one fragment each, in the list's order.
 */
public class GuidePageAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> mFragments;

    public GuidePageAdapter(List<BaseFragment> fragments, FragmentManager fm) {
        super(fm);
        // The list is held by reference, so getItem and getCount read it as it is at each call.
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
