/*
 * Row models for the release notes list, plus a DiffUtil callback that decides which old and new
 * rows are the same entry.
 */
package se.sollenia.feature.tools.releasenotes

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.DiffUtil

sealed class ReleaseNotesListItem {
    enum class Type {
        SectionHeader,
        Feature,
        FeatureWithIcon,
        Image,
    }

    data class SectionHeader(val title: String) : ReleaseNotesListItem()

    data class Feature(val title: String, val body: String?) : ReleaseNotesListItem()

    data class FeatureWithIcon(val title: String, val body: String?, @DrawableRes val iconRes: Int) : ReleaseNotesListItem()

    data class Image(@DrawableRes val imageRes: Int, val contentDescription: String) : ReleaseNotesListItem()

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<ReleaseNotesListItem>() {
            // Rows match by subclass and title, so two features sharing a title count as one row;
            // Image rows never match, not even an identical image.
            override fun areItemsTheSame(oldItem: ReleaseNotesListItem, newItem: ReleaseNotesListItem) = when {
                oldItem is SectionHeader -> newItem is SectionHeader && oldItem.title == newItem.title
                oldItem is Feature -> newItem is Feature && oldItem.title == newItem.title
                oldItem is FeatureWithIcon -> newItem is FeatureWithIcon && oldItem.title == newItem.title
                oldItem is Image -> false
                else -> false
            }

            // Data-class equality compares every property, so a changed body or icon redraws a
            // matched row.
            override fun areContentsTheSame(oldItem: ReleaseNotesListItem, newItem: ReleaseNotesListItem) = oldItem == newItem
        }
    }
}
