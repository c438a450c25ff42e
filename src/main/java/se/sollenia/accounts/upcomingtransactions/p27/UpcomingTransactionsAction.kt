package se.sollenia.accounts.upcomingtransactions.p27

import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.futureevents.FutureEvents

/** What the user does on the upcoming transactions screen, and the answers of its dialogs. */
sealed class UpcomingTransactionsAction {
    object Refresh : UpcomingTransactionsAction()

    data class EventSelected(val account: P27Account, val event: FutureEvents.Event) : UpcomingTransactionsAction()

    /** The details screen of the navigation event [id] was opened. */
    data class TransactionSelected(val id: String) : UpcomingTransactionsAction()

    /** A long press: asks whether [event] is to be deleted. */
    data class DeleteRequested(val account: P27Account, val event: FutureEvents.Event) : UpcomingTransactionsAction()

    /** What the delete dialog asks about. */
    data class DeleteRequest(val account: P27Account, val event: FutureEvents.Event)

    /** The delete dialog's button: the event that [DeleteRequest] names is deleted. */
    object DialogConfirmed : UpcomingTransactionsAction()

    object DeleteDismissed : UpcomingTransactionsAction()

    object DemoDeletionDismissed : UpcomingTransactionsAction()

    object DeletionErrorDismissed : UpcomingTransactionsAction()

    object InfoDialogDismissed : UpcomingTransactionsAction()
}
