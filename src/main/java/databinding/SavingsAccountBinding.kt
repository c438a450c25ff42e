/*
 * Inflates a savings account row and wraps it with five of its child views: picture, name, number,
 * balance and savings goal progress. inflate keeps the root as a plain View and looks up each
 * child with ViewBindings. The !! operator turns any missing child into a Kotlin
 * NullPointerException that does not name the ID.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import se.sollenia.core.app.util.SavingGoalProgressView
import se.sollenia.ungdom.R

/** Binds list_item_savings_account: a savings account's row, its picture, name, number, balance and savings goal progress. */
class SavingsAccountBinding(
    val container: View,
    val accountImage: ImageView,
    val title: TextView,
    val subtitle: TextView,
    val balance: TextView,
    val savingsProgress: SavingGoalProgressView,
) : ViewBinding {
    /**
     * Returns the inflated root, held here under the name container.
     */
    override fun getRoot() = container

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): SavingsAccountBinding {
            // Passing the parent with attach set to false gives the row layout params but leaves
            // adding it to the caller.
            val root = inflater.inflate(R.layout.list_item_savings_account, parent, false)
            return SavingsAccountBinding(
                root,
                ViewBindings.findChildViewById(root, R.id.account_image)!!,
                ViewBindings.findChildViewById(root, R.id.title)!!,
                ViewBindings.findChildViewById(root, R.id.subtitle)!!,
                ViewBindings.findChildViewById(root, R.id.balance)!!,
                ViewBindings.findChildViewById(root, R.id.savings_progress)!!,
            )
        }
    }
}
