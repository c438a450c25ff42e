/*
 * Shows a payments detail screen as a list of sections: a summary header with a select-all /
 * unselect-all button, task sections that each host their own nested list of a header plus rows,
 * and an ISO file summary that hosts a nested currency details list. Each Item subclass defines
 * its own identity and content checks, which the DiffUtil callback uses when new lists are
 * submitted. getItemViewType maps each subclass to 0, 1 or 2; onCreateViewHolder builds the
 * matching holder for that number, and onBindViewHolder casts the holder back on the same
 * assumption. The one listener is shared by summary and task holders, and editable decides whether
 * task rows get an extra binder and predicate.
 */
package se.sollenia.accounts.payments.details.old.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding4.AccountsSectionBinding
import adapterutils.populate
import app.ui.widgets.BuntItemListener
import app.ui.widgets.BuntListAdapter
import app.ui.widgets.SpacingItemDecoration
import app.lorvevia.list.AddFilesHeader
import app.lorvevia.list.AttestHeader
import app.lorvevia.list.AwaitingAttestHeader
import app.lorvevia.list.SignHeader
import app.ui.binding.PaymentsSummaryHeaderBinding
import app.details.listeners.TransactionDetails
import app.ui.binding2.PaymentsIsoFileSummaryBinding
import se.sollenia.accounts.payments.details.old.common.data.BuntListItem
import se.sollenia.core.app.common.DetailsListAdapter
import se.sollenia.ungdom.R
import viewutils.setTextAppearanceCompat

class BuntInterimAdapter(
    listener: BuntItemListener,
    private val editable: Boolean,
) : ListAdapter<BuntInterimAdapter.Item, BuntInterimAdapter.ViewHolder>(Item.diffCallback) {

    /**
     * The default checks fall back to data-class equality for both identity and content, so a
     * SummarySection whose counts change counts as a different item (removed and inserted) rather
     * than as the same item changed.
     */
    sealed class Item {

        data class SummarySection(
            val summary: BuntListItem.Summary,
        ) : Item()

        data class TaskSection(
            val header: BuntListItem.Header,
            val items: List<BuntListItem>,
        ) : Item() {
            /**
             * Rows are compared pairwise by position; for example, two sections with three rows
             * each give false if any pair fails isContentSame. The header is not compared here
             * because isSameItem already matched it.
             */
            override fun isSameContent(other: Item): Boolean =
                other is TaskSection &&
                    items.size == other.items.size &&
                    items.zip(other.items).all { (first, second) -> first.isContentSame(second) }

            /**
             * Identity rests on the header alone, so rows can be added or changed while the
             * section stays the same item and is rebound in place.
             */
            override fun isSameItem(other: Item): Boolean =
                when (other) {
                    is TaskSection -> header == other.header

                    else -> false
                }
        }

        data class IsoFileSummarySection(
            val summary: BuntListItem.IsoFileSummary,
        ) : Item()

        open fun isSameItem(other: Item): Boolean = this == other

        open fun isSameContent(other: Item): Boolean = this == other

        companion object {

            /**
             * Both callbacks call the new item's method with the old item; TaskSection's overrides
             * first check that the other item is also a TaskSection, so mixed kinds never match.
             */
            val diffCallback: DiffUtil.ItemCallback<Item> = object : DiffUtil.ItemCallback<Item>() {
                override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = newItem.isSameItem(oldItem)

                override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = newItem.isSameContent(oldItem)
            }
        }
    }

    sealed class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        class SummaryViewHolder(
            val binding: PaymentsSummaryHeaderBinding,
            val listener: BuntItemListener,
        ) : ViewHolder(binding.root)

        /** A section whose rows' listener the row click binder and predicate read (BuntViewHolderBinder/Predicate). */
        sealed class Callbacks(itemView: View, @JvmField val listener: BuntItemListener) : ViewHolder(itemView)

        /**
         * Stores editable so onBindViewHolder can decide per holder whether to register the
         * editable row binder.
         */
        class TaskViewHolder(
            val binding: AccountsSectionBinding,
            listener: BuntItemListener,
            val editable: Boolean,
        ) : Callbacks(binding.root, listener)

        class BuntIsoSummaryViewHolder(binding: PaymentsIsoFileSummaryBinding) :
            ViewHolder(binding.root) {

            /**
             * The init block reads this property, so the lazy adapter is created as soon as the
             * holder is constructed.
             */
            val currenciesSummaryAdapter by lazy { DetailsListAdapter() }

            init {
                // The nested list gets a vertical layout and a divider made by the same adapter it
                // displays.
                with(binding.listView as RecyclerView) {
                    val context = context
                    layoutManager = LinearLayoutManager(context)
                    adapter = currenciesSummaryAdapter
                    addItemDecoration(currenciesSummaryAdapter.createDivider(context))
                }
            }
        }
    }

    private val listener: BuntItemListener = listener

    /**
     * These numbers must match the branches of onCreateViewHolder; the when needs no else because
     * Item is sealed, so adding a subclass forces a new case here.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {

            is Item.SummarySection -> 0

            is Item.TaskSection -> 1

            is Item.IsoFileSummarySection -> 2
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val listener = listener
        return when (viewType) {

            0 -> {
                ViewHolder.SummaryViewHolder(
                    PaymentsSummaryHeaderBinding.inflate(LayoutInflater.from(parent.context), parent),
                    listener,
                )
            }

            1 -> {
                ViewHolder.TaskViewHolder(
                    AccountsSectionBinding.inflate(LayoutInflater.from(parent.context), parent),
                    listener,
                    editable,
                )
            }

            2 -> {
                ViewHolder.BuntIsoSummaryViewHolder(
                    PaymentsIsoFileSummaryBinding.inflate(LayoutInflater.from(parent.context), parent),
                )
            }

            else -> {
                // Reached only for a view type that getItemViewType never returns.
                throw IllegalStateException("Unknown viewType: $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each cast below holds only as long as the view type mapping and onCreateViewHolder stay
        // in step.
        when (val item = getItem(position)) {

            is Item.SummarySection -> {
                holder as ViewHolder.SummaryViewHolder
                val summary = item.summary
                val count = summary.taskCount
                val amounts = summary.fileCount
                val uiInfo = summary.type
                val isAllSelected = summary.isAllSelected
                val showHeader = summary.showSelectAll
                // Picks the header object that formats the count text and supplies the label style
                // for each summary type.
                val header = when (uiInfo) {

                    BuntListItem.Summary.Type.Send -> SignHeader.INSTANCE

                    BuntListItem.Summary.Type.Attest -> AttestHeader.INSTANCE

                    BuntListItem.Summary.Type.WaitingForAttest -> AwaitingAttestHeader.INSTANCE

                    BuntListItem.Summary.Type.Add -> AddFilesHeader.INSTANCE
                }
                holder.binding.run {
                    buntSummaryLabel.text = header.formatSummary(holder.itemView.context, count, amounts)
                    buntSummaryLabel.setTextAppearanceCompat(header.labelStyleRes)
                    // The button's visibility, text and click action are fixed at bind time from
                    // this summary; for example, with isAllSelected true it reads "unselect all"
                    // and calls onSummaryUnselectAllItemsClick, and it flips only after a new
                    // summary is submitted and rebound.
                    summaryButton.visibility = if (showHeader) View.VISIBLE else View.GONE
                    summaryButton.text = holder.itemView.context.getString(if (isAllSelected) R.string.bunt_unselect_all else R.string.bunt_select_all)
                    summaryButton.setOnClickListener {
                        if (isAllSelected) {
                            holder.listener.onSummaryUnselectAllItemsClick()
                        } else {
                            holder.listener.onSummarySelectAllItemsClick()
                        }
                    }
                }
            }

            is Item.TaskSection -> {
                holder as ViewHolder.TaskViewHolder
                // A new nested adapter is built on every bind, holding the section header as its
                // first row followed by the section's items.
                val adapter = BuntListAdapter(holder.itemView.context, holder.listener)
                val listItems = ArrayList<BuntListItem>()
                listItems += item.header
                listItems += item.items
                adapter.populate(listItems)
                with(holder.binding.recyclerView) {
                    layoutManager = LinearLayoutManager(holder.itemView.context)
                    // The holder's RecyclerView is reused across binds, so without this check
                    // every rebind would add another spacing decoration and the gaps would grow.
                    if (itemDecorationCount == 0) {
                        addItemDecoration(
                            SpacingItemDecoration(
                                holder.itemView.context,
                                holder.itemView.context.resources.getDimensionPixelSize(R.dimen.margin),
                            ),
                        )
                    }
                    setAdapter(adapter)
                }
                if (holder.editable) {
                    // The binder and predicate are registered under the same key, -1, and both
                    // receive this holder, whose listener they read.
                    val itemViewType = -1

                    adapter.addBinder(itemViewType, BuntViewHolderBinder(holder))

                    adapter.predicates[itemViewType] = BuntViewHolderPredicate(holder)
                }
            }

            is Item.IsoFileSummarySection -> {
                holder as ViewHolder.BuntIsoSummaryViewHolder
                val summary = item.summary
                val description = summary.isoFileDetails
                // When there are no ISO file details, the nested list is not resubmitted and keeps
                // whatever it showed before.
                if (description != null) {
                    holder.currenciesSummaryAdapter.submitList(
                        TransactionDetails.isoFileDetails(holder.itemView.context, description),
                    )
                }
            }
        }
    }
}
