package app.ui.click3

import androidx.recyclerview.widget.RecyclerView

/** Told of a tap on a list row that is still bound (ClickDispatcher kind 0). */
fun interface ItemClickListener {
    fun onItemClick(holder: RecyclerView.ViewHolder)
}
