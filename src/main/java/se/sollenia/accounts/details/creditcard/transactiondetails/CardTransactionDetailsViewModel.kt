package se.sollenia.accounts.details.creditcard.transactiondetails

import androidx.appcompat.app.AppCompatActivity
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.analytics.trackers.TinkAnalytics
import se.sollenia.model.mas.adapter.account.MasCreditCardTransaction
import se.sollenia.model.mas.api.tink.TinkTransaction
import se.sollenia.ungdom.R

/**
 * The card transaction details' category row: the Tink form of the shown card transaction, which
 * the category icon hands to the category selection.
 */
class CardTransactionDetailsViewModel(private val cardTransaction: MasCreditCardTransaction) {

    /** Only a card transaction that Tink knows has a category to pick; any other throws here. */
    val transaction: TinkTransaction
        get() = checkNotNull(cardTransaction.tinkTransaction) { "The card transaction has no Tink transaction" }

    /** Tracks the opening of the category selection from the details screen, with its source. */
    fun onCategoryIconClicked() =
        AnalyticsTracker.trackEvent("CATEGORY_ICON_CLICKED", "tink", mapOf("source" to TinkAnalytics.source))
}

/**
 * The toolbar's up button as a back arrow ([back]) or as the close sign the web screens show; a
 * guess from the name (the card transaction details ask for false).
 */
fun AppCompatActivity.setBackNavigation(back: Boolean) =
    supportActionBar?.setHomeAsUpIndicator(if (back) 0 else R.drawable.ic_close_24dp)
