package containerbinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The expenses page's empty state: a title, a body and the add-accounts button. */
class EmptyContainerBinding(
    val addAccountsButton: TextView,
    val emptyBody: TextView,
    val emptyTitle: TextView,
    val rootView: ConstraintLayout,
    val container: ConstraintLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
