/*
 * Keeps an upcoming-transactions binding and callbacks for the credit card details list, with the
 * binding's card as the item view; preferences is a constructor argument, and view type is 0.
 */
package app.viewholder

import app.ui.binding.UpcomingTransactionsBinding
import se.sollenia.accounts.details.creditcard.details.adapter.CreditCardDetailsAdapter
import se.sollenia.accounts.details.creditcard.details.adapter.CreditCardDetailsAdapter.Callbacks
import se.sollenia.core.app.util.SebPreferences

class PreferencesCardViewHolder(val binding: UpcomingTransactionsBinding,
                          preferences: SebPreferences,
                          val listener: Callbacks)
    : CreditCardDetailsAdapter.BaseViewHolder(binding.card) {

    companion object {
        const val VIEW_TYPE = 0
    }

}
