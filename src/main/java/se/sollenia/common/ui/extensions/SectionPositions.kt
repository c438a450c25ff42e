package se.sollenia.common.ui.extensions

import androidx.recyclerview.widget.RecyclerView
import com.melsanor.apputils.common.ui.ViewHelper

/** The place of the row at [position] in [adapter]'s list, which forms one section. */
fun sectionPosition(position: Int, adapter: RecyclerView.Adapter<*>): SectionPosition = when {
    adapter.itemCount <= 1 -> SectionPosition.ALONE
    position == 0 -> SectionPosition.TOP
    position == adapter.itemCount - 1 -> SectionPosition.BOTTOM
    else -> SectionPosition.MIDDLE
}

/** Draws this row's section look for [position] through [helper]. */
fun RecyclerView.ViewHolder.bindSectionPosition(position: SectionPosition, helper: ViewHelper) {
    helper.applySectionPosition(position)
}
