package itemlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list whose clicks are handed on by position. */
class PositionAdapter(val listener: Listener?) {

    interface Listener {
        fun onPositionClick(position: Int)
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
