/*
 * Holds a card verification reply: parseBody decodes the JSON body into data through a generated
 * adapter, and error is inherited from ErrorResponse.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import app.mas.response.ErrorResponse
import se.sollenia.model.mas.api.CardVerificationRspData
import se.sollenia.model.mas.api.CardVerificationRspDataJsonAdapter

open class CardVerificationResponse : ErrorResponse() {

    /**
     * Null until parseBody has run, and also null when the body is a JSON null.
     */
    var data: CardVerificationRspData? = null

    override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = CardVerificationRspDataJsonAdapter(moshi).fromJson(reader)
    }

    override fun toString() = "{ data: ${data?.hashCode()}, error: ${error?.hashCode()} }"
}
