package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

/**
 * Answer of the transactions call of one cash account: one page of its booked transactions.
 */
@JsonClass(generateAdapter = true)
class CashAccountTransactionsData(val transactions: List<TransactionDetailsRspData>) {
    override fun toString(): String = "{ transactions: ${transactions.size} }"
}
