/*
 * Picks, for each subtype of account transaction, the field that serves as its text.
 */
package app.accounts.mapping

import se.sollenia.lib.domain.model.accounts.AccountTransaction

/**
 * The when has no else, so adding a subtype breaks compilation here until it is handled.
 */
val AccountTransaction.transactionText: String
    get() = when (this) {
        is AccountTransaction.Reserved -> cardholderName
        is AccountTransaction.Booked -> text
        is AccountTransaction.Upcoming -> description
    }
