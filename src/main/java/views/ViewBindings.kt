package views

import android.content.Context
import android.content.res.Resources
import android.os.Looper
import android.util.TypedValue
import android.view.View

import androidx.annotation.IdRes

/**
 * Helpers of the hand-written bindings and list adapters.
 */
object ViewBindings {
    /** Whether [text] holds at least one character. */
    @JvmStatic
    fun hasText(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    /** Marks both ends of a persistent set's insertion chain. */
    @JvmField
    val END_OF_CHAIN: Any = Any()

    /** The first child view of [rootView] with [id], or null. */
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, @IdRes id: Int): T? =
        androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)

    /** Throws unless called on the main thread. */
    @JvmStatic
    fun checkMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Must be called on the main thread" }
    }

    /** [dp] density-independent pixels in whole pixels. */
    @JvmStatic
    fun dpToPx(resources: Resources, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()

    /** [dp] density-independent pixels in pixels, fractions kept (for stroke widths and lengths). */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    /** [dp] in pixels, fractions kept, under the name the date picker uses. */
    @JvmStatic
    fun dp(context: Context, dp: Float): Float = dpToPx(context, dp)

    @JvmStatic
    fun setVisibility(view: View, visibility: Int) {
        view.visibility = visibility
    }
}
