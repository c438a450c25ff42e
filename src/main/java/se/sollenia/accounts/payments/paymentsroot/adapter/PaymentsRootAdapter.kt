/*
 * Feeds a RecyclerView with a mixed list of payment screen sections. Each PaymentsItem subclass
 * reports a view type taken from a ViewType ordinal, and onCreateViewHolder turns that number back
 * into a holder built over an inflated binding. onBindViewHolder then casts the holder to match
 * the item and fills it. List updates go through ListAdapter with DIFF_CALLBACK, which hands the
 * decisions to each item's isContentSame and isSameItem. Clicks leave through the
 * PaymentsListener, except in the tasks section, which gets the PrivatePaymentsListener.
 */
package se.sollenia.accounts.payments.paymentsroot.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.UpcomingTransactionsBinding
import app.ui.binding2.InlineMessageBinding
import app.ui.binding2.PrimaryActionsBinding
import app.ui.binding2.TemporaryErrorBinding
import app.ui.binding4.AccountsSectionBinding
import einvoice.list.EInvoiceListAdapter
import se.sollenia.accounts.payments.paymentsroot.PrivatePaymentsListener
import se.sollenia.accounts.payments.util.SpacingItemDecoration
import se.sollenia.common.ui.inlinemessage.InlineMessage
import se.sollenia.common.ui.inlinemessage.InlineMessageAdapter
import se.sollenia.ungdom.R
import viewholders.InlineMessagesViewHolder
import viewholders.PrimaryActionsViewHolder
import viewholders.TasksViewHolder

/**
 * Holds no list state of its own: the current items live in ListAdapter and are replaced with
 * submitList, which diffs them against the previous list using DIFF_CALLBACK.
 */
class PaymentsRootAdapter(
    private val listener: PaymentsListener,
    private val rootListener: PrivatePaymentsListener,
) : ListAdapter<PaymentsRootAdapter.PaymentsItem, RecyclerView.ViewHolder>(PaymentsRootAdapter.PaymentsItem.DIFF_CALLBACK) {

    override fun getItemViewType(
        position: Int,
    ): Int {
        // The number returned here is a ViewType ordinal, so it must stay in step with the lookup
        // in onCreateViewHolder, which indexes ViewType.values() with it.
        return getItem(position).viewType
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // Each cast relies on onCreateViewHolder having built the holder class that matches this
        // item's viewType; if an item reported another item's ordinal, the cast would throw
        // ClassCastException. The when covers every subclass of the sealed PaymentsItem, so adding
        // a subclass requires a branch here.
        when (val item = getItem(position)) {
            is PaymentsItem.PaymentsInlineMessage -> (holder as InlineMessagesViewHolder).bind(item)
            is PaymentsItem.Error -> (holder as ErrorViewHolder).bind(item)
            is PaymentsItem.PrimaryActions -> (holder as PrimaryActionsViewHolder).bind(item)
            is PaymentsItem.P27UpcomingTransactionsCard -> (holder as P27UpcomingTransactionsViewHolder).bind(item)
            is PaymentsItem.PaymentOverviewSection -> (holder as PaymentOverviewViewHolder).bind(item)
            is PaymentsItem.PaymentTasksSection -> (holder as TasksViewHolder).bind(item.sectionItems)
            is PaymentsItem.UpcomingTransactionsCard -> (holder as UpcomingTransactionsViewHolder).bind(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // getOrNull turns an out-of-range number, such as -1 or one past the last ordinal, into an
        // IllegalArgumentException that names the bad value, rather than an index error.
        val viewHolderType = ViewType.values().getOrNull(viewType)
            ?: throw IllegalArgumentException("Invalid view type ($viewType)")

        return when (viewHolderType) {
            ViewType.INLINE_MESSAGES_SECTION -> InlineMessagesViewHolder(
                binding = InlineMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                listener = listener,
            )
            ViewType.PAYMENT_ERROR -> ErrorViewHolder(
                binding = TemporaryErrorBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
            ViewType.PAYMENT_OVERVIEW_SECTION -> PaymentOverviewViewHolder(
                binding = AccountsSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                listener = listener,
            )
            ViewType.PRIMARY_ACTIONS_SECTION -> PrimaryActionsViewHolder(
                binding = PrimaryActionsBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                listener = listener,
            )
            // Unlike the other holders, this one is wired to rootListener, so task clicks bypass
            // PaymentsListener.
            ViewType.TASKS_SECTION -> TasksViewHolder(
                AccountsSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                rootListener
            )
            ViewType.UPCOMING_TRANSACTIONS_SECTION -> UpcomingTransactionsViewHolder(
                binding = UpcomingTransactionsBinding.inflate(LayoutInflater.from(parent.context), parent as RecyclerView),
                listener = listener,
            )
            ViewType.P27_UPCOMING_TRANSACTIONS_SECTION -> P27UpcomingTransactionsViewHolder(
                binding = UpcomingTransactionsBinding.inflate(LayoutInflater.from(parent.context), parent as RecyclerView),
                listener = listener,
            )
        }
    }

    /**
     * Combines four listener contracts, so a single object passed to the adapter handles inline
     * messages, overview clicks, primary action clicks and upcoming transactions card clicks.
     */
    interface PaymentsListener : InlineMessageAdapter.InlineMessageListener,
        PaymentsOverviewAdapter.OverviewClickListener,
        PaymentsPrimaryActionsAdapter.OnActionClickListener,
        VisibilityListener

    interface TasksSectionListener : EInvoiceListAdapter.Listener
    interface VisibilityListener {

        /** An upcoming transactions card was clicked: [p27] tells the P27 card from the other. */
        fun onUpcomingTransactionsCardClicked(
            p27: Boolean,
        )
    }

    /**
     * Shows an InlineMessage as an error block whose button is always made visible, even after the
     * view is recycled.
     */
    internal class ErrorViewHolder(
        val binding: TemporaryErrorBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            errorItem: PaymentsItem.Error,
        ) {
            binding.title.text = errorItem.error.title
            binding.message.text = errorItem.error.message
            binding.positiveButton.text = errorItem.error.buttonLabel
            binding.positiveButton.isVisible = true
            binding.positiveButton.setOnClickListener {
                // The safe call makes the button do nothing when the message has no click handler.
                errorItem.error.buttonOnClickListener?.invoke()
            }
        }

        internal companion object {

            const val viewType: Int = 0
        }
    }

    /**
     * Shows either a loading placeholder or the filled card, never both, because the two views get
     * opposite visibility from isLoading.
     */
    internal class P27UpcomingTransactionsViewHolder(
        val binding: UpcomingTransactionsBinding,
        val listener: PaymentsListener,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: PaymentsItem.P27UpcomingTransactionsCard,
        ) {
            val isLoading = item.isLoading
            binding.third.isVisible = isLoading
            binding.container.isVisible = !isLoading

            // While loading, the click listener, texts and content description are left as they
            // were, and only the placeholder is shown.
            if (!isLoading) {
                val summation = binding.container

                summation.setOnClickListener {
                    listener.onUpcomingTransactionsCardClicked(true)
                }

                val context = itemView.context
                // The total is spoken with the common_crowns suffix only when it is present and
                // not in a foreign currency; otherwise an empty string fills that slot. For
                // example, with a total of "1 200" and isForeignCurrency false, the slot becomes
                // "1 200" followed by a space and the crowns string.
                summation.contentDescription = context.getString(
                    R.string.upcoming_transactions_content_description,
                    item.transactionCount,
                    item.total
                        ?.takeIf { !item.isForeignCurrency }
                        ?.let { "$it ${context.getString(R.string.common_crowns)}" }
                        ?: "",
                )

                binding.title.text = context.getString(item.title)

                with(item.transactionCount) {
                    // A count of zero hides the total line. Any other count shows it, and that
                    // includes negative counts.
                    if (this != 0) {
                        binding.skeletonText.isVisible = true
                        binding.skeletonText.text = item.total
                    } else {
                        binding.skeletonText.isVisible = false
                    }
                    // The count is passed twice: once to choose the plural form and once as the
                    // format argument. A count of 3 therefore picks the form for 3 and puts 3 into
                    // it, while 0 uses the separate upcoming_transactions_none text.
                    binding.summary.text = when {
                        this == 0 -> context.getString(R.string.upcoming_transactions_none)
                        else -> context.resources.getQuantityString(
                            R.plurals.transaction_summary_subtitle,
                            this,
                            this
                        )
                    }
                }
            }
        }

        internal companion object {

            const val viewType: Int = 0
        }
    }

    /**
     * Hosts a nested list of overview entries, built once per holder and refilled on every bind.
     */
    internal class PaymentOverviewViewHolder(
        binding: AccountsSectionBinding,
        listener: PaymentsListener,
    ) : RecyclerView.ViewHolder(binding.root) {

        val tasksAdapter: PaymentsOverviewAdapter = PaymentsOverviewAdapter(listener)

        init {
            // This setup runs in init rather than in bind, so the spacing decoration is added only
            // once per holder; adding it on each bind would stack the spacing.
            binding.recyclerView.let { recyclerView ->
                recyclerView.adapter = tasksAdapter

                val context = recyclerView.context
                val paymentOverviewSpacing = context.resources.getDimensionPixelSize(
                    R.dimen.list_payments_overview_margin
                )
                // The bottom spacing is the sum of the two dimensions, for example 8 px plus 16 px
                // gives 24 px.
                val bottomSpacing = paymentOverviewSpacing + context.resources.getDimensionPixelSize(
                    R.dimen.margin
                )

                recyclerView.addItemDecoration(SpacingItemDecoration(context, bottomSpacing))
                recyclerView.layoutManager = LinearLayoutManager(context)

                (recyclerView.itemAnimator as? DefaultItemAnimator)?.apply {
                    // Turning off change animations stops DefaultItemAnimator from cross-fading
                    // entries when their content is updated in place.
                    supportsChangeAnimations = false
                }
            }
        }

        fun bind(
            paymentsOverviewSection: PaymentsItem.PaymentOverviewSection,
        ) {
            // submitList lets the nested adapter diff the new entries against the ones it already
            // shows.
            tasksAdapter.submitList(paymentsOverviewSection.sectionItems)
        }
    }

    /**
     * Works like the P27 card, but reports false on click and sets no content description.
     */
    internal class UpcomingTransactionsViewHolder(
        val binding: UpcomingTransactionsBinding,
        val listener: PaymentsListener,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: PaymentsItem.UpcomingTransactionsCard,
        ) {
            val isLoading = item.isLoading
            binding.third.isVisible = isLoading
            binding.container.isVisible = !isLoading

            if (!isLoading) {
                binding.container.setOnClickListener {
                    listener.onUpcomingTransactionsCardClicked(false)
                }

                val context = itemView.context
                binding.title.text = context.getString(item.title)

                with(item.transactionCount) {
                    if (this != 0) {
                        binding.skeletonText.isVisible = true
                        binding.skeletonText.text = item.total
                    } else {
                        binding.skeletonText.isVisible = false
                    }
                    binding.summary.text = when {
                        this == 0 -> context.getString(R.string.upcoming_transactions_none)
                        else -> context.resources.getQuantityString(
                            R.plurals.transaction_summary_subtitle,
                            this,
                            this
                        )
                    }
                }
            }
        }

        internal companion object {

            const val viewType: Int = 0
        }
    }

    /**
     * Every item supplies the view type used to choose its holder, and two comparison hooks that
     * DIFF_CALLBACK calls. By default, both hooks use data class equality.
     */
    sealed class PaymentsItem {
        abstract val viewType: Int

        open fun isSameItem(
            other: PaymentsItem,
        ): Boolean {
            return this == other
        }

        open fun isContentSame(
            other: PaymentsItem,
        ): Boolean {
            return this == other
        }

        internal companion object {

            val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PaymentsItem>() {

                // Identity is decided by isContentSame. For most subclasses that is only a type
                // check, so the single item of a given kind is matched to itself across updates.
                override fun areItemsTheSame(
                    oldItem: PaymentsItem,
                    newItem: PaymentsItem,
                ): Boolean {
                    return oldItem.isContentSame(newItem)
                }

                // Content equality is decided by isSameItem; when it returns false, the item is
                // rebound through onBindViewHolder.
                override fun areContentsTheSame(
                    oldItem: PaymentsItem,
                    newItem: PaymentsItem,
                ): Boolean {
                    return oldItem.isSameItem(newItem)
                }
            }
        }

        data class Error(
            val error: InlineMessage,
        ) : PaymentsItem() {

            override val viewType: Int
                get() = ViewType.PAYMENT_ERROR.ordinal

            /**
             * Returns true only when the other item is also an error with an equal InlineMessage,
             * so any change to the message triggers a rebind.
             */
            override fun isSameItem(
                other: PaymentsItem,
            ): Boolean {
                return other is Error && other.error == error
            }

            override fun isContentSame(
                other: PaymentsItem,
            ): Boolean {
                return other is Error
            }
        }

        data class PaymentsInlineMessage(
            val infoItem: InlineMessage,
        ) : PaymentsItem() {

            override val viewType: Int
                get() = ViewType.INLINE_MESSAGES_SECTION.ordinal

            /**
             * Both hooks check only the type, so DiffUtil treats any two inline message items as
             * equal in content, and a change to infoItem alone does not rerun onBindViewHolder.
             */
            override fun isSameItem(
                other: PaymentsItem,
            ): Boolean {
                return other is PaymentsInlineMessage
            }

            override fun isContentSame(
                other: PaymentsItem,
            ): Boolean {
                return other is PaymentsInlineMessage
            }
        }

        /**
         * isSameItem keeps the default equality, so a change to any field, including isLoading,
         * triggers a rebind.
         */
        data class P27UpcomingTransactionsCard(
            @StringRes val title: Int,
            val isLoading: Boolean = false,
            val transactionCount: Int,
            val total: String?,
            val isForeignCurrency: Boolean,
        ) : PaymentsItem() {

            override val viewType: Int
                get() = ViewType.P27_UPCOMING_TRANSACTIONS_SECTION.ordinal

            override fun isContentSame(
                other: PaymentsItem,
            ): Boolean {
                return other is P27UpcomingTransactionsCard
            }
        }

        data class PaymentOverviewSection(
            val sectionItems: List<PaymentsOverviewAdapter.OverviewItem>,
        ) : PaymentsItem() {

            override val viewType: Int
                get() = ViewType.PAYMENT_OVERVIEW_SECTION.ordinal

            /**
             * Here identity needs full equality, so a changed list of entries counts as a new item
             * rather than as a change to the old one.
             */
            override fun isContentSame(
                other: PaymentsItem,
            ): Boolean {
                return this == other
            }
        }

        /**
         * Relies on both defaults, so identity and content alike need equal action lists.
         */
        data class PrimaryActions(
            val primaryActions: List<PaymentsPrimaryActionsAdapter.Item.PrimaryAction>,
        ) : PaymentsItem() {

            override val viewType: Int = ViewType.PRIMARY_ACTIONS_SECTION.ordinal
        }

        data class PaymentTasksSection(
            val sectionItems: List<EInvoiceListAdapter.ListItem>,
        ) : PaymentsItem() {

            override val viewType: Int
                get() = ViewType.TASKS_SECTION.ordinal

            /**
             * Content counts as unchanged only when both lists have the same length and each pair
             * of entries reports isContentSame. The size check is needed because zip stops at the
             * shorter list: an old list of 2 entries and a new list of 3 would otherwise compare
             * only the first 2 pairs.
             */
            override fun isSameItem(
                other: PaymentsItem,
            ): Boolean {
                return if (other !is PaymentTasksSection) {
                    false
                } else {
                    // Both lists must have the same size and match pairwise.
                    val oldItems = sectionItems
                    val newItems = other.sectionItems
                    oldItems.size == newItems.size && oldItems.zip(newItems).all { (oldItem, newItem) ->
                        oldItem.isContentSame(newItem)
                    }
                }
            }

            override fun isContentSame(
                other: PaymentsItem,
            ): Boolean {
                return other is PaymentTasksSection
            }
        }

        /**
         * Compared like the P27 card: same type means same item, and full equality decides whether
         * content changed.
         */
        data class UpcomingTransactionsCard(
            @StringRes val title: Int,
            val isLoading: Boolean,
            val transactionCount: Int,
            val total: String?,
        ) : PaymentsItem() {

            override val viewType: Int
                get() = ViewType.UPCOMING_TRANSACTIONS_SECTION.ordinal

            override fun isContentSame(
                other: PaymentsItem,
            ): Boolean {
                return other is UpcomingTransactionsCard
            }
        }
    }
}
