/*
 * Holds the typed views of the overview's currency account row. inflate expands
 * list_item_overview_currency_account without attaching it to the parent, looks up the five child
 * views by id and builds the binding from them and the root.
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
import se.sollenia.ungdom.R

/** The views of a currency account row: the account, its balance and badges. */
class CurrencyAccountItemBinding(
    private val rootView: View,
    val accountImage: ImageView,
    val accountName: TextView,
    val accountId: TextView,
    val badgeContainer: LinearLayout,
    val accountBalance: TextView,
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        /**
         * Each !! turns a missing id into a NullPointerException at inflation, so no field is
         * null. The lookups run in constructor order, so the first absent view is the one that
         * fails.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): CurrencyAccountItemBinding {
            val root = inflater.inflate(R.layout.list_item_overview_currency_account, parent, false)
            return CurrencyAccountItemBinding(
                root,
                ViewBindings.findChildViewById(root, R.id.account_image)!!,
                ViewBindings.findChildViewById(root, R.id.account_name)!!,
                ViewBindings.findChildViewById(root, R.id.account_id)!!,
                ViewBindings.findChildViewById(root, R.id.badge_container)!!,
                ViewBindings.findChildViewById(root, R.id.account_balance)!!,
            )
        }
    }
}
