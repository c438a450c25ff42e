package se.sollenia.savings.overview.adapters.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The rows of the savings overview list; each kind of row holds its own binding.
 */
abstract class OverviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
