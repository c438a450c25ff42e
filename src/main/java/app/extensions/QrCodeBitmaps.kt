/*
 * Encodes a string as a QR BitMatrix with CoroutineResults.encodeBarcode and paints it into an
 * ARGB_8888 bitmap. Set modules are black and all others are white. Any exception is logged and
 * gives null.
 */
package app.extensions

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix
import logging.Logger
import mas.presentation.CoroutineResults
import se.sollenia.ungdom.R

fun createQrCodeBitmap(context: Context, content: String): Bitmap? {
    try {
        val result: BitMatrix = CoroutineResults.encodeBarcode(content, BarcodeFormat.QR_CODE)
        val w = result.width
        val h = result.height
        val pixels = IntArray(w * h)
        for (y in 0 until h) {
            // Rows are laid out one after another in the flat array. For example, with w=300 the
            // pixel at x=5, y=2 is at index 605.
            val offset = y * w
            for (x in 0 until w) {
                pixels[offset + x] = if (result.get(x, y)) ContextCompat.getColor(context, R.color.black) else ContextCompat.getColor(context, R.color.white)
            }
        }
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, 512, 0, 0, w, h)
        return bitmap
    } catch (e: Exception) {
        Logger.instance.log(e)
        return null
    }
}
