package se.sollenia.accounts.details.account.fragment.mvp.transactiondetails

import se.sollenia.lib.domain.model.futureevents.FutureEvents

/** What the transaction details screen asks of its presenter. */
interface TransactionDetailsActions {
    fun deleteUpcomingTransaction(transactionEvent: FutureEvents.Event?)
}
