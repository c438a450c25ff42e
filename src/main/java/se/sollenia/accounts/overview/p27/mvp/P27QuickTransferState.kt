package se.sollenia.accounts.overview.p27.mvp

import items.AccountItem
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
    // The chosen account and the transfer's pair, and whether the next load asks the server again.
    val selectedAccount: AccountItem.Account? = null,
    val previousSelectedAccount: AccountItem.Account? = null,
    val transferFromAccount: AccountItem.Account? = null,
    val transferToAccount: AccountItem.Account? = null,
    val isNewServerRequestNeeded: Boolean = false,
    val highlightAccountBalanceIds: MutableSet<String> = hashSetOf()
)
