/*
 * Holds the four views of the expenses page's loading state for view binding, with getRoot handing
 * back the ConstraintLayout passed in as the root.
 */
package containerbinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import se.sollenia.common.ui.shine.ShineFrameLayout

/** The expenses page's loading state: two shining bars. */
class LoadingContainerBinding(
    val rootView: ConstraintLayout,
    val firstBar: TextView,
    val loadingContainer: ShineFrameLayout,
    val secondBar: View,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
