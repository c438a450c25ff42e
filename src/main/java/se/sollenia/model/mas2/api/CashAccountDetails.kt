package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

/**
 * Details of a cash account. The answer does not name its account, so the adapter that fetched it
 * sets accountId, which lets it find the details again later.
 */
@JsonClass(generateAdapter = true)
class CashAccountDetails {
    var accountId: String? = null

    override fun toString(): String = "{ accountId: $accountId }"
}
