package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass
import se.sollenia.model.mas.api.PCBW3211

/**
 * Answer of the cash accounts call: the customer's cash accounts, each named by its id, and the
 * records of its credit cards (PCBW3211, one a card, each with its card account's fields; none where the answer gives none).
 * Like every mas2 answer it carries the backend's message and seb_status, which MasAdapter.createMasError reads.
 */
@JsonClass(generateAdapter = true)
class CashAccountsData(
    val accounts: List<CashAccount>,
    val creditCards: List<PCBW3211> = emptyList(),
    message: String? = null,
    sebStatus: Int? = null,
) : Mas2BaseResponse(sebStatus, message) {
    override fun toString(): String = "{ accounts: ${accounts.size} }"
}
