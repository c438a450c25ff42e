/*
 * Feeds the account picker RecyclerView from two lists, own accounts then saved recipients, which
 * callers fill before calling updateItems. updateItems joins them into the adapter's items, tells
 * the listener, and replays selection positions through the SelectionHandler, which also decides
 * the checkmark at bind time. View type 0 inflates a header row and type 1 an account row.
 * toListItem turns a P27Account into the account row model with an own-account SebRecipient
 * attached.
 */
package se.sollenia.core.app.payment.accountpicker.p27.adapter

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import se.sollenia.core.app.payment.accountpicker.AccountPickerViewHolder
import se.sollenia.core.app.payment.accountpicker.HeaderViewHolder
import java.io.File
import app.ui.binding2.AccountBinding
import databinding.HeaderBinding as TextViewBinding
import app.ui.click3.DiffListAdapter
import app.util.Formats
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.model.SebRecipientType
import se.sollenia.ungdom.R

class P27AccountPickerAdapter(
    context: Context,
    val selectionHandler: SelectionHandler,
) : DiffListAdapter<P27AccountPickerListItem>(context) {
    companion object {
        /**
         * When useEnableBalance is true the row shows the formatted availableBalance, otherwise
         * balance; badge stays null, so the view holder hides it.
         */
        fun toListItem(account: P27Account, useEnableBalance: Boolean): P27AccountListItem {
            val balance = when (useEnableBalance) {
                true -> Formats.getInstance().formatAmount(account.availableBalance)
                else -> Formats.getInstance().formatAmount(account.balance)
            }

            return P27AccountListItem(
                accountName = account.name,
                accountNumber = account.accountNumber,
                type = SebRecipientType.ownAccount,
                balance = balance,
                badge = null,
                source = P27AccountPickerListItem.Source.OWN,
                image = BaseApplication.Companion.getAccountExtra(account.accountNumber)?.imagePath?.let {
                    File(it)
                },
                recipient = SebRecipient().apply {
                    accountId = account.name
                    accountNumber = account.accountNumber
                    availableBalance = account.availableBalance
                    assignType(SebRecipientType.ownAccount)
                    organization = "Example Bank"
                    holderName = account.ownership.owner?.name
                    isActive = account.active ?: false
                    currency = account.currency
                    isPlusGiro = account.productType == P27Account.ProductType.ISK_DEPOSIT_ACCOUNT
                }
            )
        }
    }

    /**
     * Callers replace or fill these two lists; nothing is shown until updateItems runs.
     */
    var ownItems: MutableList<P27AccountPickerListItem> = mutableListOf()
    var savedItems: MutableList<P27AccountPickerListItem> = mutableListOf()
    var listener: ListUpdateListener? = null

    /**
     * Every content change reports the same constant payload, so a rebind carries no detail about
     * what changed.
     */
    override fun getChangePayload(oldItem: P27AccountPickerListItem, newItem: P27AccountPickerListItem): Any = "payload_rebind"

    fun updateItems() {
        val list = arrayListOf<P27AccountPickerListItem>().apply {
            addAll(this@P27AccountPickerAdapter.ownItems)
            addAll(this@P27AccountPickerAdapter.savedItems)
        }
        // Items are set before notifying the listener and restoring selection, so the reported
        // positions refer to the new list.
        this.items = list
        this.listener?.onListUpdated(list)
        // Report the new position of every selected item
        for (item in list) {
            if (this.selectionHandler.selected(item)) {
                // indexOf uses equals, so rows that are equal data-class values all report the
                // position of the first match.
                this.selectionHandler.restoreSelection(list.indexOf(item))
            }
        }
    }

    override fun getItemViewType(position: Int) = this.getItem(position).viewType

    override fun onBindViewHolder(position: Int, holder: RecyclerView.ViewHolder) {
        val item = this.getItem(position)
        // Selection is read from the handler on every bind; the adapter keeps no selection state
        // of its own.
        val isSelected = this.selectionHandler.selected(item)
        (holder as AccountPickerViewHolder).bind(item, isSelected)
    }

    /**
     * Unknown view types throw IllegalArgumentException; getItemViewType returns each item's own
     * viewType.
     */
    override fun onCreateViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder =
        this.context.let { context ->
            when (viewType) {
                0 -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.list_item_account_picker_header, parent, false)
                        ?: throw NullPointerException("rootView")
                    // The header layout's root must be a TextView, or this cast throws
                    // ClassCastException.
                    val textView = view as TextView
                    HeaderViewHolder(TextViewBinding(textView, textView, 1))
                }

                1 -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.list_item_account_picker_account, parent, false)
                    val binding = AccountBinding.bind(view)
                    P27AccountViewHolder(binding = binding)
                }

                else -> throw IllegalArgumentException("Unknown view type $viewType")
            }
        }

    /**
     * selected decides the checkmark for each row, and restoreSelection receives each selected
     * row's new position after updateItems.
     */
    interface SelectionHandler {
        fun selected(item: P27AccountPickerListItem): Boolean

        fun restoreSelection(position: Int)
    }

    fun interface ListUpdateListener {
        fun onListUpdated(list: ArrayList<P27AccountPickerListItem>)
    }
}
