/*
 * Renders a loan details screen as a RecyclerView list of cards: one header card plus extras cards
 * for details, interest changes and payments. getItemViewType maps the header to 0 and all three
 * extras kinds to 1. onCreateViewHolder inflates the holder matching that number, and
 * onBindViewHolder fills it from the item at the position. Extras cards build their rows by
 * clearing extrasList and inflating one row per DetailItem, so rebinding a recycled holder
 * replaces its rows rather than adding to them. ListAdapter diffs each submitted list with
 * DIFF_CALLBACK.
 */
package app.loandetails.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.loandetails.binding.LoanHeaderBinding
import app.loandetails.model.DetailItem
import app.overview.adapters2.CopyDialogClickListener
import app.overview.adapters2.LongClickListener
import app.ui.binding2.LoanBinding
import app.ui.binding2.LoanItemBinding
import se.sollenia.accounts.details.account.fragment.adapter.ItemLongClickListener as DetailLongClickListener
import dialogs.AlertDialogBuilder
import app.ui.text.TextBinder
import se.sollenia.accounts.details.account.fragment.adapter.ItemLongClickListener
import se.sollenia.ungdom.R

class LoanDetailsAdapter :
    ListAdapter<LoanDetailsAdapter.LoanDetailsItem, LoanDetailsAdapter.LoanDetailsViewHolder>(
        LoanDetailsAdapter.LoanDetailsItem.DIFF_CALLBACK
    ) {

    /**
     * The when is exhaustive over the sealed LoanDetailsItem, so adding a subclass forces a view
     * type to be chosen here. The numbers returned must match the branches in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is LoanDetailsItem.DetailsExtras,
            is LoanDetailsItem.InterestChanges,
            is LoanDetailsItem.PaymentExtras -> 1
            is LoanDetailsItem.LoanHeader -> 0
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LoanDetailsViewHolder {
        return when (viewType) {
            0 -> {
                LoanDetailsViewHolder.HeaderViewHolder(
                    LoanHeaderBinding.inflate(
                        LayoutInflater.from(parent.context), parent
                    )
                )
            }

            1 -> {
                // parent is cast to RecyclerView, and the cast throws ClassCastException if the
                // adapter is attached under any other parent type.
                LoanDetailsViewHolder.ExtrasViewHolder(
                    LoanBinding.inflateExtras(LayoutInflater.from(parent.context), parent as RecyclerView)
                )
            }

            else -> throw IllegalArgumentException("Invalid view type ($viewType)")
        }
    }

    override fun onBindViewHolder(holder: LoanDetailsViewHolder, position: Int) {
        // Dispatch is on the holder type first, then on the item. An ExtrasViewHolder can receive
        // any of the three extras items because they share view type 1.
        when (holder) {
            is LoanDetailsViewHolder.ExtrasViewHolder -> {
                val extras = getItem(position)

                when (extras) {
                    is LoanDetailsItem.DetailsExtras -> {
                        // Details and interest sections take a fixed string resource as their
                        // title and pass a null header, which bindTitleAndHeader turns into a
                        // hidden header view.
                        holder.bindTitleAndHeader(
                            holder.itemView.context.getString(R.string.loan_details_details_title),
                            header = null
                        )
                        holder.bindItems(extras.detailsItems)
                    }

                    is LoanDetailsItem.InterestChanges -> {
                        holder.bindTitleAndHeader(
                            holder.itemView.context.getString(R.string.loan_details_interest_history),
                            header = null
                        )
                        holder.bindItems(extras.interestChangeItems)
                    }

                    is LoanDetailsItem.PaymentExtras -> {

                        // Bind the section title
                        extras.sectionTitle.let {

                            // Without a title resource the holder's title is cleared and only the
                            // header is bound.
                            val titleRes = it.titleResId

                            if (titleRes != null) {
                                // The header line shows the section title item's value; if that
                                // value is null, the header view is hidden.
                                holder.bindTitleAndHeader(
                                    titleString = holder.itemView.context.getString(titleRes),
                                    header = it.value
                                )
                            } else {
                                holder.bindTitleAndHeader(titleString = null, header = it.value)
                            }
                        }
                        // Populate the rows of items
                        (holder.binding.extrasList as ViewGroup).removeAllViews()
                        // Payment rows are built here instead of through bindItems. Every payment
                        // row keeps its divider visible and none gets extra bottom padding,
                        // because the total row appended afterwards is the last row.
                        extras.paymentItems.forEach {
                            // Each payment item becomes one row appended to extrasList.
                            val row = LoanItemBinding.inflateRow(
                                LayoutInflater.from(holder.itemView.context),
                                holder.binding.extrasList as ViewGroup
                            )

                            val titleResId = it.titleResId

                            // Unlike bindItems, a payment item without titleResId gets a null
                            // title instead of falling back to its title field.
                            var title = if (titleResId != null) {
                                holder.itemView.context.getString(titleResId)
                            } else {
                                null
                            }
                            row. title.text = title
                            row. value.text = it.value
                            row.divider.visibility = View.VISIBLE
                            row.root.setOnLongClickListener(
                                DetailLongClickListener(
                                    holder,
                                    6,
                                    it
                                )
                            )
                            (holder.binding.extrasList as ViewGroup).addView(row.root)
                        }
                        // Populate the total row
                        val totalItem = extras.totalItem
                        // The total row is always appended last. It receives the same bottom
                        // padding that bindItems gives its last row: the card's bottom padding
                        // plus small_margin.
                        val row = LoanItemBinding.inflateRow(
                            LayoutInflater.from(holder.itemView.context),
                            holder.binding.extrasList as ViewGroup
                        )
                        val itemView = row.root
                        // For the last item add bottom padding
                        itemView.setPadding(
                            itemView.paddingLeft,
                            itemView.paddingTop,
                            itemView.paddingRight,
                            holder.itemView.paddingBottom + holder.itemView.context.resources.getDimensionPixelSize(
                                R.dimen.small_margin
                            )
                        )

                        // totalItem must carry a titleResId, because the !! throws
                        // NullPointerException when it is null.
                        TextBinder. bindText(
                            row. title,
                            holder.itemView.context.getString(totalItem.titleResId!!)
                        )
                        TextBinder.bindText(row. value, totalItem.value)
                        // The total row's long-click listener receives the whole PaymentExtras
                        // item, whereas each payment row above receives its own DetailItem.
                        itemView.setOnLongClickListener(LongClickListener(holder, 6, extras))
                        (holder.binding.extrasList as ViewGroup).addView(itemView)
                    }

                    else -> throw IllegalArgumentException("Unknown extras at: $position")
                }
            }

            is LoanDetailsViewHolder.HeaderViewHolder -> {
                val loanHeaderItem = getItem(position)

                // Title and header are only set when the item really is a LoanHeader; any other
                // item leaves the holder's earlier text in place.
                if (loanHeaderItem is LoanDetailsItem.LoanHeader) {
                    val header = loanHeaderItem.headerItem
                    holder.binding.title.text = header.title
                    holder.binding.header.text = header.description
                }
            }
        }
    }

    /**
     * The class is sealed, so the when in onBindViewHolder covers both holder types without an
     * else. Each holder passes a CardView as its item view.
     */
    sealed class LoanDetailsViewHolder(cardView: CardView) : RecyclerView.ViewHolder(cardView) {

        class ExtrasViewHolder(val binding: LoanBinding) :
            LoanDetailsViewHolder(binding.cardView) {

            companion object {
                internal const val VIEW_TYPE = 0
            }

            /**
             * Replaces all rows of extrasList with one inflated row per item, in list order; an
             * empty list leaves the card with no rows. For three items, rows 0 and 1 show their
             * divider, while row 2 hides it and gets the extra bottom padding.
             */
            fun bindItems(items: List<DetailItem>) {
                (binding.extrasList as ViewGroup).removeAllViews()
                items.forEachIndexed { index: Int, item: DetailItem ->
                    val row = LoanItemBinding.inflate(
                        LayoutInflater.from(binding.root.context),
                        binding.extrasList as ViewGroup
                    )
                    val rowView = row.root
                    // The last row gets the card's bottom padding plus a small margin
                    if (index == items.lastIndex) {
                        rowView.setPadding(
                            rowView.paddingLeft,
                            rowView.paddingTop,
                            rowView.paddingRight,
                            itemView.paddingBottom + itemView.context.resources.getDimensionPixelSize(
                                R.dimen.small_margin
                            )
                        )
                    }

                    val titleResId = item.titleResId
                    // A string resource takes precedence over the raw title; with neither, the row
                    // title is null.
                    val title = if (titleResId != null) {
                        itemView.context.getString(titleResId)
                    } else {
                        item.title
                    }
                    row. title.text = title
                    row. value.text = item.value
                    if (index != items.lastIndex) {
                        row.divider.apply {
                            visibility = View.VISIBLE
                        }
                    } else {
                        row.divider.apply {
                            visibility = View.GONE
                        }
                    }
                    rowView.setOnLongClickListener(
                        ItemLongClickListener(
                            this,
                            7,
                            item
                        )
                    )
                    (binding.extrasList as ViewGroup).addView(rowView)
                }
            }

            /**
             * A null titleString clears the title text, while a null header hides the header view.
             * A non-null header makes the view visible again, which matters when a recycled holder
             * had it hidden.
             */
            fun bindTitleAndHeader(titleString: String?, header: String?) {
                binding.title.text = titleString

                binding.header.apply {
                    if (header != null) {
                        visibility = View.VISIBLE
                        text = header
                    } else {
                        visibility = View.GONE
                    }
                }
            }

            /**
             * Shows a two-entry dialog: a copy action labelled with the item's title, and a cancel
             * action. The title falls back to an empty string when the item has neither a resource
             * nor a title. The listener receives the entries, the copy label, this holder, the
             * title and the item.
             */
            fun showCopyDialog(itemForCopy: DetailItem) {
                val titleResId = itemForCopy.titleResId
                val title = if (titleResId != null) {
                    itemView.context.getString(titleResId)
                } else {
                    itemForCopy.title
                } ?: ""

                val copyItem = "${itemView.context.getString(R.string.common_action_copy)} $title"

                val items = arrayOf(
                    copyItem,
                    itemView.context.getString(R.string.common_action_cancel)
                )
                AlertDialogBuilder(itemView.context, R.style.Theme_Dialog_Alert).apply {
                    setItems(items, CopyDialogClickListener(items, copyItem, this@ExtrasViewHolder, title.toString(), itemForCopy, 1))
                    show()
                }
            }
        }

        class HeaderViewHolder(val binding: LoanHeaderBinding) :
            LoanDetailsViewHolder(binding.root)
    }

    sealed class LoanDetailsItem {
        companion object {
            /**
             * Items count as the same only when fully equal, so any content change is diffed as a
             * removal plus an insertion rather than an in-place update. areContentsTheSame is
             * therefore only reached for pairs that are already equal.
             */
            val DIFF_CALLBACK: DiffUtil.ItemCallback<LoanDetailsItem> =
                object : DiffUtil.ItemCallback<LoanDetailsItem>() {
                    override fun areItemsTheSame(
                        oldItem: LoanDetailsItem,
                        newItem: LoanDetailsItem
                    ): Boolean = oldItem == newItem

                    override fun areContentsTheSame(
                        oldItem: LoanDetailsItem,
                        newItem: LoanDetailsItem
                    ): Boolean = oldItem == newItem
                }
        }

        /**
         * headerItem supplies the title and description that HeaderViewHolder shows.
         */
        data class LoanHeader(val headerItem: app.loandetails.model.LoanHeader) : LoanDetailsItem()

        /**
         * sectionTitle supplies the card's title resource and header value, paymentItems the
         * ordinary rows, and totalItem the padded last row.
         */
        data class PaymentExtras(
            val sectionTitle: DetailItem,
            val paymentItems: List<DetailItem>,
            val totalItem: DetailItem
        ) : LoanDetailsItem()

        /**
         * Each DetailItem becomes one row through bindItems, under the details title string.
         */
        data class DetailsExtras(
            val detailsItems: List<DetailItem>
        ) : LoanDetailsItem()

        /**
         * Each DetailItem becomes one row through bindItems, under the interest history title
         * string.
         */
        data class InterestChanges(
            val interestChangeItems: List<DetailItem>
        ) : LoanDetailsItem()
    }
}
