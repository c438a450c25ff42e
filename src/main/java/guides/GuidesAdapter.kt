package guides

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Customer service guides, one row each with the guide's title; a tap hands the guide to
 * [onItemClick]. The guide screen lists its related guides as ListItem.GuideItem, the overview
 * its guides as Item.GuideItem.
 */
class GuidesAdapter(private val onItemClick: (ListItem.GuideItem) -> Unit) :
    ListAdapter<GuidesAdapter.ListItem.GuideItem, GuidesAdapter.GuideViewHolder>(GuideDiff) {

    sealed class ListItem {
        data class GuideItem(val id: Int, val title: String) : ListItem()
    }

    sealed class Item {
        data class GuideItem(val title: String, val id: Int) : Item()
    }

    class GuideViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    fun submitItems(items: List<ListItem.GuideItem>) = submitList(items)

    /** Shows [items]: with [animate] the change from the rows shown is animated, else the list is replaced. */
    fun setItems(items: List<Item.GuideItem>, animate: Boolean) {
        if (!animate) submitList(null)
        submitList(items.map { ListItem.GuideItem(it.id, it.title) })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GuideViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
        val item = getItem(position)
        holder.title.text = item.title
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    private object GuideDiff : DiffUtil.ItemCallback<ListItem.GuideItem>() {
        override fun areItemsTheSame(oldItem: ListItem.GuideItem, newItem: ListItem.GuideItem) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: ListItem.GuideItem, newItem: ListItem.GuideItem) = oldItem == newItem
    }
}
