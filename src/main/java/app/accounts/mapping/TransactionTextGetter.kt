package app.accounts.mapping

import se.sollenia.lib.domain.model.accounts.AccountTransaction

/** [transactionText] under its getter's name, as callers call it. */
fun AccountTransaction.getTransactionText(): String = transactionText
