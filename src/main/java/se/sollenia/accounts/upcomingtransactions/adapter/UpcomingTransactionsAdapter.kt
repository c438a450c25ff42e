/*
 * Shows upcoming transactions as a list of cards, each card being either a section or the empty
 * state. A section has a header and its own nested list of rows. The item's Type ordinal doubles
 * as the view type, so getItemViewType and onCreateViewHolder pick the layout from the same enum.
 * On bind, a section fills its header and hands its rows to the nested
 * UpcomingTransactionItemsAdapter that its view holder owns. DIFF_CALLBACK delegates to each
 * Item's isSameItem and isSameContent, which lets sections and the empty state define their own
 * matching.
 */
package se.sollenia.accounts.upcomingtransactions.adapter

import android.view.ViewGroup
import a6.ViewBindingHelper
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.google.android.material.card.MaterialCardView
import app.ui.binding.ListItemBinding
import app.ui.binding.SwitchableViewBinding
import java.math.BigDecimal
import se.sollenia.accounts.overview.adapter.OverviewItemDecoration
import se.sollenia.accounts.upcomingtransactions.UpcomingTransactionsClickListener
import se.sollenia.accounts.upcomingtransactions.adapter.UpcomingTransactionItemsAdapter.UpcomingTransactionItem
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.ungdom.R
import app.util.Formats

class UpcomingTransactionsAdapter(listener: UpcomingTransactionsClickListener) :
    ListAdapter<UpcomingTransactionsAdapter.Item, UpcomingTransactionsAdapter.ItemViewHolder>(
        DIFF_CALLBACK
    ) {

    /**
     * The constructor takes an UpcomingTransactionsClickListener and stores it as an
     * UpcomingSectionListener, so the former must be a subtype of the latter. Every section holder
     * passes this one instance to its nested adapter.
     */
    val listener: UpcomingSectionListener = listener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // viewType comes from getItemViewType, so values()[viewType] maps back to the Type of the
        // item at that position.
        return when (Item.Type.values()[viewType]) {
            Item.Type.EMPTY_STATE -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_upcoming_transactions_empty, parent, false)
                    ?: throw NullPointerException("rootView")
                // The empty-state layout's root must be a CardView or this cast fails.
                ItemViewHolder.EmptyStateViewHolder(
                    SwitchableViewBinding(root as CardView, 2)
                )
            }
            Item.Type.SECTION -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_upcoming_transactions_section, parent, false)
                // Child views are bound one by one; the first missing one is reported by its resource name.
                var missingId = R.id.amount
                val amount = ViewBindingHelper.findChildViewById(view, R.id.amount) as TextView?
                if (amount != null) {
                    missingId = R.id.divider
                    val divider = ViewBindingHelper.findChildViewById<android.view.View>(view, R.id.divider)
                    if (divider != null) {
                        // The root card is passed to ListItemBinding twice, once in each of two
                        // slots.
                        val card = view as MaterialCardView
                        missingId = R.id.section_header
                        val sectionHeader =
                            ViewBindingHelper.findChildViewById(view, R.id.section_header) as ConstraintLayout?
                        if (sectionHeader != null) {
                            missingId = R.id.title
                            val title = ViewBindingHelper.findChildViewById(view, R.id.title) as TextView?
                            if (title != null) {
                                missingId = R.id.upcoming_transactions_list
                                val list = ViewBindingHelper.findChildViewById(
                                    view,
                                    R.id.upcoming_transactions_list
                                ) as RecyclerView?
                                if (list != null) {
                                    return ItemViewHolder.SectionViewHolder(
                                        ListItemBinding(card, amount, divider, card, sectionHeader, title, list),
                                        listener
                                    )
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is Item.Section -> {
                holder as ItemViewHolder.SectionViewHolder
                holder.binding.apply {
                    // A string-resource title takes priority over the plain title: a section from
                    // periodSections shows its resource text, and one from accountSections shows
                    // its formatted account title. A null sum leaves titleView with no text.
                    subtitleView.text = item.titleRes?.let {
                        holder.itemView.context.getString(it)
                    } ?: item.title
                    titleView.text = item.sum?.let { Formats.getInstance().formatAmount(it) }
                }
                // Each section's rows go to the nested adapter, which diffs them against whatever
                // that holder showed before, possibly another section's rows after recycling.
                holder.transactionsAdapter.submitList(item.upcomingTransactions)
            }
            is Item.EmptyState -> Unit
        }
    }

    /**
     * Must stay in step with the Type.values() lookup in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.ordinal
    }

    sealed class Item(val type: Type) {

        /**
         * The defaults compare by equals. EmptyState does not override it, so only the shared
         * EMPTY instance matches itself, and the factory uses that instance in both of its
         * builders.
         */
        open fun isSameItem(other: Item): Boolean = this == other
        open fun isSameContent(other: Item): Boolean = this == other

        enum class Type {
            SECTION, EMPTY_STATE
        }

        data class Section(
            val title: String? = null,
            @StringRes val titleRes: Int? = null,
            val sum: BigDecimal?,
            val account: SebAccount,
            val upcomingTransactions: List<UpcomingTransactionItem>,
        ) : Item(Type.SECTION) {
            /**
             * Two sections count as the same item when their transaction lists are equal, with
             * each UpcomingTransactionItem compared by transaction and account. Against an
             * EmptyState, the as? cast gives null and the result is false.
             */
            override fun isSameItem(other: Item): Boolean {
                return upcomingTransactions == (other as? Section)?.upcomingTransactions
            }

            /**
             * Needs equal formatted account numbers, equal titles and equal title resources; two
             * null values count as equal.
             */
            override fun isSameContent(other: Item): Boolean {
                // The sum and the transaction list are left out here because DiffUtil calls this
                // only after isSameItem has found the lists equal, and the factory derives the sum
                // from that list.
                return other is Section &&
                        account.formattedNumber == other.account.formattedNumber &&
                        title == other.title && titleRes == other.titleRes
            }
        }

        class EmptyState : Item(Type.EMPTY_STATE) {
            companion object {
                val EMPTY = EmptyState()
            }
        }
    }

    interface UpcomingSectionListener : UpcomingTransactionItemsAdapter.UpcomingTransactionListener

    abstract class ItemViewHolder(view: CardView) : RecyclerView.ViewHolder(view) {
        class SectionViewHolder(
            val binding: ListItemBinding,
            listener: UpcomingSectionListener
        ) : ItemViewHolder(binding.root as MaterialCardView) {
            /**
             * Each holder owns one nested adapter for its whole life, so rows are diffed per
             * holder rather than rebuilt on every bind.
             */
            val transactionsAdapter = UpcomingTransactionItemsAdapter(listener)

            /**
             * This runs once per holder, so the decoration is added only once and does not stack
             * up on each bind. Setting itemAnimator to null makes nested row changes appear
             * without animation.
             */
            init {
                (binding.upcomingTransactionsList as RecyclerView).apply {
                    adapter = transactionsAdapter
                    addItemDecoration(OverviewItemDecoration(context))
                    layoutManager = LinearLayoutManager(context)
                    itemAnimator = null
                }
            }
        }

        class EmptyStateViewHolder(binding: SwitchableViewBinding) : ItemViewHolder(binding.root as CardView)
    }

    companion object {
        /**
         * Both checks are delegated to the old item, so the old item's class decides which
         * matching rule applies.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem.isSameItem(newItem)
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem.isSameContent(newItem)
            }
        }
    }

}
