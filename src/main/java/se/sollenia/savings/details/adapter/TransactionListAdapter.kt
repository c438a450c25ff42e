/*
 * A card list adapter that turns TransactionItem subtypes into rows through four item delegates:
 * section titles, transaction rows, a load-more footer and a spacer. The one optional
 * TransactionListener is shared by the transaction and load-more delegates. A transaction row
 * reports its SebTransaction when tapped, and the footer reports a request for more. With a null
 * listener every row still renders, but taps do nothing.
 */
package se.sollenia.savings.details.adapter

import delegates.CardPartAdapter
import delegates.ItemDelegate
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import db.applyAmountStyle
import db.contextOf
import se.sollenia.model.mas.adapter.account.SebTransaction
import se.sollenia.ungdom.R
import ui.LoadMoreItemBinding
import ui.NoTransactionsBinding
import ui.SectionHeaderBinding
import ui.TransactionItemBinding
import app.util.Formats
import app.util.TransactionUtils

class TransactionListAdapter(listener: TransactionListener?) : CardPartAdapter<TransactionItem>(
    TitleDelegate(),
    TransactionDelegate(listener),
    LoadMoreDelegate(listener),
    SpacerDelegate()
) {
    /**
     * Inflates the NoTransactionsBinding layout and binds nothing to it. It does not override
     * isFullWidth, so it keeps whatever the base class defines.
     */
    internal class SpacerDelegate : ItemDelegate<NoTransactionsBinding, TransactionItem.Spacer>() {
        override fun itemClass(): Class<TransactionItem.Spacer> {
            return TransactionItem.Spacer::class.java
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): NoTransactionsBinding {
            return NoTransactionsBinding.inflate(inflater, parent)
        }

        override fun bind(
            binding: NoTransactionsBinding,
            item: TransactionItem.Spacer
        ) {
        }
    }

    internal class LoadMoreDelegate(val listener: TransactionListener?) :
        ItemDelegate<LoadMoreItemBinding, TransactionItem.LoadMore>() {
        override fun itemClass(): Class<TransactionItem.LoadMore> {
            return TransactionItem.LoadMore::class.java
        }

        override fun isFullWidth(): Boolean {
            return true
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): LoadMoreItemBinding {
            return LoadMoreItemBinding.inflate(inflater, parent)
        }

        /**
         * Visibility depends only on LOADING: the progress bar shows and the description hides in
         * that state, and the reverse holds in every other state. Any state outside the three
         * branches leaves the title and description text as they were last set on this recycled
         * view.
         */
        override fun bind(binding: LoadMoreItemBinding, item: TransactionItem.LoadMore) {
            // The tap is reported in every state, including LOADING and ALL_LOADED, so the
            // listener decides whether another load should start.
            binding.rootView.setOnClickListener { listener?.onLoadMoreClicked() }
            val progressBar = binding.progressBar
            progressBar.visibility =
                if (item.state == TransactionItem.LoadMore.State.LOADING) View.VISIBLE else View.GONE
            val description = binding.description
            description.visibility =
                if (item.state == TransactionItem.LoadMore.State.LOADING) View.GONE else View.VISIBLE
            val title = binding.title
            when (item.state) {
                TransactionItem.LoadMore.State.LOADED_WITH_MORE -> {
                    title.setText(R.string.transaction_list_footer_load_more_title)
                    description.setText(R.string.transaction_list_footer_load_more_body)
                    title.setTextAppearance(R.style.TextAppearance_Headline_Blue)
                }

                // No description text is set here because the description is hidden while loading.
                TransactionItem.LoadMore.State.LOADING -> {
                    title.setText(R.string.transaction_list_footer_loading_more_title)
                    title.setTextAppearance(R.style.TextAppearance_Headline)
                }

                TransactionItem.LoadMore.State.ALL_LOADED -> {
                    title.setText(R.string.transaction_list_load_more_footer_no_more_title)
                    description.setText(R.string.transaction_list_load_more_footer_no_more_body)
                    title.setTextAppearance(R.style.TextAppearance_Headline)
                }

                else -> {}
            }
        }
    }

    internal class TransactionDelegate(val listener: TransactionListener?) :
        ItemDelegate<TransactionItemBinding, TransactionItem.Transaction>() {
        override fun itemClass(): Class<TransactionItem.Transaction> {
            return TransactionItem.Transaction::class.java
        }

        override fun isFullWidth(): Boolean {
            return true
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): TransactionItemBinding {
            return TransactionItemBinding.inflate(inflater, parent)
        }

        override fun bind(binding: TransactionItemBinding, item: TransactionItem.Transaction) {
            // The lambda captures this item, so a recycled view always reports the transaction
            // from its latest bind.
            binding.rootView.setOnClickListener { listener?.onTransactionClicked(item.transaction) }
            val transaction = item.transaction
            binding.title.text = Formats.getInstance()
                .formatReference(TransactionUtils.getTransactionReference(transaction))
            binding.type.text =
                TransactionUtils.getTypeLabel(binding.contextOf, transaction.transactionType)
            applyAmountStyle(transaction, binding.amount)
            val transactionDate = TransactionUtils.getTransactionDate(
                transaction
            )
            // The date has two sources. The transaction date is tried first, then presentationCode
            // parsed as a date. For example, a transaction with no date but a parseable
            // presentationCode shows that parsed day and month.
            var dateText = if (transactionDate != null) Formats
                .formatDayMonth(transactionDate) else null
            if (dateText == null) {
                val date = TransactionUtils.parseDate(transaction.presentationCode)
                dateText = if (date != null) Formats.formatDayMonth(date) else null
            }
            // Falls back to an empty string when neither source yields a date, so a recycled row
            // never keeps the previous row's date.
            binding.date.text = dateText ?: ""
        }
    }

    internal class TitleDelegate : ItemDelegate<SectionHeaderBinding, TransactionItem.Title>() {
        override fun itemClass(): Class<TransactionItem.Title> {
            return TransactionItem.Title::class.java
        }

        override fun isFullWidth(): Boolean {
            return true
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): SectionHeaderBinding {
            return SectionHeaderBinding.inflate(inflater, parent)
        }

        override fun bind(binding: SectionHeaderBinding, item: TransactionItem.Title) {
            binding.headerText.text = item.title
        }
    }

    /**
     * Implemented by the screen hosting the list. Both callbacks run on row taps.
     */
    interface TransactionListener {
        fun onTransactionClicked(transaction: SebTransaction)
        fun onLoadMoreClicked()
    }
}
