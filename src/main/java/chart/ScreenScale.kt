package chart

import android.content.Context
import views.ViewBindings

/**
 * Turns density-independent pixels into this screen's pixels, for the charts' strokes and shadows.
 */
class ScreenScale(private val context: Context) {

    /** [dp] density-independent pixels in pixels, fractions kept. */
    fun scale(dp: Float): Float = ViewBindings.dpToPx(context, dp)
}
