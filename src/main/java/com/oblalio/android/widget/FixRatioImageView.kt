package com.oblalio.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

/**
 * Takes the width it is given and a height fixed by a ratio: setRatio(h / w) or setWRatio(w / h).
 * With no ratio set it measures as a plain ImageView.
 */
class FixRatioImageView : ImageView {
    private var heightRatio = 0f

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setRatio(ratio: Float) {
        heightRatio = ratio
        requestLayout()
    }

    fun setWRatio(ratio: Float) {
        setRatio(1f / ratio)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (heightRatio <= 0f || View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, (width * heightRatio).toInt())
    }
}
