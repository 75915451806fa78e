package com.oblalio.android.widget.imageviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView showing a bitmap fitted inside the view (the base matrix) and zoomed and moved by
 * a second matrix. The image matrix is always base then zoom; getScale is the zoom, 1 = fitted.
 * The image is kept centred when smaller than the view and kept against the edges otherwise.
 * Subclasses handle the touches and hear of every change through onZoom.
 */
public class ImageViewTouchBase extends ImageView {
    private static final float MAX_ZOOM = 3f;

    protected final Matrix mBaseMatrix = new Matrix();
    protected final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDisplayMatrix = new Matrix();
    private final float[] mMatrixValues = new float[9];
    private final Handler mZoomHandler = new Handler(Looper.getMainLooper());
    protected RotateBitmap mBitmapDisplayed = new RotateBitmap(null);

    public ImageViewTouchBase(Context context) {
        super(context);
        init();
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && mBitmapDisplayed.getBitmap() != null) {
            setBaseMatrix(mBitmapDisplayed);
            center();
            onZoom(getScale());
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        show(new RotateBitmap(bitmap), false);
    }

    public void setImageBitmapReset(Bitmap bitmap, boolean reset) {
        setImageRotateBitmapReset(new RotateBitmap(bitmap), reset);
    }

    public void setImageBitmapReset(Bitmap bitmap, int rotation, boolean reset) {
        setImageRotateBitmapReset(new RotateBitmap(bitmap, rotation), reset);
    }

    /** Shows the bitmap; with reset the zoom goes back to 1, otherwise it is kept. */
    public void setImageRotateBitmapReset(RotateBitmap bitmap, boolean reset) {
        show(bitmap, reset);
    }

    private void show(RotateBitmap bitmap, boolean reset) {
        super.setImageBitmap(bitmap.getBitmap());
        mBitmapDisplayed = bitmap;
        if (bitmap.getBitmap() != null) setBaseMatrix(bitmap);
        else mBaseMatrix.reset();
        if (reset) mSuppMatrix.reset();
        center();
    }

    private void setBaseMatrix(RotateBitmap bitmap) {
        float viewWidth = getWidth(), viewHeight = getHeight();
        mBaseMatrix.set(bitmap.getRotateMatrix());
        if (viewWidth <= 0 || viewHeight <= 0) return;
        float scale = Math.min(viewWidth / bitmap.getWidth(), viewHeight / bitmap.getHeight());
        mBaseMatrix.postScale(scale, scale);
        mBaseMatrix.postTranslate((viewWidth - bitmap.getWidth() * scale) / 2f,
                (viewHeight - bitmap.getHeight() * scale) / 2f);
    }

    protected Matrix getImageViewMatrix() {
        mDisplayMatrix.set(mBaseMatrix);
        mDisplayMatrix.postConcat(mSuppMatrix);
        return mDisplayMatrix;
    }

    /** The bitmap's bounds in view coordinates, or null without a bitmap. */
    public RectF getBitmapRect() {
        Bitmap bitmap = mBitmapDisplayed.getBitmap();
        if (bitmap == null) return null;
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageViewMatrix().mapRect(rect);
        return rect;
    }

    public float getScale() {
        mSuppMatrix.getValues(mMatrixValues);
        return mMatrixValues[Matrix.MSCALE_X];
    }

    public float getMaxZoom() {
        return MAX_ZOOM;
    }

    /** Keeps the image centred or against the view's edges, then shows the matrix. */
    protected void center() {
        RectF rect = getBitmapRect();
        if (rect != null) {
            mSuppMatrix.postTranslate(offset(rect.left, rect.right, getWidth()),
                    offset(rect.top, rect.bottom, getHeight()));
        }
        setImageMatrix(getImageViewMatrix());
    }

    private static float offset(float start, float end, int size) {
        if (end - start < size) return (size - (end - start)) / 2f - start;
        if (start > 0) return -start;
        if (end < size) return size - end;
        return 0;
    }

    protected void onZoom(float scale) {
    }

    public void zoomTo(float scale, float centerX, float centerY) {
        if (scale > getMaxZoom()) scale = getMaxZoom();
        float delta = scale / getScale();
        mSuppMatrix.postScale(delta, delta, centerX, centerY);
        center();
        onZoom(getScale());
    }

    public void zoomTo(float scale, float durationMs) {
        zoomTo(scale, getWidth() / 2f, getHeight() / 2f, durationMs);
    }

    /** Zooms to scale about (centerX, centerY) in steps over durationMs. */
    public void zoomTo(final float scale, final float centerX, final float centerY, final float durationMs) {
        final float oldScale = getScale();
        final long startTime = SystemClock.uptimeMillis();
        mZoomHandler.post(new Runnable() {
            @Override
            public void run() {
                float currentMs = Math.min(durationMs, SystemClock.uptimeMillis() - startTime);
                zoomTo(oldScale + (scale - oldScale) * currentMs / durationMs, centerX, centerY);
                if (currentMs < durationMs) mZoomHandler.postDelayed(this, 16);
            }
        });
    }

    /** Moves the image by (x, y) view pixels, as far as the edges allow. */
    public void scrollBy(float x, float y) {
        mSuppMatrix.postTranslate(x, y);
        center();
        onZoom(getScale());
    }
}
