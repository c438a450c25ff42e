package se.sollenia.support.customerservice.categories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import se.sollenia.accountinfo.ClickActionListener
import se.sollenia.ungdom.R

/**
 * The guide categories: each cell shows a category's icon and name, and a tap hands its item to
 * [onItemClick].
 */
class CategoriesAdapter(private val onItemClick: (CategoryItem) -> Unit) :
    ListAdapter<CategoriesAdapter.CategoryItem, CategoriesAdapter.CategoryViewHolder>(CategoryDiff) {

    /** One category as listed: its name, its id and the address of its icon, if it has one. */
    data class CategoryItem(val name: String, val id: Int, val iconUrl: String?)

    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.category_icon)
        val title: TextView = view.findViewById(R.id.category_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CategoryViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_category, parent, false)
    )

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = getItem(position)
        holder.title.text = item.name
        Glide.with(holder.itemView.context).load(item.iconUrl).into(holder.icon)
        holder.itemView.setOnClickListener(ClickActionListener(onItemClick, 27, item))
    }

    private object CategoryDiff : DiffUtil.ItemCallback<CategoryItem>() {
        override fun areItemsTheSame(oldItem: CategoryItem, newItem: CategoryItem) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: CategoryItem, newItem: CategoryItem) = oldItem == newItem
    }
}
