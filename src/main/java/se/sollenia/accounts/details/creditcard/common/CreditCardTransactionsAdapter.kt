/*
 * Shows a credit card's transaction list through a CardPartAdapter built from six delegates. Each
 * delegate names one CreditCardTransactionsItem subtype through itemClass, inflates a view binding
 * for it in createBinding and fills that binding in bind. Taps leave through the one
 * TransactionListener passed in: the search header calls onSearchClick, a transaction row calls
 * onTransactionClick and its category icon calls onTransactionImageClick. The other delegates only
 * display data. Bindings are reused for other items, so binds set or clear the view properties
 * they touch on both branches.
 */
package se.sollenia.accounts.details.creditcard.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

import delegates.CardPartAdapter
import delegates.ItemDelegate

import java.math.BigDecimal

import app.ui.binding4.CreditCardGroupHeaderBinding
import app.ui.binding4.CreditCardGroupOwnerBinding
import app.ui.binding4.CreditCardTransactionBinding
import app.ui.binding4.MatchingTransactionBinding
import app.ui.binding4.SingleTextBinding
import app.ui.binding4.TransactionsSearchHeaderBinding

import viewext.context
import viewext.resources
import viewext.setFormattedAmount
import units.dp

import app.util.Formats
import com.melsanor.apputils.common.ui.updateMcBackground
import textformat.formatName

import se.sollenia.accounts.details.creditcard.common.CreditCardTransactionsItem.SectionHeader.Type as SectionType
import se.sollenia.model.mas.adapter.account.MasCreditCardTransaction
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.ungdom.R

/**
 * The same listener instance serves both the search header and the transaction rows, and account
 * reaches only TransactionDelegate.
 */
class CreditCardTransactionsAdapter(
    account: SebAccount,
    listener: TransactionListener
) : CardPartAdapter<CreditCardTransactionsItem>(
    SearchDelegate(listener),
    AmountDelegate(),
    SpacerDelegate(),
    SectionHeaderDelegate(),
    TransactionDelegate(account, listener),
    EmptyStateDelegate()
) {

    interface TransactionListener {
        fun onTransactionClick(transaction: MasCreditCardTransaction)
        fun onTransactionImageClick(transaction: MasCreditCardTransaction, view: ImageView)
        fun onSearchClick()
    }

    /** The holder of a transaction row with the adapter's listener (ClickDispatcher kind 5 tells it of a tap). */
    class TransactionViewHolder(binding: CreditCardTransactionBinding, val listener: TransactionListener) : RecyclerView.ViewHolder(binding.root)

    /** Told of a tap on a transaction's category icon (ClickHandler kind 0). */
    fun interface CategoryListener {
        fun onCategoryClick(category: String?, icon: ImageView)
    }

    class SearchDelegate(private val listener: TransactionListener) : ItemDelegate<TransactionsSearchHeaderBinding, CreditCardTransactionsItem.HeaderItem>() {

        /**
         * Both branches are needed because a recycled binding keeps its old visibility and click
         * listener. Without the null listener, a header bound once with search on would still call
         * onSearchClick after being rebound with search off.
         */
        private fun TransactionsSearchHeaderBinding.updateSearchButton(showSearchButton: Boolean, listener: TransactionListener) {
            if (showSearchButton) {
                searchIcon.visibility = View.VISIBLE
                root.setOnClickListener {
                    listener.onSearchClick()
                }
            } else {
                searchIcon.visibility = View.GONE
                root.setOnClickListener(null)
            }
        }

        override fun itemClass() = CreditCardTransactionsItem.HeaderItem::class.java

        override fun bind(binding: TransactionsSearchHeaderBinding, item: CreditCardTransactionsItem.HeaderItem) {
            binding.updateSearchButton(item.showSearchButton, listener)
        }

        override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): TransactionsSearchHeaderBinding {
            val binding = TransactionsSearchHeaderBinding.inflate(layoutInflater, parent)
            // Rounds the background corners by 8 dp, converted to pixels through the binding's
            // resources, once at inflation rather than on every bind.
            binding.root.updateMcBackground(cornersRadius = binding.context.resources.dp(8f))

            return binding
        }
    }

    class AmountDelegate : ItemDelegate<MatchingTransactionBinding, CreditCardTransactionsItem.MatchingTransactionsItem>() {
        override fun itemClass() = CreditCardTransactionsItem.MatchingTransactionsItem::class.java
        override fun bind(binding: MatchingTransactionBinding, item: CreditCardTransactionsItem.MatchingTransactionsItem) {
            binding.title.text = item.title
            binding.subtitle.text = item.subtitle
            binding.amount.setFormattedAmount(item.amount)
        }

        override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): MatchingTransactionBinding {
            return MatchingTransactionBinding.inflate(layoutInflater, parent)
        }
    }

    class SpacerDelegate : ItemDelegate<CreditCardGroupOwnerBinding, CreditCardTransactionsItem.CardOwnerItem>() {
        override fun itemClass() = CreditCardTransactionsItem.CardOwnerItem::class.java
        /**
         * No field of the CardOwnerItem is read: the name is always formatName(null) and the
         * account text is cleared, so every owner row looks the same.
         */
        override fun bind(binding: CreditCardGroupOwnerBinding, item: CreditCardTransactionsItem.CardOwnerItem) = with(binding) {
            holderName.text = formatName(null)
            holderAccount.text = null
            // updateLayoutParams casts the root's params to MarginLayoutParams, so the root must
            // sit in a parent that gives it margin params, or the cast fails.
            root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = resources.getDimensionPixelSize(R.dimen.small_margin)
            }
        }

        override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) =
            CreditCardGroupOwnerBinding.inflate(layoutInflater, parent)
    }

    class EmptyStateDelegate : ItemDelegate<SingleTextBinding, CreditCardTransactionsItem.EmptyItem>() {

        override fun itemClass() = CreditCardTransactionsItem.EmptyItem::class.java

        /**
         * Nothing is bound, so the row shows only what the inflated layout defines.
         */
        override fun bind(binding: SingleTextBinding, item: CreditCardTransactionsItem.EmptyItem) {
        }

        override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): SingleTextBinding {
            // Inflates with attachToRoot false because RecyclerView attaches the view itself,
            // while parent still supplies the layout params. The cast requires the layout's root
            // to be a TextView.
            return SingleTextBinding(layoutInflater.inflate(R.layout.list_item_credit_card_transactions_empty, parent, false) as TextView)
        }
    }
    class SectionHeaderDelegate : ItemDelegate<CreditCardGroupHeaderBinding, CreditCardTransactionsItem.SectionHeader>() {

        override fun itemClass() = CreditCardTransactionsItem.SectionHeader::class.java

        override fun bind(binding: CreditCardGroupHeaderBinding, item: CreditCardTransactionsItem.SectionHeader) = with(binding) {
            // compareTo ignores scale where equals does not, so an amount of 0.00 counts as zero
            // and hides the title and total. With equals, 0.00 would differ from ZERO and show a
            // header over a zero total.
            if (item.amount.compareTo(BigDecimal.ZERO) != 0) {
                title.visibility = View.VISIBLE
                amount.visibility = View.VISIBLE
                // As an expression with no else, this when must cover every SectionType, so a new
                // type fails to compile until it gets a title.
                val titleResId = when (item.type) {
                    SectionType.UNBILLED -> R.string.card_unbilled_transactions_title
                    SectionType.BILLED -> R.string.card_billed_transactions_title
                    SectionType.INCOMING -> R.string.card_transaction_list_section_payment_title
                    SectionType.RESERVED -> R.string.card_transaction_list_section_reserved_amount
                    SectionType.OTHER -> R.string.card_transaction_list_section_other_title
                }
                title.text = context.getString(titleResId)
                amount.text = Formats.getInstance().currencyFormatting(item.amount)
            } else {
                // With a zero total only the title and amount are hidden; the header row itself
                // stays in the list.
                title.visibility = View.GONE
                amount.visibility = View.GONE
            }
        }

        override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): CreditCardGroupHeaderBinding {
            return CreditCardGroupHeaderBinding.inflate(layoutInflater, parent)
        }
    }

    class TransactionDelegate(
        private val account: SebAccount,
        private val listener: TransactionListener
    ) : ItemDelegate<CreditCardTransactionBinding, CreditCardTransactionsItem.Transaction>() {

        /** A category tap is the icon's own tap, which bind hands to onTransactionImageClick. */
        val categoryListener = CategoryListener { _, icon -> icon.performClick() }

        override fun itemClass() = CreditCardTransactionsItem.Transaction::class.java

        override fun bind(binding: CreditCardTransactionBinding, item: CreditCardTransactionsItem.Transaction) = with(binding) {
            account.tinkAccount
            // The transaction image is always hidden
            categoryIcon.visibility = View.GONE
            // Each bind replaces the listener, so the icon reports this row's transaction, and
            // categoryListener's performClick reaches it too.
            categoryIcon.setOnClickListener {
                listener.onTransactionImageClick(item.transaction, categoryIcon)
            }

            title.text = Formats.getInstance().fromHtml(item.transaction.formattedSpecification)

            val reservedAmount = item.isReserved
            if (reservedAmount) {
                subtitle.text = context.getString(R.string.account_details_reserved_amount)
            } else {
                account.tinkAccount
                subtitle.text = Formats.getInstance().fromHtml(item.transaction.getFormattedPlace())
            }

            sum.text = Formats.getInstance().currencyFormatting(item.transaction.amountValue)
            // A missing value date yields an empty string, clearing any date left from the
            // previous item bound to this view.
            date.text = item.transaction.getValueDate()?.let { Formats.formatDayMonth(it) }.orEmpty()

            val textColorResId = R.color.text_primary
            val textColor = context.getColor(textColorResId)
            sum.setTextColor(textColor)
            divider.isVisible = item.useDivider
            // A disabled view does not run its click listener on a tap, so reserved rows never
            // call onTransactionClick from a tap even though the listener below is attached.
            root.isEnabled = !reservedAmount
            root.setOnClickListener {
                listener.onTransactionClick(item.transaction)
            }
        }

        /**
         * Transaction rows opt out of the background hook that ItemDelegate offers
         * CardPartAdapter.
         */
        override fun shouldHaveBackground(): Boolean = false

        override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): CreditCardTransactionBinding {
            return CreditCardTransactionBinding.inflate(layoutInflater, parent)
        }
    }
}
