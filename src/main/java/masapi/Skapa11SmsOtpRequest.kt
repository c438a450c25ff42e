/*
 * Describes the request that orders an SMS one-time code: the pcBank address built from the
 * operation name Skapa11Smsotp, with a JSON body written from the data by its generated Moshi
 * adapter.
 */
package masapi

import app.mas.request.MasConfig
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.adapter.request.data.Skapa11SmsOtpReqD
import se.sollenia.model.mas.adapter.request.data.Skapa11SmsOtpReqDJsonAdapter

/** Orders an SMS one-time code ("Skapa11Smsotp"); the answer is a [Skapa11SmsOtpRsp]. */
class Skapa11SmsOtpRequest(val data: Skapa11SmsOtpReqD, val client: Int = 0) : HttpRequest() {
    override val operationName: String get() = "Skapa11Smsotp"

    override fun url(): String = MasConfig.pcBankUrl(operationName)

    override val setMCIndentUsr: Boolean get() = true

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        Skapa11SmsOtpReqDJsonAdapter(moshi).toJson(writer, data)
    }

    /**
     * Only the data's hash code goes into the text, and client defaults to 0 when none is given.
     */
    override fun toString(): String = "{ data: ${data.hashCode()}, client: $client }"
}
