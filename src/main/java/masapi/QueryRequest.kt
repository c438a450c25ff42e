package masapi

import app.mas.request.MasConfig
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas2.api.BeginMbidAuthReqD

/**
 * Starts a BankID authentication at the auth service (the same resource AuthenticationsDeleteRequest
 * ends); client is carried into the [QueryResponse].
 */
class QueryRequest(val data: BeginMbidAuthReqD, val client: Int) : HttpRequest() {
    override val operationName: String get() = "authentications"

    override fun url(): String = "${MasConfig.urlConfig.mbidUrlV2}authentications"

    override fun hasBody(): Boolean = true

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        moshi.adapter(BeginMbidAuthReqD::class.java).toJson(writer, data)
    }

    override fun toString(): String = "{ data: ${data.hashCode()}, client: $client }"
}
