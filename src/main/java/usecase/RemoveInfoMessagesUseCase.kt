/*
 * Maps an overview screen's message type to the removal call on SessionSource for that screen.
 */
package usecase

import analytics.SessionSource
import se.sollenia.lib.domain.session.SessionMessageType

/** Dismisses the session's info message of one overview screen. */
class RemoveInfoMessagesUseCase(private val repository: SessionSource) {
    /**
     * With no else branch, this when compiles only while its four cases cover every type, so any
     * new type needs its own branch.
     */
    operator fun invoke(type: SessionMessageType) = when (type) {
        SessionMessageType.ACCOUNTS -> repository.removeAccountsMessages()
        SessionMessageType.SAVINGS -> repository.removeSavingsMessages()
        SessionMessageType.LOANS -> repository.removeLoansMessages()
        SessionMessageType.PAYMENTS -> repository.removePaymentsMessages()
    }
}
