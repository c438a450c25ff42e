package viewutils

import android.content.res.Resources
import android.util.TypedValue

/** [sp] scale-independent pixels (text sizes) in pixels. */
fun Resources.spToPx(sp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics)
