/*
 * Reserves room below rows and paints the theme divider into it. getItemOffsets leaves a gap as
 * tall as the drawable for each row that either hook accepts, and onDraw paints those gaps on
 * every pass. For the last-divider check, the row is passed as both holder and other.
 */
package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the theme's list divider (android:listDivider) under the rows of a list: under each row
 * that showDivider accepts, inset to the list's padding when [inset] is set, and across the whole
 * width under the row that showLastDivider accepts.
 */
abstract class ListDividerDecoration(context: Context, private val inset: Boolean) : RecyclerView.ItemDecoration() {

    /**
     * The divider is read once from the theme, and the typed array is recycled right after. A
     * theme without listDivider leaves this null, so no gap is reserved and nothing is drawn.
     */
    private val divider: Drawable? = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).let {
        val drawable = it.getDrawable(0)
        it.recycle()
        drawable
    }

    abstract fun showDivider(holder: RecyclerView.ViewHolder, parent: RecyclerView): Boolean

    abstract fun showLastDivider(holder: RecyclerView.ViewHolder, parent: RecyclerView, other: RecyclerView.ViewHolder): Boolean

    private fun shows(holder: RecyclerView.ViewHolder, parent: RecyclerView) =
        showDivider(holder, parent) || showLastDivider(holder, parent, holder)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val holder = parent.getChildViewHolder(view)
        outRect.set(0, 0, 0, if (holder != null && shows(holder, parent)) divider?.intrinsicHeight ?: 0 else 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            val holder = parent.getChildViewHolder(child) ?: continue
            // When both hooks accept a row, the ordinary divider wins. A left of 0 marks a
            // full-width line.
            val left = when {
                showDivider(holder, parent) -> if (inset) parent.paddingLeft else 0
                showLastDivider(holder, parent, holder) -> 0
                else -> continue
            }
            // right follows from left. With padding 16 on each side and width 400, an inset
            // divider runs from 16 to 384. With inset off, or with left padding 0, it spans 0 to
            // 400.
            val right = if (left == 0) parent.width else parent.width - parent.paddingRight
            // Adding translationY keeps the line under the row while item animations move it.
            val top = child.bottom + child.translationY.toInt()
            drawable.setBounds(left, top, right, top + drawable.intrinsicHeight)
            drawable.draw(canvas)
        }
    }
}
