package com.oblalio.android.viewpager;

/**
 * A pager adapter that gives IconIndicator one icon per page.
 */
public interface IconPagerAdapter {
    int getIconResId(int index);

    int getIconCount();
}
