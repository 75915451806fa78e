package com.oblalio.android.widget.imageviewer;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A bitmap and the rotation (a multiple of 90 degrees) it is shown with.
 */
public class RotateBitmap {
    private final Bitmap mBitmap;
    private final int mRotation;

    public RotateBitmap(Bitmap bitmap) {
        this(bitmap, 0);
    }

    public RotateBitmap(Bitmap bitmap, int rotation) {
        mBitmap = bitmap;
        mRotation = rotation % 360;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    private boolean isOrientationChanged() {
        return (mRotation / 90) % 2 != 0;
    }

    public int getWidth() {
        return isOrientationChanged() ? mBitmap.getHeight() : mBitmap.getWidth();
    }

    public int getHeight() {
        return isOrientationChanged() ? mBitmap.getWidth() : mBitmap.getHeight();
    }

    /** Rotates about the bitmap's centre and moves the result back to the origin. */
    public Matrix getRotateMatrix() {
        Matrix matrix = new Matrix();
        if (mRotation != 0) {
            matrix.preTranslate(-mBitmap.getWidth() / 2f, -mBitmap.getHeight() / 2f);
            matrix.postRotate(mRotation);
            matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        }
        return matrix;
    }
}
