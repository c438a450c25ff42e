package delegates

import adapter.AdapterState
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.click3.BaseDiffCallback
import ig.CardViewHolder

/**
 * A list of cards: each item is shown by the first delegate whose item class takes it, and
 * neighbouring items with the same [AdapterState.key] are drawn as the parts of one card (rounded
 * at its first and last part). Setting [items] updates the list through DiffUtil; with an item
 * callback, [submitList] diffs off the main thread through an [AsyncListDiffer].
 */
open class CardPartAdapter<T>(vararg delegates: ItemDelegate<*, *>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val delegates: List<ItemDelegate<*, *>> = delegates.toList()

    private var differ: AsyncListDiffer<T>? = null

    constructor(itemCallback: DiffUtil.ItemCallback<T>, vararg delegates: ItemDelegate<*, *>) : this(*delegates) {
        differ = AsyncListDiffer(this, itemCallback)
    }

    fun submitList(list: List<T>?) {
        differ?.submitList(list) ?: run { items = list.orEmpty() }
    }

    var items: List<T> = emptyList()
        get() = differ?.currentList ?: field
        set(value) {
            val oldItems = field
            field = value
            DiffUtil.calculateDiff(object : BaseDiffCallback<T>(oldItems, value) {
                override fun createChangePayload(oldItem: T, newItem: T): Any? = null
            }).dispatchUpdatesTo(this)
        }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val itemClass = (items[position] as Any).javaClass
        val index = delegates.indexOfFirst { it.itemClass().isAssignableFrom(itemClass) }
        check(index >= 0) { "No delegate for ${itemClass.name}" }
        return index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        CardViewHolder(delegates[viewType].createBinding(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindCard(holder as CardViewHolder, position)

    /** Binds the item at [position] to its card part through the delegate that created the holder. */
    @Suppress("UNCHECKED_CAST")
    open fun bindCard(holder: CardViewHolder, position: Int) {
        val delegate = delegates[getItemViewType(position)] as ItemDelegate<ViewBinding, T>
        delegate.bind(holder.wrappedBinding, items[position])
        if (delegate.shouldHaveBackground()) {
            val radius = CORNER_RADIUS_DP * holder.itemView.resources.displayMetrics.density
            val top = if (startsCard(items, position)) radius else 0f
            val bottom = if (endsCard(items, position)) radius else 0f
            holder.itemView.background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadii = floatArrayOf(top, top, top, top, bottom, bottom, bottom, bottom)
            }
        }
    }

    companion object {
        private const val CORNER_RADIUS_DP = 8f

        /** Whether two items stand in one card: both have the same key, and it is not null. */
        @JvmStatic
        fun sameCard(first: Any?, second: Any?): Boolean {
            val key = (first as? AdapterState)?.key ?: return false
            return key == (second as? AdapterState)?.key
        }

        @JvmStatic
        fun startsCard(items: List<*>, position: Int): Boolean =
            position == 0 || !sameCard(items[position - 1], items[position])

        @JvmStatic
        fun endsCard(items: List<*>, position: Int): Boolean =
            position == items.lastIndex || !sameCard(items[position], items[position + 1])
    }
}
