package com.telnovan.huangmei.views.PagerIndicator;

/**
 * A pager adapter that also gives each page an icon, for an icon tab bar.
 */
public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}
