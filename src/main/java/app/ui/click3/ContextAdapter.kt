package app.ui.click3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter that keeps its context and an inflater for it. Subclasses create rows
 * with the list itself as the parent and bind them with the position first.
 */
abstract class ContextAdapter<VH : RecyclerView.ViewHolder>(@JvmField val context: Context) : RecyclerView.Adapter<VH>() {

    @JvmField
    val inflater: LayoutInflater = LayoutInflater.from(context)

    /** The context, as the savings goal sheet hands it to its source's refresh. */
    val refreshTarget: Context get() = context

    private val binders = LinkedHashMap<Int, ItemClickListener>()

    /** Under a binder's key, which rows take its taps; a key with no predicate takes every row. */
    val predicates = HashMap<Int, ItemPredicate>()

    /**
     * Taps on each row created from now on go to the listener, while the row is bound. The view id
     * names the row's view that takes the tap; NO_POSITION means the whole row (a guess: the only
     * callers pass NO_POSITION).
     */
    fun setOnItemClickListener(viewId: Int, listener: ItemClickListener) = addBinder(viewId, listener)

    /** setOnItemClickListener for one more binder: a binder a view id, the later one replacing. */
    fun addBinder(viewId: Int, listener: ItemClickListener) {
        binders[viewId] = listener
    }

    /** setOnItemClickListener under the name CardServicesFragment calls it by. */
    fun setClickListener(viewId: Int, listener: ItemClickListener) = setOnItemClickListener(viewId, listener)

    abstract fun onCreateViewHolder(parent: RecyclerView, viewType: Int): VH

    abstract fun onBindViewHolder(position: Int, holder: VH)

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        onCreateViewHolder(parent as RecyclerView, viewType).also { holder ->
            for ((viewId, listener) in binders) {
                val view = if (viewId == RecyclerView.NO_POSITION) holder.itemView else holder.itemView.findViewById(viewId)
                view.setOnClickListener {
                    if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION && predicates[viewId]?.test(holder) != false) listener.onItemClick(holder)
                }
            }
        }

    final override fun onBindViewHolder(holder: VH, position: Int) = onBindViewHolder(position, holder)
}
