package masapi

import app.mas.request.MasConfig
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.adapter.request.data.ExtraPaymentLinksReqD
import se.sollenia.model.mas.adapter.request.data.ExtraPaymentLinksReqDJsonAdapter

/**
 * Asks the extra-payment service for the links of a mortgage's extra payment; the answer is an
 * ExtraPaymentLinksRsp for the same client.
 */
class ExtraRequest(val data: ExtraPaymentLinksReqD, val client: Int) : HttpRequest() {
    override fun path(): String = MasConfig.urlConfig.extraPaymentServiceUrl

    override val operationName: String get() = "ExtraPaymentLinks"

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        ExtraPaymentLinksReqDJsonAdapter(moshi).toJson(writer, data)
    }

    override fun toString(): String = "{ data: $data, client: $client }"
}
