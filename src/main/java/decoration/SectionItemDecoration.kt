package decoration

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the list divider between the rows of a section: inset under each row that
 * [isDecoratedItem] accepts, none under the section's last row ([isLastItem]), or, where the list
 * holds several sections ([allowMultipleSections]), across the whole width to close it.
 */
abstract class SectionItemDecoration(
    context: Context,
    private val allowMultipleSections: Boolean,
) : ListDividerDecoration(context, true) {

    abstract fun isDecoratedItem(viewHolder: RecyclerView.ViewHolder, parent: RecyclerView): Boolean

    /** Whether [viewHolder] ends its section; [nextHolder] is the row after it, or itself at the end. */
    abstract fun isLastItem(viewHolder: RecyclerView.ViewHolder, parent: RecyclerView, nextHolder: RecyclerView.ViewHolder): Boolean

    private fun endsSection(holder: RecyclerView.ViewHolder, parent: RecyclerView) =
        isLastItem(holder, parent, parent.findViewHolderForAdapterPosition(holder.bindingAdapterPosition + 1) ?: holder)

    override fun showDivider(holder: RecyclerView.ViewHolder, parent: RecyclerView): Boolean =
        isDecoratedItem(holder, parent) && !endsSection(holder, parent)

    override fun showLastDivider(holder: RecyclerView.ViewHolder, parent: RecyclerView, other: RecyclerView.ViewHolder): Boolean =
        allowMultipleSections && isDecoratedItem(holder, parent) && endsSection(holder, parent)
}
