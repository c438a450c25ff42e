/*
 * Renders a transaction list as a card adapter built from four delegates, each tying one
 * P27TransactionItem subtype, named by its itemClass, to a view binding it inflates and fills. The
 * presenter passed in becomes the click listener for transaction rows and for the load-more
 * footer, so taps go back to it as onTransactionClick with the booked transaction or as
 * onLoadMoreClick. The footer's look follows LoadMore.State, so paging shows up by the presenter
 * supplying a footer item with a new state. Rows keep no state of their own and are rebuilt from
 * their item on every bind.
 */
package se.sollenia.savings.details.isk.p27.adapter

import app.accounts.mapping.getTransactionText
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import util.ContextUtils
import delegates.CardPartAdapter
import delegates.ItemDelegate
import java.math.BigDecimal
import org.threeten.bp.LocalDate
import se.sollenia.common.util.DateTimeUtils
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.savings.details.isk.p27.P27Presenter
import se.sollenia.savings.details.isk.p27.adapter.P27TransactionItem.LoadMore.State.ALL_LOADED
import se.sollenia.savings.details.isk.p27.adapter.P27TransactionItem.LoadMore.State.LOADED_WITH_MORE
import se.sollenia.savings.details.isk.p27.adapter.P27TransactionItem.LoadMore.State.LOADING
import se.sollenia.ungdom.R
import ui.LoadMoreItemBinding
import ui.NoTransactionsBinding
import ui.SectionHeaderBinding
import ui.TransactionItemBinding
import app.util.Formats

/**
 * The delegates are passed in a fixed list; the presenter is shared by the transaction and footer
 * delegates, so P27Presenter must implement TransactionClickListener for those assignments to
 * compile.
 */
class TransactionListAdapter(
    presenter: P27Presenter
) : CardPartAdapter<P27TransactionItem>(
    SubtitleItemDelegate(),
    TransactionItemDelegate(presenter),
    LoadMoreDelegate(presenter),
    HeaderItemDelegate()
) {

    /**
     * Callbacks for the two tappable row kinds; the subtitle and header rows have no click
     * handling here.
     */
    interface TransactionClickListener {
        fun onTransactionClick(transaction: AccountTransaction.Booked)

        fun onLoadMoreClick()
    }

    class SubtitleItemDelegate : ItemDelegate<SectionHeaderBinding, P27TransactionItem.Subtitle>() {
        override fun bind(
            binding: SectionHeaderBinding,
            item: P27TransactionItem.Subtitle
        ) {
            binding.headerText.setText(item.text)
        }

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): SectionHeaderBinding =
            SectionHeaderBinding.inflate(inflater, parent)

        override fun itemClass(): Class<P27TransactionItem.Subtitle> =
            P27TransactionItem.Subtitle::class.java
    }

    class TransactionItemDelegate(transactionClickListener: P27Presenter) :
        ItemDelegate<TransactionItemBinding, P27TransactionItem.Transaction>() {

        /**
         * Held as the interface type, so the delegate itself calls only the two listener methods.
         */
        val listener: TransactionClickListener = transactionClickListener

        override fun bind(
            binding: TransactionItemBinding, item: P27TransactionItem.Transaction
        ) {
            // Set on every bind, so a recycled row replaces the old lambda and reports its current
            // transaction, not the one it showed before.
            binding.rootView.setOnClickListener {
                listener.onTransactionClick(item.transaction)
            }

            val transaction = item.transaction

            binding.apply {
                title.text = Formats.getInstance().capWords(transaction.description)

                val transactionType = transaction.transactionType.name
                // Shows the enum constant's name run through capWords rather than any separate
                // display label.
                type.text = Formats.getInstance().capWords(transactionType)

                amount.text = Formats.getInstance().formatAmount(transaction.amount)
                // Only strictly positive amounts are green; an amount of 0 or any negative amount
                // uses the primary text colour.
                amount.setTextColor(
                    ContextCompat.getColor(
                        ContextUtils.contextOf(binding),
                        if (transaction.amount > BigDecimal.ZERO) {
                            R.color.green2
                        } else {
                            R.color.text_primary
                        }
                    )
                )

                // The single-argument LocalDate.parse expects ISO yyyy-MM-dd text and throws
                // DateTimeParseException on anything else, which would fail this bind.
                val bookingDate = LocalDate.parse(transaction.getTransactionText())
                val formatter = DateTimeUtils.formatter()

                date.text = DateTimeUtils.format(formatter, bookingDate)
            }
        }

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): TransactionItemBinding =
            TransactionItemBinding.inflate(inflater, parent)

        override fun itemClass(): Class<P27TransactionItem.Transaction> =
            P27TransactionItem.Transaction::class.java

        override fun isFullWidth(): Boolean = true
    }

    class LoadMoreDelegate(presenter: P27Presenter) :
        ItemDelegate<LoadMoreItemBinding, P27TransactionItem.LoadMore>() {

        val listener: TransactionClickListener = presenter

        override fun bind(
            binding: LoadMoreItemBinding,
            item: P27TransactionItem.LoadMore
        ) {
            // Reset on each bind, so a tap is also reported while the state is LOADING.
            binding.rootView.setOnClickListener {
                listener.onLoadMoreClick()
            }

            binding.apply {
                // These two flags are set before the branches so a recycled footer does not keep
                // the spinner or hidden description from an earlier state.
                progressBar.isVisible = item.state == LOADING
                description.isGone = item.state == LOADING

                when (item.state) {
                    ALL_LOADED -> {
                        title.setText(R.string.transaction_list_load_more_footer_no_more_title)
                        description.setText(R.string.transaction_list_load_more_footer_no_more_body)
                        // Every branch sets the title style, because a reused view could still
                        // carry the blue style from LOADED_WITH_MORE.
                        title.setTextAppearance(R.style.TextAppearance_Headline)
                    }

                    LOADED_WITH_MORE -> {
                        title.setText(R.string.transaction_list_footer_load_more_title)
                        description.setText(R.string.transaction_list_footer_load_more_body)
                        title.setTextAppearance(R.style.TextAppearance_Headline_Blue)
                    }

                    // The description text is left as it was, since the flags above hide it in
                    // this state.
                    LOADING -> {
                        title.setText(R.string.transaction_list_footer_loading_more_title)
                        title.setTextAppearance(R.style.TextAppearance_Headline)
                    }
                }
            }
        }

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): LoadMoreItemBinding =
            LoadMoreItemBinding.inflate(inflater, parent)

        override fun itemClass(): Class<P27TransactionItem.LoadMore> =
            P27TransactionItem.LoadMore::class.java

        override fun isFullWidth(): Boolean = true
    }

    class HeaderItemDelegate :
        ItemDelegate<NoTransactionsBinding, P27TransactionItem.Header>() {

        /**
         * The inflated layout needs no data from the item, so it is shown as inflated.
         */
        override fun bind(binding: NoTransactionsBinding, item: P27TransactionItem.Header) {
            // No action for this item
        }

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): NoTransactionsBinding =
            NoTransactionsBinding.inflate(inflater, parent)

        override fun itemClass(): Class<P27TransactionItem.Header> =
            P27TransactionItem.Header::class.java
    }
}
