/*
 * Receives the reserved amounts reply for a given account: parseBody decodes the JSON body into
 * data, and the account passed in is kept alongside it for toString.
 */
package api.requests

import app.mas.response.ErrorResponse
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import se.sollenia.model.mas2.Mas2Account
import se.sollenia.model.mas2.api.ReservedAmountsData
import se.sollenia.model.mas2.api.ReservedAmountsDataJsonAdapter

open class ReservedAmountsResponse(val account: Mas2Account) : ErrorResponse() {
    var data: ReservedAmountsData? = null
    /**
     * client is a constant 0 rather than a constructor argument.
     */
    val client = 0

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        this.data = ReservedAmountsDataJsonAdapter(moshi).fromJson(reader)
    }

    final override fun toString() = "{ account: ${account.hashCode()}, data: ${data?.hashCode()}, client: $client, error: ${error?.hashCode()} }"
}
