package bl

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row without a binding of its own; a tap on it goes to [callback]. */
class EmptyViewHolder(view: View, val callback: Callback) : RecyclerView.ViewHolder(view) {
    fun interface Callback {
        fun onItemClick()
    }
}
