/*
 * Binds the upcoming-transactions summary row. bind toggles between a loading view and a content
 * view from isLoading. Only once loaded does it fill the title, a count subtitle and an optional
 * amount, and attach the click handler that calls listener.showTransactions.
 */
package accountdetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import accountbinding.TransactionSummaryBinding
import delegates.ItemDelegate
import app.ui.click3.DiffItem
import se.sollenia.accounts.details.account.fragment.adapter.P27AccountDetailsAdapter
import se.sollenia.accounts.details.account.fragment.adapter.P27AccountDetailsAdapter.Item
import se.sollenia.accounts.details.account.p27.P27AccountDetailsFragment
import se.sollenia.ungdom.R

internal class TransactionSummaryDelegate(listener: P27AccountDetailsFragment.Listener) : ItemDelegate<ViewBinding, DiffItem<*>>() {
    /**
     * This assignment compiles only because the fragment listener is a subtype of the adapter
     * listener type.
     */
    internal val listener: P27AccountDetailsAdapter.Listener = listener


    override fun itemClass() = Item.TransactionSummary::class.java

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) =
            TransactionSummaryBinding.inflate(inflater, parent)

    override fun bind(viewBinding: ViewBinding, item: DiffItem<*>) = (viewBinding as TransactionSummaryBinding).run {
        item as Item.TransactionSummary
        with(item) {

            loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
            contentView.visibility = if (isLoading) View.GONE else View.VISIBLE

            // While loading, the content fields and click listener are left as they were last set.
            if (!isLoading) {
                titleView.text = titleView.resources.getString(
                        R.string.upcoming_transactions_p27
                )

                // Zero gets its own string instead of a plural form; for count 3,
                // getQuantityString receives 3 both as the quantity that picks the form and as the
                // format argument.
                val formattedCount = if (transactionsCount == 0) {
                    subtitleView.resources.getString(R.string.upcoming_transactions_none)
                } else {
                    subtitleView.context.resources.getQuantityString(R.plurals.transaction_summary_subtitle_p27, transactionsCount, transactionsCount)
                }
                subtitleView.text = formattedCount

                amountView.apply {
                    // Text is set only when a sum exists; otherwise the view is hidden, so old
                    // text is never shown.
                    if (sumFormatted != null) {
                        text = sumFormatted
                    }
                    visibility = if (sumFormatted == null) View.GONE else View.VISIBLE
                }
                root.setOnClickListener { listener.showTransactions() }
            }
        }
    }
}
