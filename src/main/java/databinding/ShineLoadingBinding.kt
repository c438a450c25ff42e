package databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import se.sollenia.common.ui.shine.ShineFrameLayout

/** The shining loading placeholder of a summation page: two bars in a shine layout. */
class ShineLoadingBinding(
    val rootView: ShineFrameLayout,
    val firstBar: View,
    val shineLayout: ShineFrameLayout,
    val secondBar: View,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): ShineFrameLayout = rootView
}
