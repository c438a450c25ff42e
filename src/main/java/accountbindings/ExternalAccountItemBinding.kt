/*
 * Holds the typed views of the overview's row for an account at another bank. inflate expands
 * list_item_overview_external_account without attaching it to the parent, finds six child views by
 * id and builds the binding from them and the root.
 */
package accountbindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import se.sollenia.core.app.util.SavingGoalProgressView
import se.sollenia.ungdom.R

/** The views of an account at another bank: the row that takes clicks, the account, its balance and saving goal. */
class ExternalAccountItemBinding(
    private val rootView: View,
    val rootRow: LinearLayout,
    val accountImage: ImageView,
    val accountName: TextView,
    val accountId: TextView,
    val savingsProgress: SavingGoalProgressView,
    val accountBalance: TextView,
) : ViewBinding {
    /**
     * Returns the inflated root itself. rootRow is found by searching below the root, so it is a
     * separate view from this one.
     */
    override fun getRoot() = rootView

    companion object {
        /**
         * Each !! makes a missing id throw NullPointerException during inflation, so a binding
         * never holds a null view.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ExternalAccountItemBinding {
            val root = inflater.inflate(R.layout.list_item_overview_external_account, parent, false)
            return ExternalAccountItemBinding(
                root,
                ViewBindings.findChildViewById(root, R.id.root_row)!!,
                ViewBindings.findChildViewById(root, R.id.account_image)!!,
                ViewBindings.findChildViewById(root, R.id.account_name)!!,
                ViewBindings.findChildViewById(root, R.id.account_id)!!,
                ViewBindings.findChildViewById(root, R.id.savings_progress)!!,
                ViewBindings.findChildViewById(root, R.id.account_balance)!!,
            )
        }
    }
}
