/*
 * Shows a fixed list of categories as cells and keeps a single selection, acting itself as every
 * cell's click listener. A click unpaints the previous holder, records the new category, sets
 * isSelected on each list item, paints the new holder and then tells the outer listener.
 * clearSelection resets that state without a rebind. An initial selection is matched by code while
 * cells are bound.
 */
package se.sollenia.core.app.tink

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TinkCategoryItemBinding
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.ungdom.R

class TinkCategoryAdapter(
    private val categories: List<TinkCategory>,
    private val listener: CategoryViewHolder.OnCategorySelectedListener?,
    private var selectedCategory: TinkCategory?,
) :
    RecyclerView.Adapter<CategoryViewHolder>(),
    CategoryViewHolder.OnCategorySelectedListener {
    /**
     * The holder last painted selected; only this holder is unpainted on the next click or clear.
     */
    private var selectedHolder: CategoryViewHolder? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): CategoryViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.tink_category_item, parent, false)
        val binding = TinkCategoryItemBinding.bind(itemView)
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: CategoryViewHolder,
        position: Int,
    ) {
        val category = categories[position]

        holder.category = category
        val binding = holder.binding

        binding.icon.setImageResource(
            TinkUtils.getCategoryIconRes(category),
        )
        val name = TinkUtils.getCategoryName(
            holder.itemView.context,
            category,
        )
        binding.category.text = name

        // Resets the look first, because a recycled holder may still carry the selected look of
        // the category it showed before.
        holder.updateSelection(false)

        holder.itemView.setOnClickListener {
            onCategorySelected(holder)
        }

        // Matching by code lets an initial selectedCategory that is a different object with the
        // same code still mark its cell.
        if (selectedCategory?.code == category.code) {
            selectedHolder = holder
            holder.updateSelection(true)
        }
    }

    override fun getItemCount(): Int = categories.size

    override fun onCategorySelected(holder: CategoryViewHolder) {
        selectedHolder?.updateSelection(false)
        selectedHolder = holder

        selectedCategory = holder.category
        // Sets the flags on the list's own objects by equality: choosing B in [A, B, C] leaves A
        // false, B true and C false.
        categories.forEach { it.isSelected = it == selectedCategory }
        holder.updateSelection(true)

        // The outer listener is called last, so it sees the new selection already applied.
        listener?.onCategorySelected(holder)
    }

    /**
     * The outer listener is not called here. A later bind paints no cell selected, because
     * selectedCategory is null.
     */
    fun clearSelection() {
        selectedHolder?.updateSelection(false)
        selectedHolder = null
        selectedCategory = null
        categories.forEach { it.isSelected = false }
    }
}
