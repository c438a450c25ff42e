package units

import android.content.res.Resources
import android.util.TypedValue

import views.ViewBindings

/** [dp] density-independent pixels in whole pixels (ViewBindings.dpToPx under the name these callers import). */
fun dpToPx(resources: Resources, dp: Float): Int = ViewBindings.dpToPx(resources, dp)

/** [dp] density-independent pixels in pixels, fractions kept. */
fun dipsToPixels(resources: Resources, dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)

/** [dp] density-independent pixels in pixels, fractions kept. */
fun Resources.dp(dp: Float): Float = dipsToPixels(this, dp)

/** [dp] density-independent pixels in pixels, fractions kept, under the name the overview's cards use. */
fun Resources.dpToPxFloat(dp: Float): Float = dipsToPixels(this, dp)

/** [dp] density-independent pixels in whole pixels, under the name the overview's cards use. */
fun Resources.dpToPxInt(dp: Float): Int = dpToPx(this, dp)
