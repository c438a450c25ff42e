package summary

import einvoice.list.EInvoiceListAdapter.ListItem
import sendlist.SendListAdapter

/**
 * One section of the to-send list: the e-invoices' rows as one section, or one account's group of
 * payments as an item, in the order the presenter adds them.
 */
sealed class SummaryItem : SendListAdapter.Section {

    sealed class Row(override val items: List<ListItem>) : SummaryItem() {
        class Section(items: List<ListItem>) : Row(items)
        class Item(items: List<ListItem>) : Row(items)
    }
}
