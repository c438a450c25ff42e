/*
 * Feeds the release-notes list to a RecyclerView through ListAdapter, which diffs each submitted
 * list with diffCallback. getItemViewType turns an item's class into the ordinal of its Type
 * entry. onCreateViewHolder maps that ordinal back through Type.values() to inflate the matching
 * layout and holder. onBindViewHolder then passes the item and a separator flag to that holder's
 * bind. The two mappings must agree for every Type entry.
 */
package se.sollenia.feature.tools.releasenotes

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

import views.inflate

import se.sollenia.ungdom.R

class ReleaseNotesAdapter() : ListAdapter<ReleaseNotesListItem, ReleaseNoteViewHolder<out ReleaseNotesListItem>>
  (ReleaseNotesListItem.diffCallback) {

  /**
   * Matches on the exact runtime class, so any class not listed here goes to the else branch and
   * throws.
   */
  override fun getItemViewType(position: Int): Int = when (getItem(position)!!::class) {
    ReleaseNotesListItem.SectionHeader::class -> ReleaseNotesListItem.Type.SectionHeader.ordinal
    ReleaseNotesListItem.Feature::class -> ReleaseNotesListItem.Type.Feature.ordinal
    ReleaseNotesListItem.Image::class -> ReleaseNotesListItem.Type.Image.ordinal
    ReleaseNotesListItem.FeatureWithIcon::class -> ReleaseNotesListItem.Type.FeatureWithIcon.ordinal
    else -> throw NullPointerException()
  }

  @Suppress("UNCHECKED_CAST")
  override fun onBindViewHolder(holder: ReleaseNoteViewHolder<out ReleaseNotesListItem>, position: Int) {
    // Widening the type argument lets bind take a plain ReleaseNotesListItem; the holder's own
    // cast in bind restores the specific type.
    holder as ReleaseNoteViewHolder<ReleaseNotesListItem>
    // Only section headers below the first row get a separator; every other holder is passed
    // false.
    val showSeparator = (holder as? ReleaseNoteViewHolder.SectionHeaderViewHolder)?.let { it.layoutPosition != 0 } ?: false
    holder.bind(getItem(position), showSeparator)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReleaseNoteViewHolder<out ReleaseNotesListItem> =
    when (ReleaseNotesListItem.Type.values()[viewType]) {
      ReleaseNotesListItem.Type.SectionHeader -> ReleaseNoteViewHolder.SectionHeaderViewHolder(
        parent.inflate(R.layout.layout_release_note_section_header)
      )
      ReleaseNotesListItem.Type.Feature -> ReleaseNoteViewHolder.FeatureViewHolder(
        parent.inflate(R.layout.layout_release_note_feature)
      )
      ReleaseNotesListItem.Type.Image -> ReleaseNoteViewHolder.ImageViewHolder(
        parent.inflate(R.layout.layout_release_note_image)
      )
      ReleaseNotesListItem.Type.FeatureWithIcon -> ReleaseNoteViewHolder.FeatureWithIconViewHolder(
        parent.inflate(R.layout.layout_release_note_feature_with_icon)
      )
    }

}
