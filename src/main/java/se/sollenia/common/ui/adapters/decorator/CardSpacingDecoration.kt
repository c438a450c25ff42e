package se.sollenia.common.ui.adapters.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a list of cards by [spacing]: [CardSpacingMode.ALL] on the sides and between the cards,
 * [CardSpacingMode.BETWEEN] only between them, [CardSpacingMode.SIDES_ONLY] only on the sides.
 * [edgeSpacing] goes above the first card and below the last one.
 */
class CardSpacingDecoration(
    private val spacing: Int,
    private val edgeSpacing: Int = 0,
    private val mode: CardSpacingMode = CardSpacingMode.ALL
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = (parent.adapter?.itemCount ?: 0) - 1
        val sides = if (mode == CardSpacingMode.BETWEEN) 0 else spacing
        val between = if (mode == CardSpacingMode.SIDES_ONLY) 0 else spacing
        outRect.set(sides, if (position == 0) edgeSpacing else between, sides, if (position == last) edgeSpacing else 0)
    }
}
