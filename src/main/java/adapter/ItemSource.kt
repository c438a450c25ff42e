package adapter

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import app.ui.click3.DefaultAdapterSource
import app.ui.click3.DiffItem
import app.ui.click3.ListDiffCallback

/**
 * A list's rows as its subclass builds them ([populate]); [update] builds them anew and tells the
 * list only which rows changed (rows compared as [DiffItem]s).
 */
abstract class ItemSource<T : DiffItem<T>> : DefaultAdapterSource() {

    /** The rows as last built. */
    var items: List<T> = emptyList()
        private set

    /** Adds this source's rows to [list], which is empty when called. */
    abstract fun populate(context: Context, list: ArrayList<T>)

    override fun getCount(): Int = items.size

    fun getItem(position: Int): T = items[position]

    /** The row at [position]; none where the list no longer has it. */
    fun itemAt(position: Int): T? = items.getOrNull(position)

    /** Builds the rows anew and tells [callback] which changed; moved rows as moves when [detectMoves]. */
    fun update(callback: ListUpdateCallback, detectMoves: Boolean) {
        val old = items
        items = build()
        DiffUtil.calculateDiff(ListDiffCallback(old, items), detectMoves).dispatchUpdatesTo(callback)
    }

    override fun notifyChanged() {
        items = build()
        super.notifyChanged()
    }

    private fun build(): List<T> = ArrayList<T>().also { list -> context?.let { populate(it, list) } }
}
