package se.sollenia.accounts.overview.p27.mvp

import me.AccountItemAction

/**
 * copy() shares the same highlightAccountBalanceIds set, so changing it affects every copy.
 */
data class P27QuickTransferState(
    val expandedItem: AccountItemAction.Item? = null,
    val previousExpandedItem: AccountItemAction.Item? = null,
    val draggedItem: AccountItemAction.Item? = null,
    val hoveredItem: AccountItemAction.Item? = null,
    val shouldAnimate: Boolean = false,
    val highlightAccountBalanceIds: MutableSet<String> = hashSetOf()
)
