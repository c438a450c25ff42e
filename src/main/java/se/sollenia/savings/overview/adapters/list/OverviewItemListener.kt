package se.sollenia.savings.overview.adapters.list

import se.sollenia.savings.overview.adapters.list.items.SecondaryActionItem

/**
 * Clicks from the rows of the savings overview list.
 */
interface OverviewItemListener {
    fun onSecondaryActionClick(item: SecondaryActionItem)
}
