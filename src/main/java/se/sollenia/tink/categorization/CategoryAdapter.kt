package se.sollenia.tink.categorization

import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import bindings.context
import databinding.P27TinkCategoryItemBinding
import dimensions.dpToPx
import se.sollenia.common.ui.extensions.tint
import se.sollenia.ungdom.R

internal class CategoryAdapter(
    private val onItemClick: (id: String) -> Unit,
) : ListAdapter<UiState.CategoryData, CategoryAdapter.CategoryViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<UiState.CategoryData>() {
            // Items match on full data-class equality, so a change in isSelected or color also
            // counts.
            override fun areContentsTheSame(
                oldItem: UiState.CategoryData,
                newItem: UiState.CategoryData,
            ): Boolean = oldItem == newItem

            // Items match on id alone, regardless of their other fields.
            override fun areItemsTheSame(
                oldItem: UiState.CategoryData,
                newItem: UiState.CategoryData,
            ): Boolean = oldItem.id == newItem.id
        }
    }

    inner class CategoryViewHolder(val binding: P27TinkCategoryItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Derived from the id string's hashCode, so the same category id always yields the same item
     * id.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).id.hashCode().toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(
            P27TinkCategoryItemBinding.inflate(kotlinx.coroutines.internal.ModelHelpers.layoutInflaterOf(parent), parent, false),
        )
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val categoryData = getItem(position)
        holder.binding.apply {
            // The category's own color is used in both selection states
            val accentColor = ContextCompat.getColor(context, categoryData.colorRes)

            // Apply to background - different approach for selected vs unselected
            val backgroundDrawable = if (categoryData.isSelected) {
                // For selected state: use solid background
                val baseDrawable = ContextCompat.getDrawable(
                    context,
                    R.drawable.category_bg_selected,
                )?.tint(accentColor)
                baseDrawable
            } else {
                // For unselected state: use outline in the accent color
                // Create a mutable drawable that we can modify
                val unselectedDrawable = ContextCompat.getDrawable(
                    context,
                    R.drawable.category_bg_unselected,
                )?.mutate() as GradientDrawable?
                unselectedDrawable?.setStroke(
                    holder.itemView.context.resources.dpToPx(1f),
                    accentColor,
                )
                unselectedDrawable
            }

            // Set the drawable as background
            icon.apply {
                // Simply set the background
                background = backgroundDrawable
                // Set the icon with tint
                setImageResource(categoryData.icon)

                // Use appropriate tint color based on selection state
                val iconTintColor = if (categoryData.isSelected) {
                    // On the solid accent fill the icon takes the background color rather than the
                    // accent.
                    holder.binding.context.getColor(R.color.background_24dp)
                } else {
                    accentColor
                }

                // Must follow setImageResource, since it re-tints the drawable that call just
                // loaded.
                setImageDrawable(drawable?.tint(iconTintColor))
            }

            // Set the text, falling back to the primary name when no resource is given
            category.apply {
                // Zero is never a valid resource id, so it means "no name resource"; primaryName
                // may itself be null.
                text = categoryData.nameRes.takeIf { it != 0 }?.let {
                    holder.binding.context.getString(it)
                } ?: categoryData.primaryName
            }

            // Reassigned on every bind so a recycled view reports the id of the item now shown.
            holder.itemView.setOnClickListener {
                onItemClick(categoryData.id)
            }
        }
    }
}
