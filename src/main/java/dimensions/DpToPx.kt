package dimensions

import android.content.res.Resources

import views.ViewBindings

/** [dp] density-independent pixels in whole pixels (ViewBindings.dpToPx under the name these callers import). */
fun Resources.dpToPx(dp: Float): Int = ViewBindings.dpToPx(this, dp)

/** [dp] density-independent pixels in pixels, fractions kept. */
fun dpToPxFloat(resources: Resources, dp: Float): Float = units.dipsToPixels(resources, dp)
