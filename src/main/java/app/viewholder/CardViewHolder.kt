/*
 * Keeps a card binding and callbacks for the credit card details list; the binding's card is the
 * item view and view type is 0.
 */
package app.viewholder

import app.ui.binding.CardItemBinding
import se.sollenia.accounts.details.creditcard.details.adapter.CreditCardDetailsAdapter
import se.sollenia.accounts.details.creditcard.details.adapter.CreditCardDetailsAdapter.Callbacks

class CardViewHolder(val binding: CardItemBinding, val listener: Callbacks)
    : CreditCardDetailsAdapter.BaseViewHolder(binding.card) {

    companion object {
        const val VIEW_TYPE = 0
    }

}
