/*
 * Shows an account's card transactions in a nested list, with one CreditCardTransactionsAdapter
 * per holder built from the account and callbacks; the item view is the binding's root cast to
 * RecyclerView.
 */
package app.viewholder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.binding2.CreditCardTransactionsBinding
import se.sollenia.accounts.details.creditcard.common.CreditCardTransactionsAdapter
import se.sollenia.accounts.details.creditcard.details.adapter.CreditCardDetailsAdapter.Callbacks
import se.sollenia.model.mas.adapter.account.SebAccount

class AccountViewHolder(binding: CreditCardTransactionsBinding,
                        account: SebAccount,
                        listener: Callbacks) : RecyclerView.ViewHolder(binding.rootView as RecyclerView) {

    val adapter = CreditCardTransactionsAdapter(account, listener)

    /**
     * Runs once per holder: vertical layout, and no change animations when the animator is a
     * SimpleItemAnimator, so updated rows don't cross-fade.
     */
    init {
        val recyclerView = binding.recyclerView as RecyclerView
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }




}
