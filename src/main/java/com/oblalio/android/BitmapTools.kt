/*
 * Renders a string as a QR code bitmap with ZXing. The encoder returns a bit matrix, which is
 * copied cell by cell into a black-and-white ARGB_8888 bitmap, and any failure is printed and
 * turned into a null result.
 */
package com.oblalio.android

import android.graphics.Bitmap
import android.graphics.Color

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

import java.util.EnumMap

val QRCODE_WIDTH = 1000
val colorBlack = Color.BLACK

val colorWhite = Color.WHITE

@Throws(WriterException::class)
fun encodeAsBitmap(str: String): Bitmap? {
    val bitmap: Bitmap
    try {
        val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
        hints[EncodeHintType.CHARACTER_SET] = "utf-8"
        hints[EncodeHintType.MARGIN] = 2
        val matrix = MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, QRCODE_WIDTH, QRCODE_WIDTH, hints)
        // Width and height are read back from the matrix rather than taken from QRCODE_WIDTH,
        // because the encoder sets the final size.
        val width = matrix.width
        val height = matrix.height

        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            // Row-major layout puts pixel (x, y) at y * width + x, which matches the stride of
            // width passed to setPixels.
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (matrix.get(x, y)) colorBlack else colorWhite
            }
        }

        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}
