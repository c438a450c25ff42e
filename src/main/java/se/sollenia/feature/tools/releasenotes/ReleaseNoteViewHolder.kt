/*
 * Binds each kind of release-notes list item into its row view. The sealed base class stores the
 * incoming item as the holder's own item type in bind. Each subclass calls super.bind first, so
 * requireItem is set before it is read. It then finds its views by id on every bind and fills them
 * from requireItem. Only the section header uses the showSeparator flag.
 */
package se.sollenia.feature.tools.releasenotes

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import se.sollenia.ungdom.R

sealed class ReleaseNoteViewHolder<T : ReleaseNotesListItem>(view: View) : RecyclerView.ViewHolder(view) {
  protected lateinit var item: T
  protected val requireItem get() = item

  /**
   * Subclasses must call this before reading requireItem: item is lateinit, so reading it first
   * throws UninitializedPropertyAccessException.
   */
  @CallSuper
  open fun bind(item: ReleaseNotesListItem, showSeparator: Boolean) {
    // The cast is unchecked because of erasure, so a mismatched item is stored as it is and only
    // fails with ClassCastException when a subclass reads one of its typed properties.
    @Suppress("UNCHECKED_CAST")
    this.item = item as T
  }

  class SectionHeaderViewHolder(view: View) : ReleaseNoteViewHolder<ReleaseNotesListItem.SectionHeader>(view) {
    override fun bind(item: ReleaseNotesListItem, showSeparator: Boolean) {
      super.bind(item, showSeparator)
      itemView.findViewById<TextView>(R.id.title).text = requireItem.title
      // Visibility is set on every bind because recycled header views would otherwise keep the
      // value from their previous row.
      itemView.findViewById<View>(R.id.separator).isVisible = showSeparator
    }
  }

  class FeatureViewHolder(view: View) : ReleaseNoteViewHolder<ReleaseNotesListItem.Feature>(view) {
    override fun bind(item: ReleaseNotesListItem, showSeparator: Boolean) {
      super.bind(item, showSeparator)
      itemView.findViewById<TextView>(R.id.title).text = requireItem.title
      itemView.findViewById<TextView>(R.id.body).text = requireItem.body
    }
  }

  class FeatureWithIconViewHolder(view: View) : ReleaseNoteViewHolder<ReleaseNotesListItem.FeatureWithIcon>(view) {
    override fun bind(item: ReleaseNotesListItem, showSeparator: Boolean) {
      super.bind(item, showSeparator)
      itemView.findViewById<TextView>(R.id.title).text = requireItem.title
      itemView.findViewById<TextView>(R.id.body).text = requireItem.body
      itemView.findViewById<ImageView>(R.id.icon).setImageResource(requireItem.iconRes)
    }
  }

  class ImageViewHolder(view: View) : ReleaseNoteViewHolder<ReleaseNotesListItem.Image>(view) {
    override fun bind(item: ReleaseNotesListItem, showSeparator: Boolean) {
      super.bind(item, showSeparator)
      itemView.findViewById<ImageView>(R.id.image).setImageResource(requireItem.imageRes)
      itemView.findViewById<ImageView>(R.id.image).contentDescription = requireItem.contentDescription
    }
  }
}
