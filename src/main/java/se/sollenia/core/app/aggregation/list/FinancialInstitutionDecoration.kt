/*
 * Draws section decoration around the institution rows of a list, with at most one section. It
 * decorates only institution view holders and ends the section at the adapter's final position.
 */
package se.sollenia.core.app.aggregation.list

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import decoration.SectionItemDecoration

class FinancialInstitutionDecoration(
    context: Context,
) : SectionItemDecoration(
    context = context,
    allowMultipleSections = false,
) {
    override fun isDecoratedItem(viewHolder: RecyclerView.ViewHolder, parent: RecyclerView): Boolean {
        return viewHolder is FinancialInstitutionAdapter.FinancialInstitutionViewHolder
    }

    override fun isLastItem(
        viewHolder: RecyclerView.ViewHolder,
        parent: RecyclerView,
        nextHolder: RecyclerView.ViewHolder
    ): Boolean {
        // For example, with 5 items only position 4 counts as last; nextHolder is not consulted.
        // With no adapter the target is -1.
        return viewHolder.bindingAdapterPosition == (parent.adapter?.itemCount ?: 0) - 1
    }
}
