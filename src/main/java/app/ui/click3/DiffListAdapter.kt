package app.ui.click3

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of [DiffItem] rows: setting [items] updates the list through DiffUtil, with the payload
 * that [getChangePayload] gives for a changed row.
 */
abstract class DiffListAdapter<T : DiffItem<*>>(context: Context) : ContextAdapter<RecyclerView.ViewHolder>(context) {

    var items: List<T> = emptyList()
        set(value) {
            val oldItems = field
            field = value
            DiffUtil.calculateDiff(object : BaseDiffCallback<T>(oldItems, value) {
                override fun createChangePayload(oldItem: T, newItem: T): Any? = getChangePayload(oldItem, newItem)
            }).dispatchUpdatesTo(this)
        }

    fun getItem(position: Int): T = items[position]

    /** Rows keep their ids (getItemId) across updates (CardServicesFragment sets its adapter up so). */
    fun setup() = setHasStableIds(true)

    open fun getChangePayload(oldItem: T, newItem: T): Any? = null

    override fun getItemCount(): Int = items.size
}
