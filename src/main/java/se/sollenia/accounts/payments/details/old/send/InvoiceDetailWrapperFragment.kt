package se.sollenia.accounts.payments.details.old.send

import androidx.core.os.bundleOf
import se.sollenia.core.app.misc.InvoiceFragment
import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice

/**
 * An e-invoice's details inside a message dialog: [InvoiceFragment] over the invoice task, laid out
 * as a child of the dialog.
 */
class InvoiceDetailWrapperFragment : InvoiceFragment() {
    companion object {
        @JvmStatic
        fun newInstance(invoice: IkpTaskEInvoice) =
            InvoiceDetailWrapperFragment().apply { arguments = bundleOf("task" to invoice, "isChild" to true) }
    }
}
