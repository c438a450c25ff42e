/*
 * Serializes the DummyLoginReqD payload to JSON and posts it to the httpmock/authenticate path
 * under the configured base URL, bypassing MasConfig.pcBankUrl. operationName is a label that the
 * URL does not use.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas2.api.DummyLoginReqD
import se.sollenia.model.mas2.api.DummyLoginReqDJsonAdapter

class DummyLoginRequest(val data: DummyLoginReqD) : HttpRequest() {

    override fun hasBody() = true

    /**
     * A "/" is inserted here, so baseUrl (which carries none) should not end with one.
     */
    override fun url(): String =
         MasConfig.urlConfig.baseUrl + "/" + "httpmock/authenticate"

    override val operationName: String
        get() = "dummylogin"

    /**
     * Fixed at 0 and read only by toString.
     */
    val client = 0

    /**
     * Overrides the base method so the body goes out as a POST.
     */
    override fun method() = Method.post

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        DummyLoginReqDJsonAdapter(moshi).toJson(writer, data)
    }

    override fun toString() =
        "{ data: ${data.hashCode()}, client: $client }"

}
