package decoration

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the rows of the customer-service guide lists by the default spacing, with none after
 * the last row.
 */
class GuidesItemDecoration(context: Context) : BaseItemDecoration(context, false) {

    override fun shouldDecorate(viewHolder: RecyclerView.ViewHolder, parent: RecyclerView): Boolean {
        val itemCount = parent.adapter?.itemCount ?: 0
        return viewHolder.bindingAdapterPosition != itemCount - 1
    }
}
