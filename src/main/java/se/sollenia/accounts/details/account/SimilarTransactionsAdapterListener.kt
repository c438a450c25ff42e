/*
 * Handles actions from the similar-transactions list on behalf of SimilarTransactionsFragment. A
 * tap opens a transaction details dialog. The see-all action reloads similar transactions for the
 * fragment's stored transaction. The row menu opens the Tink categorizer with a fresh request
 * code.
 */
package se.sollenia.accounts.details.account

import android.view.View
import app.util.Formats
import common.showMessageDialogWithDefaults
import java.text.ParseException
import logging.TimberLogger
import se.sollenia.accounts.details.account.adapter.AccountTransactionsAdapter.AccountTransactionsListener
import se.sollenia.analytics.trackers.TinkAnalytics
import se.sollenia.core.app.tink.TinkUtils
import se.sollenia.model.mas.adapter.account.MergedSavingsAccount
import se.sollenia.model.mas.adapter.account.SebTransaction
import se.sollenia.ungdom.R

class SimilarTransactionsAdapterListener(
    private val fragment: SimilarTransactionsFragment
    ) : AccountTransactionsListener {
    override fun onLoadMore() {
        TODO("Not yet implemented")
    }

    override fun onTransactionClick(transaction: SebTransaction) {
        val account = fragment.account
        // A merged savings account is replaced by its underlying account model before the dialog
        // is built.
        val acc = if (account is MergedSavingsAccount) account.accountModel else account
        val dialogFragment = TransactionDetailsFragment.newInstance(acc, transaction, false)
        showMessageDialogWithDefaults(
            fragment.activity,
            dialogFragment,
            fragment.getString(R.string.transaction_details_pager_title)
        )
    }

    override fun onSeeAllClick() {
        // Nothing is loaded when the fragment was created without a transaction argument.
        fragment.transaction?.let { trx ->
            fragment.presenter.loadSimilarTransactions(trx, fragment.account)
        }
    }

    override fun onTransactionMenuClick(transaction: SebTransaction, anchorView: View) {
        // Unlike the all-transactions listener, this request code stays local and is not stored on
        // the fragment.
        val requestCode = TinkUtils.nextSequence()
        TinkAnalytics.source = "quick"
        // The parsed date is not used; a malformed date is only logged
        try {
            Formats.parseDate(transaction.presentationCode)
        } catch (parseException: ParseException) {
            TimberLogger.INSTANCE.warn("Failed to parse date")
        }
        anchorView?.let { anchor ->
            val tinkTransaction = transaction.tinkTransaction
            // requireActivity throws if the fragment is not attached to an activity when the menu
            // is used.
            val activity = fragment.requireActivity()
            TinkUtils.openCategorizerFromModel(tinkTransaction, activity, anchor, requestCode)
        }
    }
}
