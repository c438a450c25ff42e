/*
 * Holds a card group header row binding for the card transaction list.
 */
package app.list.holders

import card.transactions.CardTransactionAdapter
import app.ui.binding4.CreditCardGroupHeaderBinding

class RelativeBindingHolder(
        val binding: CreditCardGroupHeaderBinding)
    : CardTransactionAdapter.ListItemViewHolder(binding.root)
