/*
 * Feeds e-invoice search hits into a RecyclerView: RecipientItems holds the current list, and the
 * fragment replaces that list before it asks the source to refresh. Each row shows one formatted
 * recipient name. Clearing empties the held list and notifies the source, so the rows disappear
 * without touching the fragment's other views.
 */
package se.sollenia.feature.tools.einvoice.search

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.click3.ListSource
import app.ui.click3.SourceBackedAdapter
import app.util.Formats
import se.sollenia.feature.tools.einvoice.SebEInvoiceProvider
import se.sollenia.ungdom.R

class RecipientAdapter(context: Context) : SourceBackedAdapter<RecipientAdapter.RecipientItems, RecipientAdapter.RecipientViewHolder>(context, RecipientItems()) {
    /**
     * Holds the latest results. populateItems copies them on each refresh, so items must be
     * assigned before an update is triggered.
     */
    class RecipientItems : ListSource<EinvoiceSearchView>() {
        var items: List<EinvoiceSearchView> = emptyList()

        override fun populateItems(context: Context, itemList: ArrayList<EinvoiceSearchView>) {
            itemList.addAll(items)
        }
    }

    override fun onCreateViewHolder(parent: RecyclerView, viewType: Int): RecipientViewHolder =
        RecipientViewHolder(parent)

    override fun onBindViewHolder(i: Int, viewHolder: RecipientViewHolder) {
        val provider = source.getItem(i) as SebEInvoiceProvider?
        val (recipientName) = provider!!
        viewHolder.recipientName.text = Formats.getInstance().formatIdentity(recipientName)
    }

    fun clearResults() {
        source.items = emptyList()
        source.notifyChanged()
    }

    inner class RecipientViewHolder(parent: RecyclerView) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.list_item_einvoice_recipient,
                parent,
                false
            )
        ) {
        val recipientName = itemView.findViewById<View>(R.id.recipient_name) as TextView
    }
}
