/*
 * Supplies the home pager with its fragments and each page's icon and title. The list is raw, so
 * every element must be both a Fragment and a HomeBaseFragment, or getItem, getIconResId and
 * getPageTitle throw ClassCastException. The adapter reads the caller's list directly, and the
 * page count follows its size.
 */
package com.telnovan.huangmei.mvvm.home;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telnovan.huangmei.framework.HomeBaseFragment;
import com.telnovan.huangmei.views.PagerIndicator.IconPagerAdapter;

import java.util.List;

public class HomeFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

    public HomeFragmentAdapter(List homeFragments, FragmentManager fm){
        super(fm);
        this.fragments = homeFragments;
    }

    private List fragments;

    @Override
    public int getIconResId(int index) {
        HomeBaseFragment homeBaseFragment = (HomeBaseFragment) fragments.get(index);
        return homeBaseFragment.getIconRes();

    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        HomeBaseFragment homeBaseFragment = (HomeBaseFragment) fragments.get(position);
        return homeBaseFragment.getTitle();
    }
}
