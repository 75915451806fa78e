/*
 * Measures an ImageView whose width follows its height. With a bounded height spec it reports that
 * height, with width = height × drawable width / drawable height. With no usable drawable, or an
 * unspecified height, it measures as usual.
 */
package com.oblalio.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

/**
 * Takes the height it is given and the width that keeps the picture's aspect ratio.
 */
class FitHeightImageView : ImageView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val d = drawable
        if (d == null || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0
                || View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        // A height of 300 with a 400×200 drawable gives width 600, truncated by integer division;
        // the width spec is not consulted.
        setMeasuredDimension(height * d.intrinsicWidth / d.intrinsicHeight, height)
    }
}
