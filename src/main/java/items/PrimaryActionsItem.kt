package items

import se.sollenia.common.ui.adapters.PrimaryActionsAdapter.Item.PrimaryAction

/** The overview's primary actions, shown as one row of buttons. */
data class PrimaryActionsItem(val actions: List<PrimaryAction>) : AccountsOverviewItem
