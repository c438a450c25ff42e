package app.ui.click3

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of [DiffItem] rows: setting [items] updates the list through DiffUtil, with the payload
 * that [getChangePayload] gives for a changed row. Subclasses create and bind the rows with the
 * list itself as the parent.
 */
abstract class DiffListAdapter<T : DiffItem<*>>(@JvmField val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<T> = emptyList()
        set(value) {
            val oldItems = field
            field = value
            DiffUtil.calculateDiff(object : BaseDiffCallback<T>(oldItems, value) {
                override fun createChangePayload(oldItem: T, newItem: T): Any? = getChangePayload(oldItem, newItem)
            }).dispatchUpdatesTo(this)
        }

    fun getItem(position: Int): T = items[position]

    open fun getChangePayload(oldItem: T, newItem: T): Any? = null

    override fun getItemCount(): Int = items.size

    abstract fun onCreateViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder

    abstract fun onBindViewHolder(position: Int, holder: RecyclerView.ViewHolder)

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        onCreateViewHolder(parent as RecyclerView, viewType)

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = onBindViewHolder(position, holder)
}
