/*
 * Keeps an account item binding and callbacks for the credit card details list; the binding's
 * primary view is the item view, and view type is 0.
 */
package app.viewholder

import app.ui.binding4.AccountItemBinding
import se.sollenia.accounts.details.creditcard.details.adapter.CreditCardDetailsAdapter
import se.sollenia.accounts.details.creditcard.details.adapter.CreditCardDetailsAdapter.Callbacks

class ListCardViewHolder(val binding: AccountItemBinding,
                         val listener: Callbacks)
    : CreditCardDetailsAdapter.BaseViewHolder(binding.primary) {

    companion object {
        const val VIEW_TYPE = 0
    }

}
