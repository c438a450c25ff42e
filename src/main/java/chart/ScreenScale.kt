package chart

import android.content.Context
import android.util.TypedValue

/**
 * Turns density-independent pixels into this screen's pixels, for the charts' strokes and shadows.
 */
class ScreenScale(context: Context) {
    private val displayMetrics = context.resources.displayMetrics

    /** [dp] density-independent pixels in pixels, fractions kept. */
    fun scale(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics)
}
