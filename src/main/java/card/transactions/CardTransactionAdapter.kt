/*
 * Shows a credit card transaction list through a ListAdapter that diffs lists of
 * TransactionListItem. Each item subclass carries a numeric view type. getItemViewType passes it
 * to onCreateViewHolder, which inflates the matching binding and holder. onBindViewHolder then
 * casts the holder back according to the item's class, so each class and its view type must stay
 * paired. DIFF_CALLBACK delegates to the items' own isSameItem and isContentSame, which lets a
 * subclass separate identity from content. Transaction rows are always drawn as refunds in the
 * secondary text colour.
 */
package card.transactions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.list.holders.BindingCardHolder
import app.list.holders.ConstraintBindingHolder
import app.list.holders.RelativeBindingHolder
import app.ui.binding4.CreditCardGroupHeaderBinding
import app.ui.binding4.CreditCardGroupOwnerBinding
import app.ui.binding4.CreditCardTransactionBinding
import app.util.Formats
import card.transactions.CardTransactionAdapter.ListItemViewHolder
import card.transactions.CardTransactionAdapter.TransactionListItem
import card.transactions.CardTransactionAdapter.TransactionListItem.CardOwnerItem
import card.transactions.CardTransactionAdapter.TransactionListItem.SectionHeaderItem
import card.transactions.CardTransactionAdapter.TransactionListItem.TransactionItem
import java.math.BigDecimal
import se.sollenia.model.mas.adapter.account.MasCreditCardTransaction
import se.sollenia.ungdom.R
import strings.ucFirst

class CardTransactionAdapter : ListAdapter<TransactionListItem, ListItemViewHolder>(DIFF_CALLBACK) {

    /**
     * viewType codes are 0 for an owner, 1 for a section header and 2 for a transaction.
     * onCreateViewHolder relies on these exact numbers.
     */
    sealed class TransactionListItem(val viewType: Int) {

        /**
         * Equality uses BigDecimal.equals, which counts scale. An amount of 1.0 and one of 1.00
         * therefore make different items in the diff, though both display the same.
         */
        class SectionHeaderItem(val amount: BigDecimal) : TransactionListItem(1) {

            override fun equals(other: Any?) = this === other || other is SectionHeaderItem && amount == other.amount

            override fun hashCode() = amount.hashCode()

            override fun toString() = "SectionHeader(amount=$amount)"
        }

        class TransactionItem(
                val transaction: MasCreditCardTransaction,
                val category: String?,
                val isReserved: Boolean,
                val isLastItem: Boolean) : TransactionListItem(2) {

            /**
             * Identity leaves out isLastItem. A row that gains or loses the last position is then
             * reported as a content change and rebound in place, not removed and reinserted.
             */
            override fun isSameItem(newItem: TransactionListItem) = when (newItem) {
                is TransactionItem ->
                    transaction == newItem.transaction && category == newItem.category && isReserved == newItem.isReserved
                else -> false
            }

            /**
             * Once identity matched, two TransactionItems count as the same content when
             * isLastItem also matches.
             */
            override fun isContentSame(newItem: TransactionListItem) = newItem is TransactionItem && isLastItem == newItem.isLastItem

            /**
             * Full equality adds isLastItem to the three identity fields. It stays consistent with
             * hashCode below.
             */
            override fun equals(other: Any?) =
                    this === other ||
                            (other is TransactionItem &&
                                    transaction == other.transaction &&
                                    category == other.category &&
                                    isReserved == other.isReserved &&
                                    isLastItem == other.isLastItem)

            override fun hashCode(): Int {
                var result = transaction.hashCode()
                // category is nullable, and Kotlin's hashCode on a null reference gives 0. The
                // booleans count as 1 or 0 in the usual multiply-by-31 chain.
                result = 31 * result + category.hashCode()
                result = 31 * result + (if (isReserved) 1 else 0)
                result = 31 * result + (if (isLastItem) 1 else 0)
                return result
            }

            override fun toString() = "TransactionItem(transaction=$transaction, category=$category, isReserved=$isReserved, isLastItem=$isLastItem)"
        }

        /**
         * Owner rows hold a name and an account string. Both take part in equality and in the
         * hash.
         */
        class CardOwnerItem(val name: String, val account: String) : TransactionListItem(0) {

            override fun equals(other: Any?) = this === other || other is CardOwnerItem && name == other.name && account == other.account

            override fun hashCode(): Int {
                var result = name.hashCode()
                result = 31 * result + account.hashCode()
                return result
            }

            override fun toString() = "CardOwner(name=$name, account=$account)"
        }

        /**
         * Section headers and card owners keep these defaults, so identity and content both mean
         * full equality. A changed amount or name makes the old row disappear and a new one
         * appear.
         */
        open fun isSameItem(newItem: TransactionListItem) = equals(newItem)

        open fun isContentSame(newItem: TransactionListItem) = equals(newItem)
    }

    override fun getItemViewType(position: Int) = getItem(position).viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        0 -> {
            val binding = CreditCardGroupOwnerBinding.inflate(LayoutInflater.from(parent.context), parent)
            ConstraintBindingHolder(binding)
        }
        1 -> {
            val binding = CreditCardGroupHeaderBinding.inflate(LayoutInflater.from(parent.context), parent)
            RelativeBindingHolder(binding)
        }
        2 -> {
            val binding = CreditCardTransactionBinding.inflate(LayoutInflater.from(parent.context), parent)
            BindingCardHolder(binding)
        }
        else -> throw IllegalArgumentException("Invalid view type ($viewType)")
    }

    override fun onBindViewHolder(holder: ListItemViewHolder, position: Int) {
        // Each cast holds only because the holder was created for the view type that this item
        // class declares.
        when (val item = getItem(position)) {
            is CardOwnerItem -> (holder as ConstraintBindingHolder).binding.apply {
                holderName.text = item.name.ucFirst()
                holderAccount.text = item.account
            }
            is SectionHeaderItem -> (holder as RelativeBindingHolder).let { h ->
                val shouldHide = item.amount.compareTo(BigDecimal.ZERO) == 0
                // The comparison ignores scale, so any zero amount, such as 0.00, hides the
                // header.
                h.binding.apply {
                    if (shouldHide) {
                        title.visibility = View.GONE
                        amount.visibility = View.GONE
                    } else {
                        title.visibility = View.VISIBLE
                        amount.visibility = View.VISIBLE
                        val context = h.itemView.context
                        title.text = context.getString(R.string.card_upcoming_transactions_title)
                        amount.text = Formats.getInstance().currencyFormatting(item.amount)
                        title.setTextColor(context.getColor(R.color.primary_content))
                        amount.setTextColor(context.getColor(R.color.primary_content))
                        val params = root.layoutParams
                        // The dimension is in pixels, and toInt truncates it, so 47.9 px becomes
                        // 47.
                        params.height = context.resources.getDimension(R.dimen.list_item_min_height_small).toInt()
                        root.layoutParams = params
                    }
                }
            }
            is TransactionItem -> (holder as BindingCardHolder).let { h ->
                val transaction = item.transaction
                h.binding.apply {
                    // category and isReserved take part in diffing but do not change what is
                    // drawn. The subtitle always shows the refund label, and the category icon
                    // stays hidden.
                    title.text = Formats.getInstance().formatText(transaction.formattedSpecification)

                    val greyColor = h.itemView.let { it.context.getColor(R.color.text_secondary) }

                    val customTextLabel = h.itemView.context.getString(R.string.card_upcoming_transactions_item_refund)

                    subtitle.apply {
                        text = customTextLabel
                    }

                    categoryIcon.visibility = View.GONE

                    val itemView = h.itemView

                    // The title, subtitle and sum all use the secondary text colour, which sets
                    // every transaction row apart from the primary-coloured header.
                    title.setTextColor(greyColor)
                    subtitle.setTextColor(greyColor)

                    val amount = Formats.getInstance().currencyFormatting(transaction.amountValue)
                    sum.apply {
                        text = amount
                        setTextColor(itemView.context.getColor(R.color.text_secondary))
                    }

                    // INVISIBLE, unlike GONE, keeps the date's space in the layout while hiding
                    // it.
                    date.visibility = View.INVISIBLE
                    // The last item drops its divider. Since isLastItem counts as content, the
                    // diff rebinds a row whose last-item flag changes.
                    divider.visibility = if (item.isLastItem) View.GONE else View.VISIBLE
                }
            }
        }
    }

    /**
     * Common holder type for the adapter. onBindViewHolder casts it to the concrete holder class
     * that matches each item.
     */
    abstract class ListItemViewHolder(group: View) : RecyclerView.ViewHolder(group)

    companion object {

        /**
         * Shared by every adapter instance. areItemsTheSame calls isSameItem and
         * areContentsTheSame calls isContentSame on the old item.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<TransactionListItem> = object : DiffUtil.ItemCallback<TransactionListItem>() {
            override fun areItemsTheSame(oldItem: TransactionListItem, newItem: TransactionListItem) = oldItem.isSameItem(newItem)

            override fun areContentsTheSame(oldItem: TransactionListItem, newItem: TransactionListItem) = oldItem.isContentSame(newItem)
        }
    }
}
