/*
 * Checks that CircleImageTransform crops to a square whose side is the source's shorter side.
 */
package se.sollenia.common.util

import android.graphics.Bitmap
import android.graphics.Color
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CircleImageTransformTest {
    @Test
    fun resultIsASquareAsWideAsTheShorterSide() {
        val source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }

        // BitmapPoolAdapter keeps no bitmaps, so the transform must create its output. The 200 by
        // 100 source has 100 as its shorter side.
        val result = CircleImageTransform().transform(BitmapPoolAdapter(), source, 50, 50)!!

        // The shorter side decides the size, whatever size was asked for.
        assertEquals(100, result.width)
        assertEquals(100, result.height)
    }
}
