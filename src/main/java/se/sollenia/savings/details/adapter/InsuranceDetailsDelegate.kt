/*
 * Renders an insurance-details list entry as a nested vertical list. createBinding inflates a
 * layout whose root must be a RecyclerView, and bind gives that inner list a new
 * DetailsListAdapter, a LinearLayoutManager and that adapter's divider every time it runs.
 */
package se.sollenia.savings.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import delegates.ItemDelegate
import se.sollenia.core.app.common.DetailsListAdapter
import se.sollenia.savings.details.mvp.InsuranceDetailsItem
import se.sollenia.ungdom.R
import ui.InsuranceDetailsViewHolder

internal class InsuranceDetailsDelegate : ItemDelegate<InsuranceDetailsViewHolder, InsuranceDetailsItem>() {

    override fun bind(viewHolder: InsuranceDetailsViewHolder, item: InsuranceDetailsItem) {
        with(viewHolder) {
            recyclerView.apply {
                // A new adapter is assigned on each bind, so a recycled holder keeps nothing from
                // the adapter of the row it showed before.
                adapter = DetailsListAdapter()
                layoutManager = LinearLayoutManager(context)
                // The divider comes from the adapter assigned just above, so the adapter must be
                // set before this line; the previous bind's divider, which reads its old adapter, goes.
                if (itemDecorationCount > 0) removeItemDecorationAt(0)
                addItemDecoration((adapter as DetailsListAdapter).createDivider(context))
            }
            (viewHolder.recyclerView.adapter as DetailsListAdapter).apply {
                setItems(null)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): InsuranceDetailsViewHolder {
        // attachToRoot is false, so the parent supplies only layout params and the outer
        // RecyclerView attaches the row itself.
        val root = inflater.inflate(R.layout.list_item_savings_details_insurance_details, parent, false)
            ?: throw NullPointerException("rootView")
        // The cast throws ClassCastException if the layout's root is not a RecyclerView.
        val view: RecyclerView = root as RecyclerView
        return InsuranceDetailsViewHolder(view, view)
    }

    override fun itemClass(): Class<InsuranceDetailsItem> = InsuranceDetailsItem::class.java
}
