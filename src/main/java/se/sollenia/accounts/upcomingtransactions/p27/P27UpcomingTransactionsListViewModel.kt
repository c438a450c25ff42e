/*
 * Drives the upcoming transactions screen through one state flow that holds the rows, five dialog
 * states and a queue of pending navigation. At start it combines the stream of future events with
 * the user's accounts into one row per event group, then asks for a first fetch. Screen actions
 * only rewrite that state, except a confirmed deletion. That path reads its request back from the
 * confirmation dialog's data, calls the interactor, shows the outcome and, on success, fetches all
 * events and the account's events again. Navigation events stay queued until the screen names them
 * as handled by id.
 */
package se.sollenia.accounts.upcomingtransactions.p27

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.util.DemoMode
import se.sollenia.accounts.upcomingtransactions.p27.adapter.P27UpcomingTransactionsAdapter.Item
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.ErrorMessageMapper
import se.sollenia.lib.domain.accounts.AccountsInteractor
import se.sollenia.lib.domain.accounts.GetAllFutureEventsForAccountUseCase
import se.sollenia.lib.domain.accounts.GetAllFutureEventsUseCase
import se.sollenia.lib.domain.accounts.GetP27AccountsUseCase
import se.sollenia.lib.domain.accounts.GetTinkifiedAccountUseCase
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.futureevents.FutureEvents
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.dataOrNull
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.ungdom.R
import ui.dialog.DialogState
import ui.dialog.SimpleDialogData

/**
 * The upcoming events of all the user's accounts, each group under the account it belongs to, and
 * the deletion of one event: asked, refused in demo mode, in progress, failed or done.
 */
class P27UpcomingTransactionsListViewModel internal constructor(
    @Suppress("unused") private val savedStateHandle: SavedStateHandle,
    @Suppress("unused") private val getTinkifiedAccountUseCase: GetTinkifiedAccountUseCase,
    private val getAllFutureEventsUseCase: GetAllFutureEventsUseCase,
    private val getAllFutureEventsForAccountUseCase: GetAllFutureEventsForAccountUseCase,
    private val getP27AccountsUseCase: GetP27AccountsUseCase,
    private val accountsInteractor: AccountsInteractor,
    private val errorMessageMapper: ErrorMessageMapper,
) : ViewModel() {

    fun interface Factory {
        fun create(savedStateHandle: SavedStateHandle): ViewModel
    }

    /**
     * Starts with the loading placeholder row and every dialog hidden, so the screen has something
     * to draw before the first emission.
     */
    private val mutableState = MutableStateFlow(P27UpcomingTransactionsListState())
    /**
     * Exposed read-only; every change goes through update, which retries its copy against the
     * latest value so that concurrent changes are not lost.
     */
    val state: StateFlow<P27UpcomingTransactionsListState> get() = mutableState

    init {
        viewModelScope.launch {
            // combine emits only once both sources have emitted, then again on each emission of
            // either. Accounts without data give an empty list, so every group still gets a row,
            // with a null account.
            combine(getAllFutureEventsUseCase.futureEvents, getP27AccountsUseCase(false)) { events, accounts ->
                events.map { it.toItems(accounts.dataOrNull().orEmpty()) }
            }.collect { items -> mutableState.update { it.copy(items = items.withError()) } }
        }
        // Called after the collector is launched; unlike Refresh it passes false.
        getAllFutureEventsUseCase.fetchFutureEvents(false)
    }

    fun onAction(action: UpcomingTransactionsAction) {
        when (action) {
            UpcomingTransactionsAction.Refresh -> getAllFutureEventsUseCase.fetchFutureEvents(true)
            is UpcomingTransactionsAction.EventSelected -> mutableState.update {
                val accountId = TinkifiedAccount.Id.Account(action.account.resourceId)
                // Appended rather than replaced, so two taps queue two navigations. Each keeps the
                // event's id, which TransactionSelected later uses to drop it from the queue.
                it.copy(navigationEvents = it.navigationEvents + UpcomingTransactionsNavigation.OpenTransactionDetails(action.event.id, accountId, action.event))
            }
            is UpcomingTransactionsAction.TransactionSelected -> mutableState.update { state ->
                state.copy(navigationEvents = state.navigationEvents.filterNot { it.id == action.id })
            }
            is UpcomingTransactionsAction.DeleteRequested -> mutableState.update {
                // In demo mode the confirmation dialog is never shown, so a later DialogConfirmed
                // finds no request and does nothing.
                if (DemoMode.isEnabled()) {
                    it.copy(deletionNotSupportedInDemoDialogState = DialogState.Shown())
                } else {
                    // The request travels in the dialog's data because DialogConfirmed carries no
                    // payload of its own.
                    it.copy(deletionConfirmationDialogState = DialogState.Shown(UpcomingTransactionsAction.DeleteRequest(action.account, action.event)))
                }
            }
            UpcomingTransactionsAction.DialogConfirmed -> {
                // Returns without action when the confirmation dialog is hidden or holds other
                // data. Because delete hides that dialog first, a second confirm is ignored.
                val request = (state.value.deletionConfirmationDialogState as? DialogState.Shown)?.data as? UpcomingTransactionsAction.DeleteRequest ?: return
                delete(request.account, request.event)
            }
            // Hiding the confirmation also drops the request it carried.
            UpcomingTransactionsAction.DeleteDismissed -> mutableState.update { it.copy(deletionConfirmationDialogState = DialogState.Hidden) }
            UpcomingTransactionsAction.DemoDeletionDismissed -> mutableState.update { it.copy(deletionNotSupportedInDemoDialogState = DialogState.Hidden) }
            UpcomingTransactionsAction.DeletionErrorDismissed -> mutableState.update { it.copy(deletionErrorDialogState = DialogState.Hidden) }
            UpcomingTransactionsAction.InfoDialogDismissed -> mutableState.update { it.copy(deletedTransactionInformationDialogState = DialogState.Hidden) }
        }
    }

    /** Deletes [event] at the bank; the answer's title and message are shown, then the events are read again (the account's own too). */
    private fun delete(account: P27Account, event: FutureEvents.Event) {
        // Swaps the confirmation for the progress dialog before the call starts, so the request
        // cannot be read and deleted a second time.
        mutableState.update { it.copy(deletionConfirmationDialogState = DialogState.Hidden, deletionInProgressDialogState = DialogState.Shown()) }
        viewModelScope.launch {
            // Any exception from the call becomes a failed result instead of ending the coroutine.
            val answer = runCatching { accountsInteractor.deleteFutureEvent(account, event) }
            // Both branches end with the progress dialog hidden. A failure that is not a MasError
            // is mapped as a fresh MasError, and a missing title or message shows as empty text.
            mutableState.update { state ->
                answer.fold(
                    { removed -> state.copy(deletedTransactionInformationDialogState = DialogState.Shown(SimpleDialogData(removed.title.orEmpty(), removed.message.orEmpty()))) },
                    { error -> state.copy(deletionErrorDialogState = DialogState.Shown(errorMessageMapper.toErrorResult(error as? MasError ?: MasError()))) },
                ).copy(deletionInProgressDialogState = DialogState.Hidden)
            }
            // Only a success reloads; a failure leaves the rows as they were.
            if (answer.isSuccess) {
                getAllFutureEventsUseCase.fetchFutureEvents(true)
                // Without a session an empty token is passed.
                getAllFutureEventsForAccountUseCase.refreshAfterDelete(BaseApplication.session?.sessionToken.orEmpty(), account.resourceId, event)
            }
        }
    }

    /** One row a group, under the user's account of the same number; its sum when the events have amounts. */
    private fun FutureEvents.toItems(accounts: List<P27Account>): List<Item> = eventGroups.map { group ->
        Item.Event(
            account = accounts.find { it.accountNumber == group.account.number },
            defaultAccount = group.account,
            amount = group.events.mapNotNull { it.amounts.firstOrNull()?.value }.takeIf { it.isNotEmpty() }?.reduce { sum, amount -> sum + amount },
            events = group.events,
        )
    }

    /** A failed load keeps what was there and leads with an error row. */
    private fun Result<List<Item>>.withError(): Result<List<Item>> = when (this) {
        is Result.Error -> Result.Error(exception, listOf(Item.Error(R.string.error_generic_error_title, R.string.error_generic_error_message)) + data.orEmpty())
        is Result.Loading -> Result.Loading(data ?: listOf(Item.Loading))
        else -> this
    }
}
