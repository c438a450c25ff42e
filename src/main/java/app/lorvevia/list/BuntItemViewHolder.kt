/*
 * Binds one entry of a bunt list, a BuntListItem.Item, into an account-item row. bind stores the
 * item and picks a display helper by data type. The helper fills the name and description texts
 * and decides whether the date, check box and details views show. bind then writes the amount and
 * currency texts and, last, wires the check box click. A click is only reported to the
 * BuntItemListener, and the box image changes on a later bind.
 */
package app.lorvevia.list

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.binding4.AccountItemBinding
import app.ui.widgets.BuntItemListener
import app.util.Formats
import org.threeten.bp.format.DateTimeFormatter
import se.sollenia.accounts.payments.details.old.common.data.BuntListItem
import se.sollenia.ungdom.R

class BuntItemViewHolder(private val binding: AccountItemBinding,
                         private val listener: BuntItemListener)
    : BuntListItemViewHolder(binding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }

    /**
     * Set by bind. The display helpers, the click listener and getBuntItem all read it, so they
     * depend on bind having run first.
     */
    private lateinit var item: BuntListItem.Item

    // In the row layout of this binding the check box is its image view and the texts are text views.
    private val checkBox get() = binding.secondary as ImageView

    @SuppressLint("SetTextI18n")
    override fun bind(listItem: BuntListItem) {
        item = listItem as BuntListItem.Item
        when (item.dataType) {
            BuntListItem.DataType.Task -> {
                displayTaskItem()
            }
            BuntListItem.DataType.Invoice -> {
                displayInvoiceItem()
            }
            BuntListItem.DataType.File -> {
                displayFileItem()
            }
            BuntListItem.DataType.FileContent,
            BuntListItem.DataType.IsoFileContent -> {
                displayFileContentItem()
            }
            BuntListItem.DataType.Summary,
            BuntListItem.DataType.IsoFileSummary -> {
                //  no-op
            }
        }
        // The amount stands alone when the currency is SEK or equals the account currency,
        // ignoring case. Otherwise the currency code is appended, so a USD item on an SEK account
        // reads as the formatted amount followed by "USD".
        val total = Formats.getInstance().currencyFormatting(item.amount)
        if (item.currency.equals("SEK", true)) {
            binding.title.text = total
        } else if (item.currency.equals(item.accountCurrency, true)) {
            binding.title.text = total
        } else {
            binding.title.text = "$total ${item.currency}"
        }

        //  show currency subtitle if needed
        if (item.currency.equals("SEK", true)) {
            binding.subtitle.visibility = View.GONE
        } else {
            // Any non-SEK currency shows here, even when it matches the account currency and was
            // left off the title.
            binding.subtitle.visibility = View.VISIBLE
            binding.subtitle.text = item.currency
        }

        // Visibility was set by the display helper earlier in this bind, so the listener is
        // attached only for rows whose helper showed the box. The listener passes the opposite of
        // the current selection.
        checkBox.run {
            if (visibility == View.VISIBLE) {
                setOnClickListener {
                    listener.onItemCheckedChange(item, !item.isSelected)
                }
            }
        }
    }

    /**
     * Task rows show a formatted name, a description and a date, but no check box and no details
     * text.
     */
    private fun displayTaskItem() {
        updateAmounts(true)
        checkBox.visibility = View.GONE
        updateDate()
        binding.tertiary.visibility = View.GONE
    }

    /**
     * Invoice rows are the only ones that show the details view, filled with the formatted details
     * text.
     */
    private fun displayInvoiceItem() {
        updateAmounts(true)
        updateCheckBox()
        updateDate()
        (binding.tertiary as TextView).run {
            visibility = View.VISIBLE
            text = Formats.getInstance().formatText(item.details)
        }
    }

    /**
     * File rows show neither a date nor details, and they keep the check box logic.
     */
    private fun displayFileItem() {
        updateAmounts(false)
        updateCheckBox()
        binding.detail.visibility = View.GONE
        binding.tertiary.visibility = View.GONE
    }

    /**
     * File-content rows, ISO or not, show a date but neither a check box nor details.
     */
    private fun displayFileContentItem() {
        updateAmounts(false)
        updateDate()
        checkBox.visibility = View.GONE
        binding.tertiary.visibility = View.GONE
    }

    override fun getBuntItem() = item

    /**
     * Name and description go into the quaternary and divider views. Task and invoice rows pass
     * true and get formatText applied, while file and file-content rows pass false and show the
     * raw strings.
     */
    fun updateAmounts(isFormatted: Boolean) {
        if (isFormatted) {
            (binding.quaternary as TextView).text = Formats.getInstance().formatText(item.name)
            (binding.divider as TextView).text = Formats.getInstance().formatText(item.description)
        } else {
            (binding.quaternary as TextView).text = item.name
            (binding.divider as TextView).text = item.description
        }
    }

    /**
     * The box shows only for selectable items, and its image follows isSelected.
     */
    fun updateCheckBox() {
        if (item.isSelectable) {
            checkBox.visibility = View.VISIBLE
            if (item.isSelected) {
                checkBox.setImageResource(R.drawable.ic_checkbox_checked)
            } else {
                checkBox.setImageResource(R.drawable.ic_checkbox_unchecked)
            }
        } else {
            checkBox.visibility = View.GONE
        }
    }

    /**
     * A null date hides the detail view. Otherwise the "dd" pattern gives a two-digit day, so the
     * 5th becomes "05", followed by a space and the short month from Formats.
     */
    fun updateDate() {
        item.date?.apply {
            val formatter = DateTimeFormatter.ofPattern("dd")
            binding.detail.visibility = View.VISIBLE
            binding.detail.text = "${formatter.format(this)} ${Formats.formatShortMonth(this)}"
        } ?: run {
            binding.detail.visibility = View.GONE
        }
    }
}
