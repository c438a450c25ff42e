package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Keeps [margin] pixels around each row of a list: at its sides and below it, and above the first. */
class MarginItemDecoration(private val margin: Int) : RecyclerView.ItemDecoration() {
    constructor(context: android.content.Context, marginRes: Int) : this(context.resources.getDimensionPixelSize(marginRes))

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val top = if (parent.getChildAdapterPosition(view) == 0) margin else 0
        outRect.set(margin, top, margin, margin)
    }
}
