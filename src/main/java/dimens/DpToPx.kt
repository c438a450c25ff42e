package dimens

import android.content.res.Resources

import views.ViewBindings

/** [dp] density-independent pixels in whole pixels (ViewBindings.dpToPx under the name these callers import). */
fun Resources.dpToPx(dp: Float): Int = ViewBindings.dpToPx(this, dp)

/** The view helpers under the name the Tink categorisation sheet measures its margin with. */
typealias Dimensions = ViewBindings
