package app.views

import android.content.res.Resources

import views.ViewBindings

/** [dp] density-independent pixels in whole pixels (ViewBindings.dpToPx under the name these callers import). */
fun dpToPx(resources: Resources, dp: Float): Int = ViewBindings.dpToPx(resources, dp)
