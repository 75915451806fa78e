/*
 * Extends ImageViewTouchBase with pinch zoom, stepped double-tap zoom, one-finger panning and a
 * single-tap callback, and can draw an animated dashed route over the image. Touch events go first
 * to a ScaleGestureDetector, and to a GestureDetector only when no pinch is in progress; the
 * listeners call zoomTo or scrollBy. onZoom and onScroll rebuild the route by mapping stored
 * image-space points through the current image matrix. setStartAnimation stores those points and
 * turns drawing on after a one-second timer; onDraw then moves the dash phase and invalidates on
 * every frame. Setting a new bitmap turns the animation off and cancels a pending timer.
 */
package com.oblalio.android.widget.imageviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.oblalio.android.Configure;

import java.util.ArrayList;

public class AnimateImageViewTouch extends ImageViewTouchBase {

    private final String TAG = "ImageViewTouch";
    final static float MIN_ZOOM = (float) 0.9;
    /**
     * Because this flag is static, its value is shared by every instance.
     */
    private static boolean TOUCHFLAG = false;

    /**
     * This is the base scale that pinch steps multiply from, kept between MIN_ZOOM and
     * getMaxZoom().
     */
    protected float mCurrentScaleFactor;
    /**
     * This is the double-tap zoom step, reset to one third of the maximum zoom whenever a
     * RotateBitmap is set.
     */
    protected float mScaleFactor;
    /**
     * A value of 1 means the next double tap zooms in; -1 means it returns to scale 1.
     */
    protected int mDoubleTapDirection;
    protected GestureListener mGestureListener;
    protected ScaleListener mScaleListener;
    protected ScaleGestureDetector mScaleDetector;
    protected GestureDetector mGestureDetector;
    protected int mTouchSlop;
    View.OnClickListener listener;

    private boolean startAnimation = false;
    Paint mPaint = new Paint();
    final int line_width = 2;
    /**
     * This is the dash phase; it drops on each drawn frame so the dashes appear to move along the
     * route.
     */
    int counter = 2000;
    float zoomscale = 1;
    CountDownTimer timer;
    Path routePath;
    /**
     * These are route points in image coordinates; each Float[] holds x at index 0 and y at index
     * 1.
     */
    ArrayList<Float[]> alPaths;
    Matrix routeMatrix;

    public AnimateImageViewTouch(Context context) {
        super(context);
    }

    public AnimateImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void init() {
        super.init();
        mTouchSlop = ViewConfiguration.getTouchSlop();
        mGestureListener = new GestureListener();
        mScaleListener = new ScaleListener();

        mScaleDetector = new ScaleGestureDetector(getContext(), mScaleListener);
        mGestureDetector = new GestureDetector(getContext(), mGestureListener, null, false);

        mCurrentScaleFactor = 1f;
        mDoubleTapDirection = 1;
    }

    @Override
    public void setImageRotateBitmapReset(RotateBitmap bitmap, boolean reset) {
        super.setImageRotateBitmapReset(bitmap, reset);

        // For example, a maximum zoom of 6 gives a step of 2.
        mScaleFactor = getMaxZoom() / 3;
        startAnimation = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // With no drawable, the event is still consumed but nothing happens.
        if (getDrawable() == null) return true;

        mScaleDetector.onTouchEvent(event);

        // Skipping the gesture detector during a pinch stops the pinch from also being read as a
        // scroll or a tap.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_UP:
                // A pinch can leave the scale as low as MIN_ZOOM (0.9), so lifting the finger
                // zooms back to 1.
                if (getScale() < 1f) zoomTo(1f, 50);
        }
        return true;
    }


    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            if (listener != null) {
                listener.onClick(null);
                return true;
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            float scale = getScale();
            float targetScale = scale;
            targetScale = onDoubleTapPost(scale, getMaxZoom());
            // The double-tap result is clamped like a pinch, so it always stays between MIN_ZOOM
            // and getMaxZoom().
            targetScale = Math.min(getMaxZoom(), Math.max(targetScale, MIN_ZOOM));
            mCurrentScaleFactor = targetScale;
            zoomTo(targetScale, e.getX(), e.getY(), 200f);
            invalidate();
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {

            if (e1 == null || e2 == null) return false;
            if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) return false;
            if (mScaleDetector.isInProgress()) return false;
            // At exactly scale 1 the image cannot be panned.
            if (getScale() == 1f) return false;

            // GestureDetector reports the previous position minus the current one, so the signs
            // are flipped to move the image with the finger.
            scrollBy(-distanceX, -distanceY);
            updateRoutePath();
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            return false;
        }
    }

    class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            // getScaleFactor is relative to the previous scale event, so it is multiplied into the
            // running scale: 2 × 1.1 gives 2.2.
            float targetScale = mCurrentScaleFactor * detector.getScaleFactor();

            targetScale = Math.min(getMaxZoom(), Math.max(targetScale, MIN_ZOOM));
            zoomTo(targetScale, detector.getFocusX(), detector.getFocusY());
            mCurrentScaleFactor = Math.min(getMaxZoom(), Math.max(targetScale, MIN_ZOOM));
            // After a pinch, the next double tap always zooms in.
            mDoubleTapDirection = 1;
            invalidate();
            return true;
        }
    }

    /**
     * Example with max 6 and step 2: from scale 1, 1+4 ≤ 6 gives 3; from 3, 3+4 > 6 gives 6 and
     * sets the direction to -1; the next tap gives 1 and sets it back to 1.
     */
    protected float onDoubleTapPost(float scale, float maxZoom) {
        if (mDoubleTapDirection == 1) {
            if ((scale + (mScaleFactor * 2)) <= maxZoom) {
                return scale + mScaleFactor;
            } else {
                mDoubleTapDirection = -1;
                return maxZoom;
            }
        } else {
            mDoubleTapDirection = 1;
            return 1f;
        }
    }

    @Override
    protected void onZoom(float scale) {
        super.onZoom(scale);

        // During a pinch, ScaleListener owns mCurrentScaleFactor; at other times, programmatic
        // zooms update it so the next pinch starts from the real scale.
        if (!mScaleDetector.isInProgress()) mCurrentScaleFactor = scale;
        zoomscale = scale;
        updateRoutePath();
    }

    public static void setTouchFlag(boolean flag) {
        TOUCHFLAG = flag;
    }

    public static boolean getTouchFlag() {
        return TOUCHFLAG;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (startAnimation) {
            if (routePath == null) {
                invalidate();
                return;
            }

            // The zoom used for dash size and speed is limited to the range 1 to 2.
            if (zoomscale > 2) zoomscale = 2;
            else if (zoomscale < 1) zoomscale = 1;

            // The cast truncates the step, so a zoomscale of 1.5 lowers the counter by 1 and a
            // zoomscale of 2 lowers it by 2; the phase then wraps to 20000 instead of going below
            // 1.
            counter -= (int) ((float) 1 * zoomscale);

            if (counter <= 1) {
                counter = 20000;
            }

            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth((line_width * zoomscale) * Configure.SCREEN_DENSITY);
            mPaint.setStyle(Paint.Style.STROKE);
            // Each dash and each gap is 5 × density × zoom long, and the shifting counter phase
            // makes the pattern appear to move.
            mPaint.setPathEffect(new DashPathEffect(new float[]{5 * Configure.SCREEN_DENSITY * zoomscale, 5 * Configure.SCREEN_DENSITY * zoomscale}, counter));
            mPaint.setAntiAlias(true);
            canvas.drawPath(routePath, mPaint);

            // Requesting another frame keeps the animation running for as long as the flag stays
            // true.
            invalidate();
        }
    }

    @Override
    public void setImageBitmapReset(Bitmap bitmap, boolean reset) {
        super.setImageBitmapReset(bitmap, reset);
        // Cancelling the timer stops a route set for the previous image from switching the
        // animation back on.
        startAnimation = false;

        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        startAnimation = false;

        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void setImageBitmapReset(Bitmap bitmap, int rotation, boolean reset) {
        super.setImageBitmapReset(bitmap, rotation, reset);
        startAnimation = false;

        if (timer != null) {
            timer.cancel();
        }
    }

    private void updateRoutePath() {
        // A fresh Path is created even when there are no points, so the old route is dropped; it
        // also replaces any Path passed to initPath.
        routePath = new Path();

        if (alPaths == null || alPaths.size() == 0) return;

        if (routeMatrix == null) routeMatrix = new Matrix();

        // getImageMatrix maps image coordinates to view coordinates, so the route follows the
        // current pan and zoom.
        routeMatrix = getImageMatrix();

        float[] src = new float[]{alPaths.get(0)[0], alPaths.get(0)[1]};
        routeMatrix.mapPoints(src);

        routePath.moveTo(src[0], src[1]);

        for (int i = 1; i < alPaths.size(); i++) {
            src = new float[]{alPaths.get(i)[0], alPaths.get(i)[1]};
            routeMatrix.mapPoints(src);
            routePath.lineTo(src[0], src[1]);
        }
    }


    public void setStartAnimation(final boolean value, Path path, ArrayList<Float[]> path_array) {

        // With no points the animation is turned off and no timer is started.
        if (path_array == null) {
            startAnimation = false;
            return;
        }

        initPath(path, path_array);

        // The flag is applied one second later on the calling thread's looper, unless a new
        // bitmap cancels the timer first.
        timer = new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // The value given to setStartAnimation is applied only after one second.
                startAnimation = value;
                invalidate();
            }
        }.start();
    }

    private void initPath(Path path, ArrayList<Float[]> path_array) {
        this.routePath = path;
        this.alPaths = path_array;

        updateRoutePath();
    }

}
