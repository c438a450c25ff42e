package se.sollenia.common.ui.adapters.decorator

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/** Insets each card of a list on its left by the dimension [leftInsetResId]. */
class CardTextInsetDecoration(context: Context, @DimenRes leftInsetResId: Int) : RecyclerView.ItemDecoration() {

    private val leftInset = context.resources.getDimensionPixelSize(leftInsetResId)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = leftInset
    }
}
