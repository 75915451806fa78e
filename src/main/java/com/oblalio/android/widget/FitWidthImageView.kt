/*
 * Measures an ImageView whose height follows its width. With a bounded width spec it reports that
 * width, with height = width × drawable height / drawable width. With no usable drawable, or an
 * unspecified width, it measures as usual.
 */
package com.oblalio.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

/**
 * Takes the width it is given and the height that keeps the picture's aspect ratio.
 */
class FitWidthImageView : ImageView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val d = drawable
        if (d == null || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0
                || View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        // A width of 300 with a 400×200 drawable gives height 150, truncated by integer division;
        // the height spec is not consulted.
        setMeasuredDimension(width, width * d.intrinsicHeight / d.intrinsicWidth)
    }
}
