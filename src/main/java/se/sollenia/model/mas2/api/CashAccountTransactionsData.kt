package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

/**
 * Answer of the transactions call of one cash account: one page of its booked transactions.
 * Like every mas2 answer it carries the backend's message and seb_status, which MasAdapter.createMasError reads.
 */
@JsonClass(generateAdapter = true)
class CashAccountTransactionsData(
    val transactions: List<TransactionDetailsRspData>,
    message: String? = null,
    sebStatus: Int? = null,
) : Mas2BaseResponse(sebStatus, message) {
    override fun toString(): String = "{ transactions: ${transactions.size} }"
}
