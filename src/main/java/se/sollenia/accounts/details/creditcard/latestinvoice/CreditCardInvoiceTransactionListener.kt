/*
 * Turns row taps in the invoice list into actions on the owning fragment. A transaction tap opens
 * its details in a message dialog, and an image tap opens the categorizer with a fresh transition
 * id stored on the fragment. The search, upcoming, action and see-all callbacks do nothing.
 */
package se.sollenia.accounts.details.creditcard.latestinvoice

import android.widget.Button
import android.widget.ImageView
import se.sollenia.accounts.details.creditcard.details.adapter.CreditCardDetailsAdapter
import se.sollenia.accounts.details.creditcard.transactiondetails.CardTransactionDetailsFragment
import se.sollenia.analytics.trackers.TinkAnalytics
import se.sollenia.common.ui.adapters.PrimaryActionsAdapter
import se.sollenia.core.app.tink.TinkUtils
import se.sollenia.model.mas.adapter.account.MasCreditCardTransaction
import se.sollenia.ungdom.R
import ui.showMessageDialogWithDefaults

/**
 * Class implements the callbacks we need to specify drill-down actions.
 */
class CreditCardInvoiceTransactionListener(
    private val fragment: CreditCardInvoiceFragment
) : CreditCardDetailsAdapter.Callbacks {
    /**
     * requireActivity throws IllegalStateException if the fragment is no longer attached. The
     * details get the fragment's account and the tapped transaction.
     */
    override fun onTransactionClick(transaction: MasCreditCardTransaction) =
        fragment.requireActivity().showMessageDialogWithDefaults(
            fragment = CardTransactionDetailsFragment.newInstance(
                true,
                fragment.creditAccount,
                transaction,
            ),
            titleString = fragment
                .getString(R.string.transaction_details_pager_title)
        )

    override fun onTransactionImageClick(transaction: MasCreditCardTransaction, view: ImageView) {
        // The new id is stored on the fragment before use, so the fragment keeps the id the
        // categorizer was opened with.
        fragment.transitionId = TinkUtils.nextSequence()
        TinkAnalytics.source = "detailed"
        // When the fragment is detached, nothing opens, but the new transition id and the
        // analytics source have already been set.
        fragment.activity?.let {
            TinkUtils.openCategorizerFromModel(
                transaction.tinkTransaction,
                it,
                view,
                fragment.transitionId,
                transaction.accountingDate
            )
        }
    }

    override fun onSearchClick() {
        // NOP for credit card
    }

    override fun onUpcomingTransactionsClick(item: CreditCardDetailsAdapter.Item.UpcomingTransactions) {
        // NOP
    }

    override fun onActionClick(
        action: PrimaryActionsAdapter.Item.PrimaryAction,
        button: Button?
    ) {
        // NOP for credit card
    }

    override fun onSeeAllClick() {
        // NOP for credit card
    }
}
