package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

/**
 * Answer of the cash accounts call: the customer's cash accounts, each named by its id.
 * Like every mas2 answer it carries the backend's message and seb_status, which MasAdapter.createMasError reads.
 */
@JsonClass(generateAdapter = true)
class CashAccountsData(
    val accounts: List<CashAccount>,
    message: String? = null,
    sebStatus: Int? = null,
) : Mas2BaseResponse(sebStatus, message) {
    override fun toString(): String = "{ accounts: ${accounts.size} }"
}
