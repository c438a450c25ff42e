package se.sollenia.savings.overview.adapters.list

import se.sollenia.savings.overview.adapters.SavingsOverviewAdapter
import se.sollenia.savings.overview.adapters.SavingsSectionAdapter
import se.sollenia.savings.overview.adapters.list.items.SecondaryActionItem

/**
 * Clicks from the rows of the savings overview list.
 */
interface OverviewItemListener {
    fun onSecondaryActionClick(item: SecondaryActionItem)

    /** A long press on a secondary row; true when it is consumed. Nothing builds such a row yet. */
    fun onSecondaryItemLongClick(item: SavingsSectionAdapter.SavingsListItem.SavingsItem.AccountItem): Boolean

    /** A long press on an overview row; true when it is consumed. Nothing builds such a row yet. */
    fun onItemLongClick(item: SavingsOverviewAdapter.Section.Row.SavingsOverviewItem): Boolean

    /** A tap on an overview account row. Nothing builds such a row yet. */
    fun onItemClick(item: SavingsOverviewAdapter.Item.Row.Account)

    /** A tap on an overview category row. Nothing builds such a row yet. */
    fun onItemClick(item: SavingsOverviewAdapter.Item.Row.Category)
}
