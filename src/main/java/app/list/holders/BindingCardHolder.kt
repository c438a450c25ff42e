/*
 * Holds a credit card transaction row binding for the card transaction list.
 */
package app.list.holders

import card.transactions.CardTransactionAdapter
import app.ui.binding4.CreditCardTransactionBinding

class BindingCardHolder(
        val binding: CreditCardTransactionBinding)
    : CardTransactionAdapter.ListItemViewHolder(binding.root)
