/*
 * Renders an insurance-details section title as a single TextView row. createBinding inflates a
 * layout whose root must be a TextView, and bind resolves the item's string resource into it.
 */
package se.sollenia.savings.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import viewbinding.context
import delegates.ItemDelegate
import se.sollenia.savings.details.mvp.InsuranceDetailsTitleItem
import se.sollenia.ungdom.R
import ui.InsuranceDetailsTitleViewHolder

internal class InsuranceDetailsTitleDelegate : ItemDelegate<InsuranceDetailsTitleViewHolder, InsuranceDetailsTitleItem>() {

    override fun bind(viewHolder: InsuranceDetailsTitleViewHolder, item: InsuranceDetailsTitleItem) {
        // item.title is a string resource id, resolved through the holder's context on each bind
        // so it follows the current configuration.
        viewHolder.textView.text = viewHolder.context.getString(item.title)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): InsuranceDetailsTitleViewHolder {
        val root = inflater.inflate(R.layout.list_item_savings_details_insurance_details_title, parent, false)
            ?: throw NullPointerException("rootView")
        // The cast throws ClassCastException if the layout's root is not a TextView.
        val view: TextView = root as TextView
        return InsuranceDetailsTitleViewHolder(view, view)
    }

    override fun itemClass(): Class<InsuranceDetailsTitleItem> = InsuranceDetailsTitleItem::class.java
}
