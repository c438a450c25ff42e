package divider

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import decoration.ListDividerDecoration

/**
 * The list divider under each row, none under the last row before a footer ([isLastBeforeFooter]),
 * and under a header row ([isHeaderItem]) only when [drawHeaderBottomDivider] is set.
 */
abstract class BaseDividerDecoration(
    context: Context,
    private val drawHeaderBottomDivider: Boolean = true,
) : ListDividerDecoration(context, true) {

    abstract fun isHeaderItem(viewHolder: RecyclerView.ViewHolder, parent: RecyclerView): Boolean

    /** Whether [viewHolder] is the last row before a footer; [next] is the row after it, if shown. */
    abstract fun isLastBeforeFooter(viewHolder: RecyclerView.ViewHolder, parent: RecyclerView, next: RecyclerView.ViewHolder?): Boolean

    override fun showDivider(holder: RecyclerView.ViewHolder, parent: RecyclerView): Boolean =
        (drawHeaderBottomDivider || !isHeaderItem(holder, parent)) &&
            !isLastBeforeFooter(holder, parent, parent.findViewHolderForAdapterPosition(holder.bindingAdapterPosition + 1))

    override fun showLastDivider(holder: RecyclerView.ViewHolder, parent: RecyclerView, other: RecyclerView.ViewHolder) = false
}
