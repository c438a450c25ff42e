package delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * One row kind of a [CardPartAdapter]: the item class it shows, the binding it inflates for it and
 * how it binds an item to that binding.
 */
abstract class ItemDelegate<VB : ViewBinding, T> {

    /** The class of the items this delegate shows; the adapter picks the first delegate that takes an item. */
    abstract fun itemClass(): Class<out T>

    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup): VB

    abstract fun bind(binding: VB, item: T)

    /** Whether the row spans the whole width of the list. */
    open fun isFullWidth(): Boolean = false

    /** Whether a divider is drawn under the row inside its card. */
    open fun hasDivider(): Boolean = false

    /** Whether the row is drawn on the card background of its group; false leaves the layout's own background. */
    open fun shouldHaveBackground(): Boolean = true

    /** Whether a long press on the row opens a popup of its own (a transaction's categories). */
    open fun hasPopup(): Boolean = false
}
