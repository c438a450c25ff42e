/*
 * Describes the authenticated Hamta11Mobilnummer01 call. Its body is data, written through a
 * generated adapter, and its path follows from operationName.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas.adapter.request.data.Hamta11Mobilnummer01ReqD
import se.sollenia.model.mas.adapter.request.data.Hamta11Mobilnummer01ReqDJsonAdapter

class FetchMobileNumberRequest(val data: Hamta11Mobilnummer01ReqD) : HttpRequest() {

    /**
     * Fixed at -1 instead of being a constructor parameter, so toString reports client -1 for
     * every instance.
     */
    val clientId = -1

    override fun requiresAuth() = true
    override val operationName: String get() = "Hamta11Mobilnummer01"
    override fun path() = MasConfig.pcBankUrl(operationName)

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        Hamta11Mobilnummer01ReqDJsonAdapter(moshi).toJson(writer, data)
    }

    override fun toString() = "{ data: ${data.hashCode()}, client: $clientId }"
}
