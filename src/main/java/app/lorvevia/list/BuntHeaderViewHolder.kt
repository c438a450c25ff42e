/*
 * Binds a header row of a bunt list, turning a BuntListItem.Header into a title, an optional sum
 * and an optional ISO 20022 icon. bind stores the header and branches on its data type. Task, file
 * and file-content headers call updateSum, and invoice headers hide the sum. Every bind first
 * hides the icon, so a recycled row never keeps it from an earlier header. updateSum reads the
 * stored header, so it must run after bind has set it, and getBuntItem returns that same header.
 */
package app.lorvevia.list

import android.view.View
import android.widget.Toast
import app.ui.binding.PaymentsHeaderBinding
import app.util.Formats
import java.math.BigDecimal
import se.sollenia.accounts.payments.details.old.common.data.BuntListItem
import se.sollenia.accounts.payments.details.old.common.data.BuntListItem.DataType.File
import se.sollenia.accounts.payments.details.old.common.data.BuntListItem.DataType.FileContent
import se.sollenia.accounts.payments.details.old.common.data.BuntListItem.DataType.Invoice
import se.sollenia.accounts.payments.details.old.common.data.BuntListItem.DataType.IsoFileContent
import se.sollenia.accounts.payments.details.old.common.data.BuntListItem.DataType.Task
import se.sollenia.model.mas.adapter.task.MasFile
import se.sollenia.model.mas.adapter.task.MasFileType
import se.sollenia.ungdom.R

class BuntHeaderViewHolder(private val binding: PaymentsHeaderBinding)
    : BuntListItemViewHolder(binding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }

    /**
     * Set by bind and read by updateSum and getBuntItem, so calling either before the first bind
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var headerItem: BuntListItem.Header

    override fun bind(item: BuntListItem) {
        headerItem = item as BuntListItem.Header
        binding.icon.visibility = View.GONE
        when (headerItem.dataType) {
            Task -> {
                updateSum()
                // Task titles pass through formatText and are then placed into the task header
                // string resource.
                binding.titleText.text =
                        itemView.context.getString(R.string.bunt_task_header_text, Formats.getInstance().formatText(headerItem.title))
            }
            Invoice -> {
                binding.sumText.visibility = View.GONE
                binding.titleText.text = itemView.context.getString(R.string.bunt_invoice_header_text)
            }
            File -> {
                updateSum()
                binding.titleText.text = Formats.getInstance().formatText(headerItem.title)
                if (headerItem.dataType == File && headerItem.items.isNotEmpty()) {
                    (headerItem.items[0] as? MasFile)?.fileType?.apply {
                        if (this == MasFileType.iso20022) {
                            binding.icon.run {
                                visibility = View.VISIBLE
                                setOnClickListener {
                                    Toast.makeText(context, "ISO.20022", Toast.LENGTH_LONG).show()
                                }
                            }
                        }
                    }
                }
            }
            IsoFileContent,
            FileContent -> {
                // IsoFileContent titles are shown as they are, while FileContent titles go through
                // formatText.
                val isFormatted = headerItem.dataType != IsoFileContent
                updateSum()
                binding.titleText.text = if (isFormatted) Formats.getInstance().formatText(headerItem.title)
                else headerItem.title
            }
            else -> {
                // no-op
            }
        }
    }

    fun updateSum() = binding.run {
        val sum = headerItem.sum

        // The comparison ignores scale, so any zero sum, such as 0.00, hides the sum.
        if (sum != null && sum.compareTo(BigDecimal.ZERO) != 0) {
            binding.sumText.text = Formats.getInstance().currencyFormatting(headerItem.sum)
            binding.sumText.visibility = View.VISIBLE
        } else {
            binding.sumText.visibility = View.GONE
        }

        val sumFormatted = Formats.getInstance().currencyFormatting(headerItem.sum)
        // SEK, matched case-insensitively, shows the bare formatted sum. Any other currency adds a
        // space and its code, so a EUR sum reads as the formatted amount followed by "EUR". This
        // text replaces the one set in the non-zero branch above, whether or not the view is
        // visible.
        val sumCurrencyText = if (headerItem.currency.equals("SEK", true)) sumFormatted else "$sumFormatted ${headerItem.currency}"
        binding.sumText.text = sumCurrencyText
    }

    override fun getBuntItem() = headerItem
}
