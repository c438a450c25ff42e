/*
 * Inflates a simple account row and wraps it with its picture, name, number, balance and badge
 * container. inflate keeps the root as a plain View and finds each child with ViewBindings. Any
 * missing child makes !! throw a Kotlin NullPointerException that does not name the ID.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import se.sollenia.ungdom.R

/** Binds list_item_simple_account: a card account's row, its picture, name, number, balance and badges. */
class SimpleAccountBinding(
    val container: View,
    val accountImage: ImageView,
    val title: TextView,
    val subtitle: TextView,
    val balance: TextView,
    val badgeContainer: LinearLayout,
) : ViewBinding {
    /**
     * Returns the inflated root, held under the name container.
     */
    override fun getRoot() = container

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): SimpleAccountBinding {
            // The parent only supplies layout params, since attach is false; adding the row is
            // left to the caller.
            val root = inflater.inflate(R.layout.list_item_simple_account, parent, false)
            // Arguments are evaluated in order, so the first missing ID, from account_image to
            // badge_container, throws before the binding is built.
            return SimpleAccountBinding(
                root,
                ViewBindings.findChildViewById(root, R.id.account_image)!!,
                ViewBindings.findChildViewById(root, R.id.title)!!,
                ViewBindings.findChildViewById(root, R.id.subtitle)!!,
                ViewBindings.findChildViewById(root, R.id.balance)!!,
                ViewBindings.findChildViewById(root, R.id.badge_container)!!,
            )
        }
    }
}
