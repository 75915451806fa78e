/*
 * Scales a bitmap to exactly width by height with filtering, ignoring its aspect ratio.
 */
package com.oblalio.android.widget.imageviewer;

import android.graphics.Bitmap;

public class BitmapUtils {
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
