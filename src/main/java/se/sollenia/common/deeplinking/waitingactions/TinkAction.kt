package se.sollenia.common.deeplinking.waitingactions

import kotlinx.parcelize.Parcelize

/** A notification of the insights service about e-invoices or the payments of an account. */
sealed interface TinkAction : WaitingAction {
    @Parcelize
    data object Invoice : TinkAction

    /** About the account [accountId]. */
    sealed class Payment(val accountId: String) : TinkAction {
        @Parcelize
        data class LowBalance(private val accountNumber: String) : Payment(accountNumber)

        /** A large expense, the transaction [primaryKey] when the link names it. */
        @Parcelize
        data class LargeExpense(private val accountNumber: String, val primaryKey: String?) : Payment(accountNumber)

        /** A transaction charged twice: [primaryKey] and [secondaryKey], when the link names them. */
        @Parcelize
        data class DoubleTransaction(
            private val accountNumber: String,
            val primaryKey: String?,
            val secondaryKey: String?,
        ) : Payment(accountNumber)
    }
}
