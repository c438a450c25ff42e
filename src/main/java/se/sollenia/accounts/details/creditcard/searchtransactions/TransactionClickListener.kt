/*
 * Passes clicks on credit card transaction rows back to the search fragment. Tapping a row opens a
 * details dialog for the fragment's account and that transaction. Tapping the image stores a new
 * sequence number on the fragment and opens the categorizer with it. Search clicks do nothing.
 */
package se.sollenia.accounts.details.creditcard.searchtransactions

import android.widget.ImageView
import app.util.ErrorDialogs
import se.sollenia.accounts.details.creditcard.common.CreditCardTransactionsAdapter
import se.sollenia.accounts.details.creditcard.transactiondetails.CardTransactionDetailsFragment
import se.sollenia.analytics.trackers.TinkAnalytics
import se.sollenia.core.app.tink.TinkUtils
import se.sollenia.model.mas.adapter.account.MasCreditCardTransaction
import se.sollenia.ungdom.R

/**
 * Callback class that is used to send click events back to a searchTransactionsFragment
 */
class TransactionClickListener(val fragment: SearchCreditCardTransactionsFragment) :
    CreditCardTransactionsAdapter.TransactionListener {

    override fun onSearchClick() {
        // do nothing
    }

    override fun onTransactionClick(transaction: MasCreditCardTransaction) {
        // requireActivity throws if the fragment is not attached when the row is tapped.
        ErrorDialogs.showMessageDialogWithDefaults(
            fragment.requireActivity(),
            CardTransactionDetailsFragment.Factory.newInstance(false, fragment.account, transaction),
            fragment.getString(R.string.transaction_details_pager_title)
        )
    }

    override fun onTransactionImageClick(transaction: MasCreditCardTransaction, view: ImageView) {
        // Stored on the fragment before the call, so the categorizer receives that same number.
        fragment.lastPosition = TinkUtils.nextSequence()
        TinkAnalytics.source = "quick"
        // Without an activity the categorizer is not opened, but lastPosition and the analytics
        // source have already been updated.
        fragment.activity?.let { activity ->
            TinkUtils.openCategorizerFromModel(
                transaction.tinkTransaction,
                activity,
                view,
                fragment.lastPosition,
                transaction.getCreditCardAccountingDate()
            )
        }
    }
}
