package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import se.sollenia.ungdom.R

/**
 * Puts space between a list's rows: after each row that [shouldDecorate] allows, and before one
 * that [hasSpacingBefore] asks for, below and above the rows, or right and left of them when
 * [horizontal]. Rows that [isExcludedFromDecoration] names get none.
 */
abstract class BaseItemDecoration(context: Context, private val horizontal: Boolean) : RecyclerView.ItemDecoration() {

    /** The spacing used when a list gives none of its own. */
    val defaultSpacing: Int = context.resources.getDimensionPixelSize(R.dimen.item_spacing_default)

    open fun getItemSpacing(): Int = defaultSpacing

    /** Whether [viewHolder] gets spacing after it. */
    open fun shouldDecorate(viewHolder: RecyclerView.ViewHolder, parent: RecyclerView): Boolean = true

    /** Whether [holder] gets spacing before it; [other] is the row before it, or itself at the top. */
    open fun hasSpacingBefore(holder: RecyclerView.ViewHolder, parent: RecyclerView, other: RecyclerView.ViewHolder): Boolean = false

    /** Whether [viewHolder] gets no spacing at all; [target] is the row before it, or itself at the top. */
    open fun isExcludedFromDecoration(viewHolder: RecyclerView.ViewHolder, parent: RecyclerView, target: RecyclerView.ViewHolder): Boolean = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val holder = parent.getChildViewHolder(view) ?: return
        val previous = parent.findViewHolderForAdapterPosition(holder.bindingAdapterPosition - 1) ?: holder
        if (isExcludedFromDecoration(holder, parent, previous)) return
        val spacing = getItemSpacing()
        val before = if (hasSpacingBefore(holder, parent, previous)) spacing else 0
        val after = if (shouldDecorate(holder, parent)) spacing else 0
        if (horizontal) outRect.set(before, 0, after, 0) else outRect.set(0, before, 0, after)
    }
}
