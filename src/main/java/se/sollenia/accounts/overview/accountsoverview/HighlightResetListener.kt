package se.sollenia.accounts.overview.accountsoverview

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import db.context
import ig.CardViewHolder
import se.sollenia.common.ui.extensions.setBackgroundColor
import se.sollenia.ungdom.R

internal class HighlightResetListener(
    val fragment: P27AccountsOverviewFragment,
    val position: Int
) : RecyclerView.OnScrollListener() {

    /**
     * Once scrolling has stopped, unregisters the fragment's highlight listener and resets the
     * background of the highlighted card.
     *
     * @param recyclerView The RecyclerView whose scroll state changed.
     * @param newState     The new scroll state of RecyclerView.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Acts only once the list comes to rest; dragging and settling states leave the highlight
        // in place.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Removes whichever scroll listener the fragment holds, if any, so later idle states
            // do not repeat the reset.
            fragment.highlightResetListener?.let {
                fragment.binding.accountsList.removeOnScrollListener(it)
            }

            // The position was fixed when this listener was created, and the card is looked up
            // again from the list now that it is idle.
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(position) as? CardViewHolder
            val highlightedView = viewHolder?.wrappedBinding?.root
            highlightedView?.setBackgroundColor(
                ContextCompat.getColor(
                    fragment.binding.context,
                    R.color.blue3
                ),
                null
            )
            // Clears the fragment's highlight reference once the card's background has been reset;
            // a card no longer laid out has none to reset.
            fragment.highlightView = null
        }
    }
}
