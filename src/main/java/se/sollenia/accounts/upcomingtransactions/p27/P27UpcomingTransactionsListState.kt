package se.sollenia.accounts.upcomingtransactions.p27

import se.sollenia.accounts.upcomingtransactions.p27.adapter.P27UpcomingTransactionsAdapter.Item
import se.sollenia.lib.domain.model.result.Result
import ui.dialog.DialogState

/** What the upcoming transactions screen shows: the rows, its dialogs and the navigation that waits. */
data class P27UpcomingTransactionsListState(
    val items: Result<List<Item>> = Result.Loading(listOf(Item.Loading)),
    val isFromAccounts: Boolean = false,
    val deletionConfirmationDialogState: DialogState = DialogState.Hidden,
    val deletionNotSupportedInDemoDialogState: DialogState = DialogState.Hidden,
    val deletionInProgressDialogState: DialogState = DialogState.Hidden,
    val deletionErrorDialogState: DialogState = DialogState.Hidden,
    val deletedTransactionInformationDialogState: DialogState = DialogState.Hidden,
    val navigationEvents: List<UpcomingTransactionsNavigation> = emptyList(),
)
