/*
 * Extends ErrorResponse rather than StatusError; parseBody decodes the JSON body into
 * TransactionDetailsRspData, and the transaction is kept from construction.
 */
package api.requests

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import app.mas.response.ErrorResponse
import se.sollenia.model.mas.adapter.account.SebTransaction
import se.sollenia.model.mas2.api.TransactionDetailsRspData
import se.sollenia.model.mas2.api.TransactionDetailsRspDataJsonAdapter

open class TransactionDetailsResponse(val transaction: SebTransaction) : ErrorResponse() {

    var data: TransactionDetailsRspData? = null
    /**
     * Fixed at 0, matching TransactionDetailsRequest.client.
     */
    val client = 0

    final override fun parseBody(moshi: Moshi, jsonReader: JsonReader) {
        data = TransactionDetailsRspDataJsonAdapter(moshi).fromJson(jsonReader)
    }

    /**
     * Prints no statusCode or contentLength, unlike the toString of the StatusError responses.
     */
    final override fun toString(): String {
        return """{ transaction: ${transaction.hashCode()}, data: ${data?.hashCode()}, client: $client, error: ${error?.hashCode()} }"""
    }
}
