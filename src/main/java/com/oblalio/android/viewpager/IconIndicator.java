/*
 * Draws one icon per page of the attached pager's IconPagerAdapter in a centred row, with a gap
 * one icon wide between icons, and puts the icon at mSelected in the selected state. setViewPager
 * subscribes this view to the pager and loads the icons through notifyDataSetChanged.
 * onPageSelected moves the mark and redraws. Every pager callback is passed on to mListener.
 * mIcons is rebuilt only in notifyDataSetChanged, so call it again whenever the adapter's icon
 * count changes.
 */
package com.oblalio.android.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of page dots under a ViewPager whose adapter is an IconPagerAdapter: one icon per page,
 * drawn in the selected state for the current page. Page changes are passed on to the listener
 * given with setOnPageChangeListener.
 */
public class IconIndicator extends View implements ViewPager.OnPageChangeListener {
    /**
     * These state sets go to Drawable.setState; the empty array gives the drawable's default look.
     */
    private static final int[] SELECTED = {android.R.attr.state_selected};
    private static final int[] NORMAL = {};

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Stays empty until notifyDataSetChanged finds an IconPagerAdapter, so measuring and drawing
     * still work with no pager.
     */
    private Drawable[] mIcons = new Drawable[0];
    private int mSelected;

    public IconIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager view) {
        // Unsubscribes from the old pager first, so a replaced pager stops moving this indicator.
        if (mViewPager != null) mViewPager.removeOnPageChangeListener(this);
        mViewPager = view;
        if (view != null) {
            view.addOnPageChangeListener(this);
            mSelected = view.getCurrentItem();
        }
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    public void setCurrentItem(int item) {
        if (mViewPager != null) mViewPager.setCurrentItem(item);
        // The item is not range-checked; a value outside the icons marks no icon.
        mSelected = item;
        invalidate();
    }

    public void notifyDataSetChanged() {
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        int count = adapter instanceof IconPagerAdapter ? ((IconPagerAdapter) adapter).getIconCount() : 0;
        mIcons = new Drawable[count];
        for (int i = 0; i < count; i++) {
            // mutate gives each icon its own state, so selecting one does not change the others
            // loaded from the same resource.
            mIcons[i] = getContext().getDrawable(((IconPagerAdapter) adapter).getIconResId(i)).mutate();
        }
        requestLayout();
        invalidate();
    }

    private int iconSize() {
        int size = mIcons.length > 0 ? mIcons[0].getIntrinsicWidth() : 0;
        // The first icon's width sets the size of all of them. With no icons, or no intrinsic
        // width, it falls back to 8dp (24 px at density 3).
        return size > 0 ? size : (int) (8 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = iconSize();
        // n icons separated by icon-sized gaps take 2n-1 sizes: 4 icons of 24 px take 168 px plus
        // padding. The max keeps zero icons at zero width.
        int width = getPaddingLeft() + getPaddingRight() + Math.max(0, mIcons.length * 2 - 1) * size;
        int height = getPaddingTop() + getPaddingBottom() + size;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = iconSize();
        int left = (getWidth() - Math.max(0, mIcons.length * 2 - 1) * size) / 2;
        int top = (getHeight() - size) / 2;
        for (int i = 0; i < mIcons.length; i++) {
            Drawable icon = mIcons[i];
            // Icon i starts 2·i·size from left, so with size 24, icon 2 spans left+96 to left+120.
            icon.setBounds(left + i * 2 * size, top, left + i * 2 * size + size, top + size);
            icon.setState(i == mSelected ? SELECTED : NORMAL);
            icon.draw(canvas);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        mSelected = position;
        invalidate();
        if (mListener != null) mListener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) mListener.onPageScrollStateChanged(state);
    }
}
