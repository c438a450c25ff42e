package se.sollenia.accounts.details.creditcard.details

import android.widget.Button
import android.widget.ImageView

import androidx.core.os.bundleOf

import java.util.ArrayList

import se.sollenia.accounts.details.creditcard.details.adapter.CreditCardDetailsAdapter
import se.sollenia.accounts.details.creditcard.latestinvoice.CreditCardInvoiceFragment
import se.sollenia.accounts.details.creditcard.searchtransactions.SearchCreditCardTransactionsFragment
import se.sollenia.accounts.details.creditcard.transactiondetails.CardTransactionDetailsFragment
import se.sollenia.accounts.details.creditcard.upcomingtransactions.CreditCardUpcomingTransactionsFragment
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.analytics.trackers.TinkAnalytics
import se.sollenia.common.ui.adapters.PrimaryActionsAdapter
import se.sollenia.core.app.tink.TinkUtils
import se.sollenia.model.mas.adapter.account.MasCreditCardTransaction
import se.sollenia.ungdom.R
import navigation.pushFragment

/**
 * Turns taps in the credit card details list into navigation, analytics events and the
 * categorizer, all on behalf of the owning fragment.
 */
class CreditCardDetailsActionListener(private val fragment: CreditCardDetailsFragment) : CreditCardDetailsAdapter.Callbacks {

    override fun onTransactionClick(transaction: MasCreditCardTransaction) {
        AnalyticsTrackers.trackEvent("CREDITCARD_SHOW_TRANSACTION")
        val transactionDetails = CardTransactionDetailsFragment.newInstance(false, incomingAccount = fragment.incomingAccount, transaction = transaction)
        fragment.requireActivity().pushFragment(
            fragment = transactionDetails,
            title = fragment.getString(R.string.transaction_details_pager_title)
        )
    }

    override fun onTransactionImageClick(transaction: MasCreditCardTransaction, view: ImageView) {
        // The new sequence is stored on the fragment before the activity check, so it advances
        // even when the fragment is detached and nothing opens.
        fragment.lastOffset = TinkUtils.nextSequence()
        TinkAnalytics.source = "detailed"
        // activity is used rather than requireActivity, so a tap on a detached fragment is dropped
        // instead of throwing.
        val activity = fragment.activity ?: return
        TinkUtils.openCategorizerFromModel(transaction.tinkTransaction, activity, view, fragment.lastOffset)
    }

    override fun onSearchClick() {
        val searchFragment = SearchCreditCardTransactionsFragment().apply {
            // The account is passed under the "Account" key rather than through a newInstance
            // factory. The pushed screen gets an empty title.
            arguments = bundleOf(
                "Account" to fragment.incomingAccount
            )
        }
        fragment.requireActivity().pushFragment(
            fragment = searchFragment,
            title = ""
        )
    }

    /**
     * action and button are ignored, so every primary action opens card services.
     */
    override fun onActionClick(action: PrimaryActionsAdapter.Item.PrimaryAction, button: Button?) {
        fragment.showCardServices(null)
    }

    override fun onUpcomingTransactionsClick(item: CreditCardDetailsAdapter.Item.UpcomingTransactions) {
        // Copying into a new ArrayList stops later changes to item.transactions from reaching the
        // pushed fragment.
        val transactionsFragment = CreditCardUpcomingTransactionsFragment.newInstance(
            incomingAccount = fragment.incomingAccount,
            transactions = ArrayList(item.transactions)
        )

        fragment.requireActivity().pushFragment(
            fragment = transactionsFragment
        )
    }

    override fun onSeeAllClick() {
        AnalyticsTrackers.trackEvent("CREDITCARD_INVOICE_SHOW_TRANSACTION")
        fragment.requireActivity().pushFragment(
            fragment = CreditCardInvoiceFragment.newInstance(fragment.incomingAccount),
            title = fragment.requireContext().getString(R.string.card_billed_transactions_invoice_title)
        )
    }
}
