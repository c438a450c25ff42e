package se.sollenia.model.mas2.adapter

import se.sollenia.model.mas2.Mas2Transaction
import se.sollenia.model.mas2.api.TransactionDetailsRspData

/** The rows of a transactions answer as the account's history transactions, in answer order. */
internal fun List<TransactionDetailsRspData>.toMasTransaction(encryptedBban: String): List<Mas2Transaction> =
    map { Mas2Transaction(it, encryptedBban) }
