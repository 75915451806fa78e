/*
 * Passes every touch to a ScaleGestureDetector, and to a GestureDetector only while no pinch is in
 * progress. It turns their callbacks into zoomTo and scrollBy calls on the base class. onZoom
 * copies each new zoom into the shared static currentScale. canScrollHorizontally reports whether
 * the zoomed image still extends past the view's edge in the given direction.
 */
package com.oblalio.android.widget.imageviewer;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Zoomable image: pinch to zoom, double tap to step the zoom up to the maximum and then back to
 * 1, drag to move while zoomed. A single tap hands this view to the click listener. While zoomed
 * it takes horizontal drags from a surrounding ViewPager until an edge is reached.
 */
public class ImageViewTouch extends ImageViewTouchBase {
    /** The last zoom any ImageViewTouch reached. */
    public static float currentScale = 1f;

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private View.OnClickListener mListener;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * The detectors are made here, and the base constructor runs init. These fields have no
     * initializers, so the assignments are not overwritten when this class's own initialization
     * runs afterwards.
     */
    @Override
    protected void init() {
        super.init();
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The floor of 1 keeps a pinch from shrinking the image below its fitted size;
                // zoomTo caps the top. For example, 2.5 × 1.4 = 3.5 becomes 3.
                zoomTo(Math.max(1f, getScale() * detector.getScaleFactor()), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mListener != null) mListener.onClick(ImageViewTouch.this);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Steps 1 → 2 → 3 → 1. A scale within 0.01 of the maximum counts as the maximum,
                // which absorbs float error left by the animated zoom.
                float scale = getScale() >= getMaxZoom() - 0.01f ? 1f : Math.min(getMaxZoom(), getScale() + 1f);
                zoomTo(scale, e.getX(), e.getY(), 200f);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // GestureDetector gives the distance as the previous point minus the current one,
                // so it is negated to move the image with the finger. Scrolling happens only while
                // zoomed.
                if (getScale() > 1f && !mScaleDetector.isInProgress()) scrollBy(-distanceX, -distanceY);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed, even with no drawable.
        if (getDrawable() == null) return true;
        mScaleDetector.onTouchEvent(event);
        // Skipping the gesture detector during a pinch keeps two-finger movement from being read
        // as a scroll or a tap.
        if (!mScaleDetector.isInProgress()) mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF rect = getBitmapRect();
        // At zoom 1 or with no bitmap it reports no scroll, so the pager gets every swipe.
        if (rect == null || getScale() <= 1f) return false;
        // The 1-pixel slack keeps rounding at an edge from holding the swipe back from the pager.
        return direction > 0 ? rect.right > getWidth() + 1 : rect.left < -1;
    }

    @Override
    protected void onZoom(float scale) {
        super.onZoom(scale);
        currentScale = scale;
    }
}
