package se.sollenia.common.ui.extensions

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.TextView
import android.widget.Toast
import androidx.core.animation.doOnEnd
import androidx.core.graphics.ColorUtils

/** Shows [message] in a toast for [duration] ([Toast.LENGTH_SHORT] or [Toast.LENGTH_LONG]). */
fun Context.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, duration).show()
}

/**
 * Whether the drawable looks dark: the mean luminance of its visible pixels, drawn at a small
 * size, is below one half. A drawable with nothing visible counts as light.
 */
fun Drawable.isDark(): Boolean {
    val size = 16
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val oldBounds = copyBounds()
    setBounds(0, 0, size, size)
    draw(Canvas(bitmap))
    bounds = oldBounds
    var luminance = 0.0
    var visible = 0
    for (x in 0 until size) for (y in 0 until size) {
        val pixel = bitmap.getPixel(x, y)
        if (Color.alpha(pixel) == 0) continue
        luminance += ColorUtils.calculateLuminance(pixel)
        visible++
    }
    bitmap.recycle()
    return visible > 0 && luminance / visible < 0.5
}

/** Whether this scrolling view has moved down from its top, so content sits under the bar. */
val android.view.View.isScrolledPastTop: Boolean get() = canScrollVertically(-1)

/** The same, as the provider update sheet asks its list. */
fun android.view.View.canScrollUp(): Boolean = isScrolledPastTop

/** Takes the view out of the layout (GONE). */
fun android.view.View.hide() { visibility = android.view.View.GONE }

/** Fades the background from its present colour to [color], then runs [onEnd] if one is given. */
fun android.view.View.setBackgroundColor(color: Int, onEnd: (() -> Unit)?) =
    animateColor((background as? ColorDrawable)?.color ?: Color.TRANSPARENT, color, { setBackgroundColor(it) }, onEnd)

/** Fades [view]'s text from its present colour to [color], then runs [onEnd] if one is given. */
fun animateTextColor(view: TextView, color: Int, onEnd: (() -> Unit)?) =
    animateColor(view.currentTextColor, color, view::setTextColor, onEnd)

private fun animateColor(from: Int, to: Int, apply: (Int) -> Unit, onEnd: (() -> Unit)?) =
    ValueAnimator.ofArgb(from, to).apply {
        addUpdateListener { apply(it.animatedValue as Int) }
        doOnEnd { onEnd?.invoke() }
    }.start()

/** Tints the drawable with [color] ([tint], under the savings toolbar's name). */
fun Drawable.setTintColor(color: Int) {
    tint(color)
}
