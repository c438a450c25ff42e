/*
 * Keeps a loan binding for the credit card details list, with the binding's card view as the item
 * view; preferences and callbacks are taken as constructor arguments.
 */
package app.viewholder

import app.ui.binding2.LoanBinding
import se.sollenia.accounts.details.creditcard.details.adapter.CreditCardDetailsAdapter
import se.sollenia.accounts.details.creditcard.details.adapter.CreditCardDetailsAdapter.Callbacks
import se.sollenia.core.app.util.SebPreferences

class PreferencesViewHolder(val binding: LoanBinding,
                            preferences: SebPreferences,
                            listener: Callbacks)
    : CreditCardDetailsAdapter.BaseViewHolder(binding.cardView) {


}
