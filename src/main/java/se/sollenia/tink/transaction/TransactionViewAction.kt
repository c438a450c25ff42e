/*
 * Actions sent up from the view: dismiss, confirm, a checkbox toggle for one transaction, and an
 * event acknowledged by its id.
 */
package se.sollenia.tink.transaction

import se.sollenia.lib.domain.model.tink.TinkTransaction

internal sealed interface TransactionViewAction {
    data class EventHandled(val eventId: Long) : TransactionViewAction
    object Dismiss : TransactionViewAction
    object Confirm : TransactionViewAction

    data class UserToggleTransaction(
        val transaction: TinkTransaction,
        val isSelected: Boolean,
    ) : TransactionViewAction
}
