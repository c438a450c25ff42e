package se.sollenia.common.ui.extensions

import android.content.res.Resources

import views.ViewBindings

/** [dp] density-independent pixels in whole pixels (ViewBindings.dpToPx under the name these callers import), as the elevation a view takes. */
fun Resources.dpToPx(dp: Float): Float = ViewBindings.dpToPx(this, dp).toFloat()
