package se.sollenia.accounts.payments.details.old.send

import androidx.core.os.bundleOf
import se.sollenia.core.app.misc.InvoiceFragment
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice
import se.sollenia.model.mas.adapter.task.SebTask

/**
 * An e-invoice's details inside a message dialog: [InvoiceFragment] over the invoice as the task it
 * reads (its record, sender and due date), laid out as a child of the dialog.
 */
class InvoiceDetailWrapperFragment : InvoiceFragment() {
    companion object {
        @JvmStatic
        fun newInstance(invoice: IkpTaskEInvoice) =
            InvoiceDetailWrapperFragment().apply {
                val task = SebTask().apply { masTable = invoice.masTable; receiver = SebRecipient().apply { name = invoice.title }; date = invoice.date() }
                arguments = bundleOf("task" to task, "isChild" to true)
            }
    }
}
