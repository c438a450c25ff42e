/*
 * Each ListItem carries its own view type. getItemViewType reads that type, onCreateViewHolder
 * builds the holder for it, and onBindViewHolder casts the holder by the item's class, so each
 * item type and its holder must stay paired. DIFF_CALLBACK leaves identity and content to the
 * items themselves. Holders take the listener and rewire their clicks on every bind. An
 * e-invoice's tick is stored in the item's own mutable selected field.
 */
package einvoice.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util.Formats
import java.math.BigDecimal
import org.threeten.bp.LocalDate
import se.sollenia.common.util.DateTimeUtils
import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.ungdom.R

/**
 * The tasks of a bunt to sign: e-invoices, each with a box that marks it for signing, and
 * payments, under a header, and the button that sends what is marked. What the user does goes to
 * the [Listener].
 */
open class EInvoiceListAdapter(private val listener: Listener) :
    ListAdapter<EInvoiceListAdapter.ListItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    interface Listener {
        /** The header's select all. */
        fun refreshList()

        /** The send button. */
        fun onRefreshingChanged(refreshing: Boolean)

        /** A long press on a row; true when it was handled. */
        fun onItemOptions(listItem: ListItem): Boolean

        fun onItemClick(eInvoiceItem: ListItem.EInvoiceItem)

        /** An e-invoice's box was ticked or cleared; its [ListItem.EInvoiceItem.selected] says which. True when handled (a long press's result). */
        fun onItemLongClick(listItem: ListItem.EInvoiceItem): Boolean

        fun onPaymentClick(paymentItem: ListItem.PaymentItem)
    }

    sealed class ListItem(val viewType: Int) {
        /**
         * By default, identity and content are both plain equality, so any changed field makes a
         * row count as a different row.
         */
        open fun isSameItem(other: ListItem): Boolean = this == other

        open fun isContentSame(other: ListItem): Boolean = this == other

        data class EInvoiceItem(
            val invoiceId: String?,
            val title: String?,
            val message: String?,
            val amount: BigDecimal?,
            val date: LocalDate?,
            val badge: String?,
            val accountName: String?,
            val currency: String?,
            @JvmField val data: IkpTaskEInvoice,
        ) : ListItem(TYPE_EINVOICE) {
            /**
             * This is declared in the body, not the constructor, so it is left out of the data
             * class's equals, hashCode and copy. A copied item starts unticked.
             */
            @JvmField
            var selected: Boolean = false

            /**
             * Rows are matched by invoice id. Two items whose ids are both null count as the same
             * row.
             */
            override fun isSameItem(other: ListItem) = other is EInvoiceItem && other.invoiceId == invoiceId

            /**
             * Because equals ignores selected, the flag is compared separately. The cast runs only
             * after equals has passed, which requires other to be an EInvoiceItem.
             */
            override fun isContentSame(other: ListItem) = this == other && selected == (other as EInvoiceItem).selected
        }

        data class PaymentItem(
            val title: String?,
            val message: String?,
            val amount: BigDecimal?,
            val date: LocalDate?,
            val badge: String?,
            val bankPrefix: String?,
            val currency: String?,
            @JvmField val data: SebBuntTask,
        ) : ListItem(TYPE_PAYMENT)

        data class EInvoicesHeaderItem(@StringRes val resId: Int) : ListItem(TYPE_EINVOICES_HEADER)

        data class PaymentsHeaderItem(val name: String?, val currency: String?, val sum: BigDecimal?) : ListItem(TYPE_PAYMENTS_HEADER)

        /**
         * count chooses the plural form of the button text, and enabled decides whether the button
         * can be pressed.
         */
        data class SendButtonItem(val count: Int, val totalAmount: BigDecimal?, val enabled: Boolean) : ListItem(TYPE_SEND_BUTTON)
    }

    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The else branch takes TYPE_SEND_BUTTON and any unknown type. Both header kinds share one
        // layout, but only the e-invoices' header gets the listener.
        return when (viewType) {
            TYPE_EINVOICE -> EInvoiceViewHolder(inflater.inflate(R.layout.list_item_bunt_einvoice, parent, false), listener)
            TYPE_PAYMENT -> PaymentViewHolder(inflater.inflate(R.layout.list_item_bunt_payment, parent, false), listener)
            TYPE_EINVOICES_HEADER -> HeaderViewHolder(inflater.inflate(R.layout.list_item_bunt_header, parent, false), listener)
            TYPE_PAYMENTS_HEADER -> PaymentsHeaderViewHolder(inflater.inflate(R.layout.list_item_bunt_header, parent, false))
            else -> SendButtonViewHolder(inflater.inflate(R.layout.list_item_bunt_send_button, parent, false), listener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold only while the items' view types match the holders built in
        // onCreateViewHolder; a mismatch throws ClassCastException.
        when (val item = getItem(position)) {
            is ListItem.EInvoiceItem -> (holder as EInvoiceViewHolder).bind(item)
            is ListItem.PaymentItem -> (holder as PaymentViewHolder).bind(item)
            is ListItem.EInvoicesHeaderItem -> (holder as HeaderViewHolder).bind(item)
            is ListItem.PaymentsHeaderItem -> (holder as PaymentsHeaderViewHolder).bind(item)
            is ListItem.SendButtonItem -> (holder as SendButtonViewHolder).bind(item)
        }
    }

    class EInvoiceViewHolder(view: View, val listener: Listener?) : RecyclerView.ViewHolder(view) {
        private val selected: CheckBox = view.findViewById(R.id.bunt_row_selected)

        fun bind(item: ListItem.EInvoiceItem) {
            // The detail line shows the account name, falling back to the message when there is
            // none.
            bindRow(itemView, item.title, item.accountName ?: item.message, item.amount, item.currency, item.date, item.badge)
            // The listener is cleared before isChecked is set. Otherwise a recycled row's old
            // listener would fire for the new item and report a tick the user never made.
            selected.setOnCheckedChangeListener(null)
            selected.isChecked = item.selected
            selected.setOnCheckedChangeListener { _, checked ->
                item.selected = checked
                listener?.onItemLongClick(item)
            }
            itemView.setOnClickListener { listener?.onItemClick(item) }
            // With no listener the long press returns false, leaving it unconsumed.
            itemView.setOnLongClickListener { listener?.onItemOptions(item) ?: false }
        }
    }

    class PaymentViewHolder(view: View, val listener: Listener?) : RecyclerView.ViewHolder(view) {
        fun bind(item: ListItem.PaymentItem) {
            bindRow(itemView, item.title, item.message, item.amount, item.currency, item.date, item.badge)
            itemView.setOnClickListener { listener?.onPaymentClick(item) }
            itemView.setOnLongClickListener { listener?.onItemOptions(item) ?: false }
        }
    }

    /** The e-invoices' header, whose action selects them all (or clears them, as its text says). */
    class HeaderViewHolder(view: View, private val listener: Listener?) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.bunt_header_title)

        fun bind(item: ListItem.EInvoicesHeaderItem) {
            // The title is a string resource id taken from the item.
            title.setText(item.resId)
            itemView.setOnClickListener { listener?.refreshList() }
        }
    }

    /** The payments' header: the account they are paid from and their sum. */
    class PaymentsHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.bunt_header_title)
        private val amount: TextView = view.findViewById(R.id.bunt_header_amount)

        fun bind(item: ListItem.PaymentsHeaderItem) {
            title.text = item.name
            // A null sum leaves the amount empty.
            amount.text = formatAmount(item.sum, item.currency)
        }
    }

    class SendButtonViewHolder(view: View, private val listener: Listener?) : RecyclerView.ViewHolder(view) {
        private val button: Button = view.findViewById(R.id.bunt_send_button)

        fun bind(item: ListItem.SendButtonItem) {
            // count picks the plural form and also fills the first format argument; the total is
            // formatted without a currency. For example, a count of 1 takes the singular form.
            button.text = itemView.resources.getQuantityString(R.plurals.bunt_send_button, item.count, item.count, formatAmount(item.totalAmount, null))
            button.isEnabled = item.enabled
            // The button always reports true here; nothing in this adapter reports false.
            button.setOnClickListener { listener?.onRefreshingChanged(true) }
        }
    }

    companion object {
        const val TYPE_EINVOICE = 0
        const val TYPE_PAYMENT = 1
        const val TYPE_EINVOICES_HEADER = 2
        const val TYPE_PAYMENTS_HEADER = 3
        const val TYPE_SEND_BUTTON = 4

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ListItem>() {
            override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem.isSameItem(newItem)

            override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem.isContentSame(newItem)
        }

        private fun formatAmount(amount: BigDecimal?, currency: String?): String =
            amount?.let { Formats.getInstance().formatAmount(it) + (currency?.let { c -> " $c" } ?: "") } ?: ""

        private fun bindRow(row: View, title: String?, detail: String?, amount: BigDecimal?, currency: String?, date: LocalDate?, badge: String?) {
            row.findViewById<TextView>(R.id.bunt_row_title).text = title
            // Date, badge and detail are joined with " · " in that order, and null parts are
            // dropped. A row with only a date and a detail shows two parts; one with none shows
            // "".
            row.findViewById<TextView>(R.id.bunt_row_detail).text =
                listOfNotNull(date?.let { DateTimeUtils.format(DateTimeUtils.dateFormatter(), it) }, badge, detail).joinToString(" · ")
            row.findViewById<TextView>(R.id.bunt_row_amount).text = formatAmount(amount, currency)
        }
    }
}
