package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

/**
 * Details of a cash account. The answer does not name its account, so the adapter that fetched it
 * sets accountId, which lets it find the details again later.
 * Like every mas2 answer it carries the backend's message and seb_status, which MasAdapter.createMasError reads.
 */
@JsonClass(generateAdapter = true)
class CashAccountDetails(message: String? = null, sebStatus: Int? = null) : Mas2BaseResponse(sebStatus, message) {
    var accountId: String? = null

    override fun toString(): String = "{ accountId: $accountId }"
}
