package listdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A divider below the rows that [shouldDrawDivider] picks, inset by [startInset] and [endInset];
 * when [drawGroupDividers], also below the rows that [shouldDrawGroupDivider] picks. The strips
 * are drawn by [app.ui.click3.DividerDecoration].
 */
abstract class DividerDecoration(context: Context, private val drawGroupDividers: Boolean) :
    RecyclerView.ItemDecoration(), app.ui.click3.DividerDecoration.DividerDelegate {

    private val strips = app.ui.click3.DividerDecoration(context, this)
    private var parent: RecyclerView? = null

    open fun startInset(): Int = 0

    open fun endInset(): Int = 0

    /** Whether [viewHolder] ends a group; [currentViewHolder] is the row after it, or itself at the end. */
    open fun shouldDrawGroupDivider(viewHolder: RecyclerView.ViewHolder, parent: RecyclerView, currentViewHolder: RecyclerView.ViewHolder): Boolean = false

    abstract fun shouldDrawDivider(viewHolder: RecyclerView.ViewHolder, parent: RecyclerView): Boolean

    override fun getDividerType(viewHolder: RecyclerView.ViewHolder): Int {
        val list = parent ?: return 0
        val next = list.findViewHolderForAdapterPosition(viewHolder.bindingAdapterPosition + 1) ?: viewHolder
        val below = shouldDrawDivider(viewHolder, list) || (drawGroupDividers && shouldDrawGroupDivider(viewHolder, list, next))
        return if (below) 2 else 0
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        this.parent = parent
        strips.getItemOffsets(outRect, view, parent, state)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        this.parent = parent
        strips.startPadding = startInset()
        strips.endPadding = endInset()
        strips.onDraw(canvas, parent, state)
    }
}
