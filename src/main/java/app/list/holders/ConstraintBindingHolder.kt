/*
 * Holds a card group owner row binding for the card transaction list.
 */
package app.list.holders

import card.transactions.CardTransactionAdapter
import app.ui.binding4.CreditCardGroupOwnerBinding

class ConstraintBindingHolder(
        val binding: CreditCardGroupOwnerBinding)
    : CardTransactionAdapter.ListItemViewHolder(binding.root)
