package sendlist

import einvoice.list.EInvoiceListAdapter

/**
 * The to-send list: the presenter's sections (summary.SummaryItem) shown one after another as the
 * e-invoice list's rows, in the order they come.
 */
class SendListAdapter(listener: EInvoiceListAdapter.Listener) : EInvoiceListAdapter(listener) {

    /** One section of the list: its rows. */
    interface Section {
        val items: List<EInvoiceListAdapter.ListItem>
    }

    fun setSections(sections: List<Section>) = submitList(sections.flatMap { it.items })

    /** True when the list holds something to send: a payment, or an e-invoice marked for signing. */
    fun selectedTasks(): Boolean = currentList.any {
        it is EInvoiceListAdapter.ListItem.PaymentItem || (it is EInvoiceListAdapter.ListItem.EInvoiceItem && it.selected)
    }
}
