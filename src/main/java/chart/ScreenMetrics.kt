package chart

import android.content.Context
import android.util.DisplayMetrics

/**
 * The screen's display metrics, which the donut chart sizes its ring by.
 */
class ScreenMetrics(context: Context) {
    @JvmField
    val displayMetrics: DisplayMetrics = context.resources.displayMetrics
}
