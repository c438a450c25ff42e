package selectablelist

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The list of [SelectableItem]s; only its row holder is used (ActionClickListener kind 16). */
class SelectableItemAdapter {
    /** A row; a tap hands its entry to [onItemClick]. */
    class ViewHolder(itemView: View, val onItemClick: (SelectableItem.Entry) -> Unit) : RecyclerView.ViewHolder(itemView)
}
