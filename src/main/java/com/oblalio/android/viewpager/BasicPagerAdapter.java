package com.oblalio.android.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * PagerAdapter over a list. Each page's view comes from getView, which adds a newly made view to
 * the pager itself; a view that has no parent yet is added here.
 */
public abstract class BasicPagerAdapter<T> extends PagerAdapter {
    protected ArrayList<T> dataList = new ArrayList<>();

    public void setValue(ArrayList<T> list) {
        dataList = list;
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    public abstract View getView(View convertView, int position, ViewPager container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(null, position, (ViewPager) container);
        if (view.getParent() == null) container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
