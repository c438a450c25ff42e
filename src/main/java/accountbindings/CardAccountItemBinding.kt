/*
 * Holds the typed views of the overview's credit card row. inflate expands
 * list_item_overview_card_account without attaching it to the parent, finds the five child views
 * by id and passes them with the root to the constructor.
 */
package accountbindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import se.sollenia.common.ui.view.AvailableCardBalanceView
import se.sollenia.ungdom.R

/** The views of a credit card row: the card, its balance and the available-amount gauge. */
class CardAccountItemBinding(
    private val rootView: View,
    val accountImage: ImageView,
    val accountName: TextView,
    val accountId: TextView,
    val accountBalance: TextView,
    val availableAmountIcon: AvailableCardBalanceView,
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        /**
         * Each !! turns a missing id into a NullPointerException here, instead of building a
         * binding with an absent view. A view of another class fails on the constructor
         * parameter's type.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): CardAccountItemBinding {
            val root = inflater.inflate(R.layout.list_item_overview_card_account, parent, false)
            return CardAccountItemBinding(
                root,
                ViewBindings.findChildViewById(root, R.id.account_image)!!,
                ViewBindings.findChildViewById(root, R.id.account_name)!!,
                ViewBindings.findChildViewById(root, R.id.account_id)!!,
                ViewBindings.findChildViewById(root, R.id.account_balance)!!,
                ViewBindings.findChildViewById(root, R.id.available_amount_icon)!!,
            )
        }
    }
}
