/*
 * Shows a holding's detail rows in a RecyclerView, using one of three row layouts per item. Each
 * ListItem subtype carries a Type, and getItemViewType returns that Type's ordinal.
 * onCreateViewHolder maps the ordinal back to a Type to inflate the matching binding, and
 * onBindViewHolder casts the item to the subtype that goes with the holder it receives. Option
 * rows need the constructor's onOptionClick, which is checked only when such a holder is created.
 */
package se.sollenia.savings.details.holding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import bindings.ListItemSavingsHoldingRowWithOptionsBinding
import formatting.setAmount
import java.math.BigDecimal
import se.sollenia.accounts.details.account.fragment.adapter.ItemLongClickListener
import se.sollenia.common.ui.databinding.ListItemSavingsHoldingRowBinding
import se.sollenia.common.ui.databinding.ListItemSavingsHoldingRowWithValueBinding
import se.sollenia.common.ui.extensions.sectionPosition

class HoldingDetailsAdapter(
    private val onOptionClick: ((View) -> Unit)?
) : ListAdapter<HoldingDetailsAdapter.ListItem, HoldingDetailsAdapter.HoldingViewHolder<out HoldingDetailsAdapter.ListItem>>(DIFF_CALLBACK) {

    /**
     * Each subclass fixes T to the ListItem subtype it shows, so once onBindViewHolder has matched
     * the holder class it can cast the item to that subtype.
     */
    abstract class HoldingViewHolder<T : ListItem>(view: ConstraintLayout) : RecyclerView.ViewHolder(view) {

        class ItemViewHolder(val binding: ListItemSavingsHoldingRowBinding) : HoldingViewHolder<ListItem.Item>(binding.root)

        class ItemWithOptionsViewHolder(
            val binding: ListItemSavingsHoldingRowWithOptionsBinding,
            val onOptionClick: (View) -> Unit
        ) : HoldingViewHolder<ListItem.ItemWithOptions>(binding.root)

        class ValueItemViewHolder(val binding: ListItemSavingsHoldingRowWithValueBinding) : HoldingViewHolder<ListItem.ValueItem>(binding.root)
    }

    /**
     * The type each subclass passes up drives view-type selection. Both getItemViewType and
     * onCreateViewHolder go through this same enum, so they stay consistent even if its entries
     * are reordered.
     */
    sealed class ListItem(val type: Type) {
        enum class Type {
            ItemWithOptions,
            Item,
            ValueItem
        }

        data class Item(
            val title: String,
            val value: String
        ) : ListItem(Type.Item)

        data class ValueItem(
            val title: String,
            val value: BigDecimal?
        ) : ListItem(Type.ValueItem)

        data class ItemWithOptions(
            val title: String,
            val option: String,
            val value: BigDecimal?
        ) : ListItem(Type.ItemWithOptions)
    }

    override fun onBindViewHolder(holder: HoldingViewHolder<out ListItem>, position: Int) {
        val item = getItem(position)
        val sectionPosition = sectionPosition(position, this)
        when (holder) {
            is HoldingViewHolder.ItemWithOptionsViewHolder -> {
                // The cast holds because this holder was created from this item's own Type
                // ordinal. An item whose type does not match its holder would throw
                // ClassCastException here.
                item as ListItem.ItemWithOptions
                holder.binding.apply {
                    key.text = item.title
                    optionsLabel.text = item.option
                    value.setAmount(item.value)
                    // The listener is assigned on every bind, so a recycled holder replaces its
                    // old listener rather than adding a second one.
                    optionsLabel.setOnClickListener { holder.onOptionClick(it) }
                }
            }

            is HoldingViewHolder.ItemViewHolder -> {
                item as ListItem.Item
                holder.binding.apply {
                    val title = item.title
                    key.text = title
                    value.text = item.value
                    // Item rows pass 0 as the last argument, while value rows pass 1.
                    holder.itemView.setOnLongClickListener(ItemLongClickListener(holder, title, item, 0))
                }
            }

            is HoldingViewHolder.ValueItemViewHolder -> {
                item as ListItem.ValueItem
                holder.binding.apply {
                    val title = item.title
                    key.text = title
                    value.setAmount(item.value)
                    holder.itemView.setOnLongClickListener(ItemLongClickListener(holder, title, item, 1))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HoldingViewHolder<out ListItem> {
        val layoutInflater = LayoutInflater.from(parent.context)

        // Indexing Type.values() by viewType reverses the ordinal taken in getItemViewType. A
        // viewType outside the enum's range would throw ArrayIndexOutOfBoundsException.
        return when (ListItem.Type.values()[viewType]) {
            ListItem.Type.Item -> HoldingViewHolder.ItemViewHolder(
                ListItemSavingsHoldingRowBinding.inflate(layoutInflater, parent, false)
            )

            ListItem.Type.ItemWithOptions -> {
                // Throws IllegalArgumentException only when an options row is actually shown by an
                // adapter built with a null callback. Such an adapter can still show Item and
                // ValueItem rows.
                val onOptionClick = requireNotNull(onOptionClick) {
                    "onOptionClick must not be null for ListItem type ItemWithOptions"
                }
                HoldingViewHolder.ItemWithOptionsViewHolder(
                    ListItemSavingsHoldingRowWithOptionsBinding.inflate(layoutInflater, parent, false),
                    onOptionClick
                )
            }

            ListItem.Type.ValueItem -> HoldingViewHolder.ValueItemViewHolder(
                ListItemSavingsHoldingRowWithValueBinding.inflate(layoutInflater, parent, false)
            )
        }
    }

    /**
     * For a ValueItem this returns 2, its position in Type's declaration order.
     */
    override fun getItemViewType(position: Int) = getItem(position).type.ordinal

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ListItem>() {
            // Identity and content both use data-class equality, so a change to any field makes
            // DiffUtil treat the row as removed and a new one inserted, instead of updating it in
            // place.
            override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem == newItem
            override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem == newItem
        }
    }
}
