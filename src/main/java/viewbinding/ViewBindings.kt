package viewbinding

import android.view.View

import androidx.fragment.app.Fragment

/** [viewBinding] in the form these callers use. */
object ViewBindings {
    @JvmStatic
    fun <T : androidx.viewbinding.ViewBinding> viewBinding(fragment: Fragment, viewBindingFactory: (View) -> T) =
        fragment.viewBinding(viewBindingFactory)

    /** [dp] density-independent pixels in whole pixels ([views.ViewBindings.dpToPx]). */
    @JvmStatic
    fun dpToPx(resources: android.content.res.Resources, dp: Float): Int = views.ViewBindings.dpToPx(resources, dp)
}
