package expensebinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * A text state of the expenses page: kind 1 is the error (body, title, try-again button), kind 2 the
 * expenses amount (amount, title, update-credentials button).
 */
class ExpensesContainerBinding(
    val rootView: ConstraintLayout,
    val detailView: TextView,
    val titleView: TextView,
    val container: ConstraintLayout,
    val buttonView: TextView,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
