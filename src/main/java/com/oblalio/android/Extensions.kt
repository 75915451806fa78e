package com.oblalio.android

import android.content.res.Resources
import android.graphics.Bitmap

/** Density-independent pixels to pixels. */
fun Int.dp(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

@JvmName("dpOf")
fun dp(value: Int): Int = value.dp()

/** This text as a QR code bitmap (see encodeAsBitmap in BitmapTools). */
fun String.encodeAsBitmap(): Bitmap? = encodeAsBitmap(this)
