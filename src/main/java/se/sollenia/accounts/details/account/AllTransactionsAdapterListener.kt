/*
 * Handles actions from the all-transactions list on behalf of AllTransactionsFragment, using its
 * account, search query, presenter and retry counter. Loading more asks the presenter for the next
 * page. A tap opens either the BGC handling or a details dialog. The row menu opens the Tink
 * categorizer.
 */
package se.sollenia.accounts.details.account

import android.view.View
import app.util.Formats
import common.showMessageDialogWithDefaults
import logging.TimberLogger
import se.sollenia.accounts.details.account.adapter.AllTransactionsAdapter.AllTransactionsListener
import se.sollenia.analytics.trackers.TinkAnalytics
import se.sollenia.core.app.tink.TinkUtils
import se.sollenia.model.mas.adapter.account.MergedSavingsAccount
import se.sollenia.model.mas.adapter.account.SebTransaction
import se.sollenia.model.mas.adapter.account.SebTransactionType
import se.sollenia.ungdom.R
import java.text.ParseException

class AllTransactionsAdapterListener(private val fragment: AllTransactionsFragment) : AllTransactionsListener {
    override fun onLoadMore() {
        with(fragment) {
            // The list is rebuilt from the current search query so that the next page keeps the
            // active filter.
            presenter.showAllTransactions(buildTransactionList(searchQuery), account)
        }
    }

    override fun onTransactionClick(transaction: SebTransaction) {
        // BGC info rows get no details dialog; they trigger loading more and then the fragment's
        // own BGC display.
        if (transaction.transactionType == SebTransactionType.bgcInfo) {
            fragment.loadMore()
            fragment.showBGCTransaction(transaction)
            return
        }

        val account = fragment.account
        // A merged savings account is unwrapped so that the details dialog receives the underlying
        // account model.
        val acc = if (account is MergedSavingsAccount) account.accountModel else account
        val dialogFragment = TransactionDetailsFragment.newInstance(acc, transaction, false)
        showMessageDialogWithDefaults(
            fragment.activity,
            dialogFragment,
            fragment.getString(R.string.transaction_details_pager_title)
        )
    }

    override fun onTransactionMenuClick(transaction: SebTransaction, anchorView: View) {
        // The new sequence number is stored on the fragment and also passed to the categorizer as
        // its request code.
        fragment.retryCount = TinkUtils.nextSequence()
        TinkAnalytics.source = "quick"
        // The parsed date is not used; a malformed date is only logged
        try {
            Formats.parseDate(transaction.presentationCode)
        } catch (parseException: ParseException) {
            TimberLogger.INSTANCE.warn(parseException, "Failed to parse date")
        }
        fragment.activity?.let { activity ->
            TinkUtils.openCategorizerFromModel(transaction.tinkTransaction, activity, anchorView ?: fragment.binding.transactionsList, fragment.retryCount)
        }
    }
}
