/*
 * Gives every row except the last a bottom gap as tall as the divider, and paints the divider into
 * that gap. getItemOffsets and onDraw both ask isLast, so a row that gets no gap also gets no
 * line.
 */
package dividers

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DimenRes
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the theme's list divider (android:listDivider) between a list's rows, starting [start]
 * (a dimension resource) in from the row's start edge; the last row gets none.
 */
class InsetDividerItemDecoration(context: Context, @DimenRes start: Int) : RecyclerView.ItemDecoration() {

    /**
     * The drawable is read once from the theme and the typed array is recycled straight after.
     * Without a listDivider attribute it is null, so every gap is 0 and nothing is drawn.
     */
    private val divider: Drawable? = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).let {
        val drawable = it.getDrawable(0)
        it.recycle()
        drawable
    }

    private val inset = context.resources.getDimensionPixelSize(start)

    private fun isLast(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // A row counts as last when it is the adapter's final item, or when it has no adapter
        // position yet (or no longer has one). For example, with 5 items, position 4 is last.
        return position == RecyclerView.NO_POSITION || position == (parent.adapter?.itemCount ?: 0) - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (isLast(view, parent)) 0 else divider?.intrinsicHeight ?: 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        val rtl = ViewCompat.getLayoutDirection(parent) == ViewCompat.LAYOUT_DIRECTION_RTL
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            if (isLast(child, parent)) continue
            // In a right-to-left layout the inset moves to the right edge. With a width of 1080
            // and an inset of 48, the line spans 0..1032; left-to-right it spans 48..1080.
            val left = if (rtl) 0 else inset
            val right = if (rtl) parent.width - inset else parent.width
            // translationY is added so that the line follows a row while it is animating.
            val top = child.bottom + child.translationY.toInt()
            drawable.setBounds(left, top, right, top + drawable.intrinsicHeight)
            drawable.draw(canvas)
        }
    }
}
