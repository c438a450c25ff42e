/*
 * Paints one category cell of the picker for its selected or unselected state, taking the colour
 * from the category's code through TinkUtils. The adapter sets category and the icon image first,
 * then calls updateSelection, which retints the image already on the icon view.
 */
package se.sollenia.core.app.tink

import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TinkCategoryItemBinding
import se.sollenia.common.ui.extensions.tintDrawable
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.ungdom.R
import app.views.dpToPx as dp

class CategoryViewHolder(val binding: TinkCategoryItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * When this is null, the cell is painted in the colour TinkUtils gives a null category,
     * purple2.
     */
    var category: TinkCategory? = null

    fun interface OnCategorySelectedListener {
        fun onCategorySelected(holder: CategoryViewHolder)
    }

    fun updateSelection(selected: Boolean) {
        val color = TinkUtils.resolveCategoryColor(
            itemView.context,
            category,
        )
        val bg = ContextCompat.getDrawable(
            binding.icon.context,
            if (selected) {
                R.drawable.category_bg_selected
            } else {
                R.drawable.category_bg_unselected
            },
        )?.apply {
            if (selected) {
                tintDrawable(this, color)
            } else {
                // mutate() gives this view its own drawable state, so the 1 dp stroke does not
                // reach other cells loaded from the same resource. The cast requires
                // category_bg_unselected to inflate to a GradientDrawable.
                val drawable = (mutate() as GradientDrawable)
                val strokeColor = color
                drawable.setStroke(dp(itemView.context.resources, 1.0f), strokeColor)
            }
        }

        // A selected cell has a filled background in the category colour and an icon in
        // background_24dp. An unselected cell keeps the icon in the category colour.
        val iconColor = if (selected) itemView.context.getColor(R.color.background_24dp) else color

        binding.icon.background = bg
        binding.icon.setImageDrawable(tintDrawable(binding.icon.drawable, iconColor))
    }
}
