package adapter

import androidx.recyclerview.widget.RecyclerView

/** A tap on a bound list row, told with the row's holder as [VH] (the provider update sheet's rows). */
fun interface ItemClickListener<VH : RecyclerView.ViewHolder> : app.ui.click3.ItemClickListener {
    fun onClick(holder: VH)

    @Suppress("UNCHECKED_CAST")
    override fun onItemClick(holder: RecyclerView.ViewHolder) = onClick(holder as VH)
}
