/*
 * Adds verticalSpacing pixels below every item except the adapter's last one. If there is no
 * adapter, the item count is treated as 0, so no position matches the last index.
 */
package se.sollenia.common.ui.inlinemessage

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration(private val verticalSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapterPosition = parent.getChildViewHolder(view).adapterPosition
        if (adapterPosition != (parent.adapter?.itemCount ?: 0) - 1) {
            outRect.set(0, 0, 0, verticalSpacing)
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }
}
