/*
 * Receives the cash accounts reply: parseBody decodes the JSON body into data, which stays null
 * until parsing runs or when the body decodes to JSON null.
 */
package api.requests

import app.mas.response.ErrorResponse
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import se.sollenia.model.mas2.api.CashAccountsData
import se.sollenia.model.mas2.api.CashAccountsDataJsonAdapter

open class CashAccountsResponse : ErrorResponse() {
    var data: CashAccountsData? = null
    /**
     * client is a constant 0 here, not a constructor argument.
     */
    val client = 0

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        this.data = CashAccountsDataJsonAdapter(moshi).fromJson(reader)
    }

    final override fun toString() = "{ data: ${data?.hashCode()}, client: $client, error: ${error?.hashCode()} }"
}
