package carddecorators

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import decoration.SectionItemDecoration

/**
 * The list divider under every row of a card's section list, none under its last row; a list of
 * several sections ([allowMultipleSections] true; null counts as false) closes each across the
 * whole width.
 */
class SectionDecoration(context: Context, allowMultipleSections: Boolean?) :
    SectionItemDecoration(context, allowMultipleSections == true) {

    override fun isDecoratedItem(viewHolder: RecyclerView.ViewHolder, parent: RecyclerView): Boolean = true

    override fun isLastItem(viewHolder: RecyclerView.ViewHolder, parent: RecyclerView, nextHolder: RecyclerView.ViewHolder): Boolean =
        viewHolder.bindingAdapterPosition == (parent.adapter?.itemCount ?: 0) - 1
}
