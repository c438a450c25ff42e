/*
 * Reply to a cash-account details request. It keeps the CashAccount passed to the constructor
 * alongside the CashAccountDetails decoded by parseBody.
 */
package api.requests

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import app.mas.response.ErrorResponse
import se.sollenia.model.mas2.api.CashAccount
import se.sollenia.model.mas2.api.CashAccountDetails
import se.sollenia.model.mas2.api.CashAccountDetailsJsonAdapter

open class CashAccountDetailsResponse(
    val account: CashAccount
) : ErrorResponse() {
    var data: CashAccountDetails? = null
    /**
     * Always 0. It is not a constructor parameter, and toString is the only place that reads it.
     */
    val client: Int = 0

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = CashAccountDetailsJsonAdapter(moshi).fromJson(reader)
    }

    final override fun toString(): String =
        "{ account: ${account.hashCode()}, data: ${data?.hashCode()}, client: $client, error: ${error?.hashCode()} }"
}
