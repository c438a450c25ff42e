/*
 * Shows several adapters as pages of an outer RecyclerView. Each position holds one section, and
 * its row is an inner RecyclerView that is handed that section's adapter on bind. All rows share
 * one view type, so a recycled inner list is simply pointed at another section.
 */
package se.sollenia.savings.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import decoration.SpacingItemDecoration
import app.ui.binding2.PersonalisedContentBinding
import se.sollenia.ungdom.R

internal class SectionsAdapter(
    vararg val sections: RecyclerView.Adapter<out RecyclerView.ViewHolder>
) : RecyclerView.Adapter<NoChangeAnimViewHolder>() {

    /**
     * One row per section, in the order the sections were passed.
     */
    override fun getItemCount() = sections.size
    override fun onBindViewHolder(holder: NoChangeAnimViewHolder, position: Int) {
        // Swapping the adapter is the whole bind, so the inner list shows whatever the section
        // adapter currently holds.
        val section = sections[position]
        (holder.binding.recyclerView as RecyclerView).adapter = section
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoChangeAnimViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.page_recycler, parent, false)
            ?: throw NullPointerException("rootView")
        val recyclerView = root as RecyclerView
        val binding = PersonalisedContentBinding(recyclerView, recyclerView, 5)
        // The spacing decoration is added once at creation; binding only swaps adapters, so reused
        // rows never stack duplicate decorations.
        return NoChangeAnimViewHolder(binding).apply {
            (binding.recyclerView as RecyclerView).addItemDecoration(
                SpacingItemDecoration(
                    parent.context,
                    parent.resources.getDimensionPixelSize(R.dimen.margin)
                )
            )
        }
    }
}
