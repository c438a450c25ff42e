/*
 * Describes the request that checks an SMS one-time code: the pcBank address for Kolla11SmsOtp01,
 * with a JSON body written from the data by its generated Moshi adapter.
 */
package masapi

import app.mas.request.MasConfig
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.adapter.request.data.Kolla11SmsOtp01ReqD
import se.sollenia.model.mas.adapter.request.data.Kolla11SmsOtp01ReqDJsonAdapter

/** Checks an SMS one-time code ("Kolla11SmsOtp01"); the answer is a [Kolla11SmsOtp01Rsp]. */
class Kolla11SmsOtp01Request(val data: Kolla11SmsOtp01ReqD, val client: Int = 0) : HttpRequest() {
    override val operationName: String get() = "Kolla11SmsOtp01"

    override fun url(): String = MasConfig.pcBankUrl("Kolla11SmsOtp01")

    override val setMCIndentUsr: Boolean get() = true

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        Kolla11SmsOtp01ReqDJsonAdapter(moshi).toJson(writer, data)
    }

    /**
     * Only the data's hash code goes into the text, which keeps the request's content out of it.
     */
    override fun toString(): String = "{ data: ${data.hashCode()}, client: $client }"
}
