/*
 * Reply to a transactions request. parseBody decodes the body into CashAccountTransactionsData,
 * while account and numberOfRows are stored as given and play no part in parsing.
 */
package api.requests

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import app.mas.response.ErrorResponse
import se.sollenia.model.mas2.Mas2Account
import se.sollenia.model.mas2.api.CashAccountTransactionsData
import se.sollenia.model.mas2.api.CashAccountTransactionsDataJsonAdapter

open class CashAccountTransactionsResponse(
    val account: Mas2Account,
    val numberOfRows:Int
) : ErrorResponse() {
    /**
     * Null until parseBody runs; a new adapter is created for every parse.
     */
    var data : CashAccountTransactionsData? = null
    val client: Int = 0

    final override fun parseBody(moshi: Moshi, reader: JsonReader){
        var adapter = CashAccountTransactionsDataJsonAdapter(moshi);
        data  = adapter.fromJson(reader)
    }

    final override fun toString(): String =
        "{ account: ${account.hashCode()}, data: ${data?.hashCode()}, numberOfRows: $numberOfRows, client: $client, error: ${error?.hashCode()} }"
}
