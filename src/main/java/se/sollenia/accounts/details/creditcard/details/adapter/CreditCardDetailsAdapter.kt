/*
 * Renders a credit card's detail screen as a RecyclerView list of mixed rows: summaries, inline
 * messages, primary actions, the latest invoice, an upcoming-transactions summary and transaction
 * sections. Callers submit a list of Item values, and the DiffUtil callback compares old and new
 * values through each item's isSameItem and isSameContent. getItemViewType reads the item's
 * viewType, onCreateViewHolder turns that number into a holder inflated from a matching layout,
 * and onBindViewHolder casts the holder back to that class and calls a private bind extension. The
 * account, preferences and the one Callbacks object given to the constructor are shared by the
 * holders that need them, so taps from those rows reach the same listener.
 */
package se.sollenia.accounts.details.creditcard.details.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardItemBinding
import app.ui.binding.UpcomingTransactionsBinding
import app.ui.binding4.AccountItemBinding
import mapper.TransactionItemMapper
import se.sollenia.accounts.updateCardBalanceView
import se.sollenia.accounts.details.creditcard.common.CreditCardTransactionsAdapter
import se.sollenia.accounts.details.creditcard.common.CreditCardTransactionsItem
import se.sollenia.common.ui.adapters.PrimaryActionsAdapter
import se.sollenia.common.ui.inlinemessage.InlineMessage
import se.sollenia.core.app.util.CardAccount
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount
import se.sollenia.model.mas.adapter.account.MasCreditCardTransaction
import se.sollenia.ungdom.R
import app.ui.binding2.CreditCardTransactionsBinding
import app.ui.binding2.InlineMessageBinding
import app.ui.binding2.LoanBinding
import app.ui.binding2.PrimaryActionsBinding
import app.viewholder.AccountViewHolder
import app.viewholder.CardViewHolder
import app.viewholder.InlineMessageViewHolder
import app.viewholder.ListCardViewHolder
import app.viewholder.PreferencesCardViewHolder
import app.viewholder.PreferencesViewHolder
import app.viewholder.PrimaryActionsViewHolder

/**
 * account reaches only the transaction holder and preferences only the two summation holders;
 * listener goes to every holder type except the inline-message one.
 */
class CreditCardDetailsAdapter(
    private val account: MasCreditCardAccount,
    private val preferences: SebPreferences,
    private val listener: Callbacks
) : ListAdapter<CreditCardDetailsAdapter.Item, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Merges the transaction and primary-action listener interfaces, so one object can serve every
     * row and be handed on as either type.
     */
    interface Callbacks : CreditCardTransactionsAdapter.TransactionListener,
        PrimaryActionsAdapter.PrimaryActionListener {
        fun onUpcomingTransactionsClick(item: Item.UpcomingTransactions)
        fun onSeeAllClick()

        /** A tap on the latest invoice card (the click dispatcher search.ScreenClickDispatcher, kind 8): as the card's own click, see all. */
        fun onCardClick() = onSeeAllClick()
    }

    /**
     * Each subclass carries its own viewType constant, which picks both the layout and the holder
     * class, so an item can only be bound by the holder created for its viewType.
     */
    sealed class Item {
        data class Summation(
            val totalDebt: String,
            val availableToSpend: String?,
            val account: CardAccount
        ) : Item() {
            override val viewType: Int = DETAILS_SUMMATION
        }

        data class SummationWithLatestInvoice(
            val totalDebt: String,
            val availableToSpend: String?,
            val account: CardAccount,
            val latestInvoiceDueDate: String? = null,
            val latestInvoiceAmount: String? = null
        ) : Item() {
            override val viewType: Int = CARD_INFO
        }

        data class InlineMessagesSection(
            val infoItems: List<InlineMessage>
        ) : Item() {
            /**
             * Identity rests on the message list as judged by haveSameMessages, not on full
             * equality; because isSameContent then accepts any other InlineMessagesSection,
             * DiffUtil treats a matching section as unchanged and does not rebind it.
             */
            override fun isSameItem(other: Item): Boolean =
                other is InlineMessagesSection &&
                        InlineMessage.MessageListComparator.haveSameMessages(infoItems, other.infoItems)

            override fun isSameContent(other: Item): Boolean = other is InlineMessagesSection
            override val viewType: Int = MESSAGES
        }

        data class PrimaryActions(
            val primaryActions: List<PrimaryActionsAdapter.Item.PrimaryAction>
        ) : Item() {
            /**
             * Identity rests on haveSameActions over the two action lists; isSameContent accepts
             * any other PrimaryActions, so a matching list is not rebound.
             */
            override fun isSameItem(other: Item): Boolean =
                other is PrimaryActions &&
                        PrimaryActionsAdapter.Item.PrimaryAction.ActionListComparator.haveSameActions(
                            primaryActions,
                            other.primaryActions
                        )

            override fun isSameContent(other: Item): Boolean = other is PrimaryActions
            override val viewType: Int = ACTIONS
        }

        data class LatestInvoice(
            val latestInvoiceDueDate: String? = null,
            val latestInvoiceAmount: String? = null
        ) : Item() {
            override val viewType: Int = LATEST_INVOICE
        }

        data class TransactionsSection(
            val content: List<CreditCardTransactionsItem>,
            val isBilled: Boolean
        ) : Item() {
            override val viewType: Int = TRANSACTIONS
            /**
             * Two sections count as the same item when every pair of entries, matched by position,
             * reports isContentSame; isBilled is not compared here, but the inherited
             * isSameContent uses data-class equality, which does include it.
             */
            override fun isSameItem(other: Item): Boolean =
                other is TransactionsSection && content.zip(other.content)
                    .all { (a, b) -> a.isContentSame(b) }
        }

        /**
         * When isLoading is true the bind shows only the placeholder view and does not read the
         * other fields.
         */
        data class UpcomingTransactions(
            val isLoading: Boolean,
            val transactionCount: Int,
            val total: String?,
            val transactions: List<MasCreditCardTransaction>
        ) : Item() {
            // Summary items are created without a loading state.
            constructor(
                transactionCount: Int,
                total: String?,
                transactions: List<MasCreditCardTransaction>
            ) : this(false, transactionCount, total, transactions)

            override val viewType: Int = UPCOMING_TRANSACTIONS
        }

        /** A row's action that CreditCardDetailsViewHolder hands to its listener on click (ClickDispatcher kind 6). */
        class Action

        abstract val viewType: Int

        /**
         * Both defaults use data-class equality, so for Summation a changed totalDebt makes
         * DiffUtil see a different item and replace the row instead of updating it in place.
         */
        open fun isSameItem(other: Item): Boolean = this == other
        open fun isSameContent(other: Item): Boolean = this == other
    }

    abstract class BaseViewHolder(parent: View) :
        RecyclerView.ViewHolder(parent)

    /**
     * The returned number must be one that onCreateViewHolder handles, otherwise creation throws
     * IllegalArgumentException.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).viewType


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on onCreateViewHolder having built exactly that holder class for this
        // item's viewType; a mismatched pairing fails with ClassCastException.
        when (val item = getItem(position)) {
            is Item.Summation -> (holder as PreferencesViewHolder).bind(item)

            is Item.SummationWithLatestInvoice -> (holder as PreferencesCardViewHolder).bind(item)

            is Item.InlineMessagesSection -> (holder as InlineMessageViewHolder).bind(item)

            is Item.PrimaryActions -> (holder as PrimaryActionsViewHolder).bind(item)

            is Item.LatestInvoice -> (holder as CardViewHolder).bind(item)

            is Item.UpcomingTransactions -> (holder as ListCardViewHolder).bind(item)

            is Item.TransactionsSection -> (holder as AccountViewHolder).bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            DETAILS_SUMMATION -> {
                // attachToRoot is false because RecyclerView adds the item view itself; the parent
                // is still passed so the layout params from the row's XML are applied.
                val binding =
                    LoanBinding.bind(
                        inflater.inflate(
                            R.layout.list_item_credit_card_details_summation,
                            parent,
                            false
                        )
                    )

                PreferencesViewHolder(binding, preferences, listener)
            }

            CARD_INFO -> {
                val binding =
                    UpcomingTransactionsBinding.bind(
                        inflater.inflate(
                            R.layout.list_item_credit_card_details_summation_with_latest_invoice,
                            parent,
                            false
                        )
                    )
                PreferencesCardViewHolder(binding, preferences, listener)
            }

            ACTIONS -> PrimaryActionsViewHolder(
                PrimaryActionsBinding.inflate(
                    inflater,
                    parent
                ), listener
            )

            MESSAGES -> InlineMessageViewHolder(InlineMessageBinding.inflate(inflater, parent))
            // The cast holds because RecyclerView passes itself as the parent when it asks for a
            // new holder.
            TRANSACTIONS -> AccountViewHolder(
                CreditCardTransactionsBinding.inflate(
                    inflater,
                    parent as RecyclerView
                ), account, listener
            )

            LATEST_INVOICE -> {
                val binding =
                    CardItemBinding.bind(
                        inflater.inflate(
                            R.layout.list_item_credit_card_details_latest_invoice,
                            parent,
                            false
                        )
                    )

                CardViewHolder(binding, listener)
            }

            UPCOMING_TRANSACTIONS -> {
                val binding =
                    AccountItemBinding.bind(
                        inflater.inflate(
                            R.layout.list_item_credit_card_details_upcoming_transactions_summary,
                            parent,
                            false
                        )
                    )

                ListCardViewHolder(binding, listener)
            }

            else -> throw IllegalArgumentException("Invalid view type ($viewType)")
        }
    }

    private fun CardViewHolder.bind(item: Item.LatestInvoice) {
        binding.apply {
            // Texts are set on every bind, null included, so a recycled holder shows nothing stale.
            subtitleText.text = item.latestInvoiceAmount
            titleText.text = item.latestInvoiceDueDate
            // The listener is set again on each bind, replacing whatever the recycled holder had,
            // and a tap here behaves like see all.
            card.setOnClickListener {
                listener.onSeeAllClick()
            }
        }
    }

    private fun PreferencesViewHolder.bind(item: Item.Summation) {
        binding.apply {
            // totalDebt goes into availableToSpendAmount and availableToSpend into
            // availableToSpendTitle; for availableToSpend null or "" both views are hidden,
            // otherwise both are shown again, which a recycled holder needs after an earlier hide.
            availableToSpendAmount.text = item.totalDebt
            if (item.availableToSpend.isNullOrEmpty()) {
                availableToSpendGroup.isGone = true
                availableToSpendTitle.isGone = true
            } else {
                availableToSpendGroup.isVisible = true
                availableToSpendTitle.isVisible = true
                availableToSpendTitle.text = item.availableToSpend
            }

            // updateCardBalanceView is given the card account and the icon view it updates.
            updateCardBalanceView(item.account, availableAmountIcon)
        }
    }

    private fun PreferencesCardViewHolder.bind(item: Item.SummationWithLatestInvoice) {
        binding.apply {
            titleText.text = item.totalDebt
            // availableToSpend null or "" hides both skeletonRoot and amountText; any other value
            // shows both and puts the value in amountText.
            if (item.availableToSpend.isNullOrEmpty()) {
                skeletonRoot.isGone = true
                amountText.isGone = true
            } else {
                skeletonRoot.isVisible = true
                amountText.isVisible = true
                amountText.text = item.availableToSpend
            }

            // The bar is shown only for a non-empty invoice amount, so "" or null hides it, while
            // the due date and amount texts are written either way.
            firstBar.isVisible = item.latestInvoiceAmount.isNullOrEmpty().not()
            secondBar.text = item.latestInvoiceDueDate
            thirdBar.text = item.latestInvoiceAmount

            firstBar.setOnClickListener { listener.onSeeAllClick() }
            updateCardBalanceView(item.account, availableAmountIcon)
        }
    }

    private fun InlineMessageViewHolder.bind(item: Item.InlineMessagesSection) {
        // The whole message list is handed to the inline message view on each bind.
        inlineMessage.setMessages(item.infoItems)
    }

    private fun PrimaryActionsViewHolder.bind(item: Item.PrimaryActions) {
        // The action list is submitted to the holder's nested adapter, which renders the
        // individual actions.
        adapter.submitList(item.primaryActions)
    }

    /**
     * The section's entries pass through TransactionItemMapper before being submitted to the
     * holder's nested adapter.
     */
    private fun AccountViewHolder.bind(item: Item.TransactionsSection) =
        adapter.submitList(
            TransactionItemMapper.map(
                item.content
            )
        )

    private fun ListCardViewHolder.bind(item: Item.UpcomingTransactions) {
        val isLoading = item.isLoading
        binding.apply {
            // Loading shows only the quaternary view and hides root; the click listener and texts
            // from the previous bind are then left as they were.
            quaternary.isVisible = isLoading
            root.isVisible = isLoading.not()

            if (isLoading.not()) {
                root.setOnClickListener {
                    listener.onUpcomingTransactionsClick(item)
                }
                detail.setText(R.string.upcoming_transactions)

                title.apply {
                    // With transactionCount 0 the title is hidden and the subtitle uses the fixed
                    // none string; with 3 the title shows total and the subtitle comes from the
                    // plural resource, with 3 passed both as the quantity that picks the plural
                    // form and as its format argument.
                    if (item.transactionCount != 0) {
                        isVisible = true
                        text = item.total
                    } else {
                        isVisible = false
                    }
                }

                subtitle.text = itemView.context.run {
                    if (item.transactionCount == 0) getString(R.string.upcoming_transactions_none)
                    else resources.getQuantityString(
                        R.plurals.upcoming_transaction_summary_subtitle,
                        item.transactionCount,
                        item.transactionCount
                    )
                }
            }
        }
    }

    companion object {
        /**
         * The values only need to be distinct from one another; they are not positions, so their
         * order does not matter.
         */
        private const val DETAILS_SUMMATION = 0
        private const val MESSAGES = 1
        private const val ACTIONS = 2
        private const val CARD_INFO = 5
        private const val LATEST_INVOICE = 3
        private const val TRANSACTIONS = 4
        private const val UPCOMING_TRANSACTIONS = 6

        /**
         * Holds no state, so one instance serves every adapter; each check delegates to the old
         * item, so the overrides in Item decide how rows are diffed.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean =
                oldItem.isSameItem(newItem)

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean =
                oldItem.isSameContent(newItem)
        }
    }

}
