/*
 * Receives an OAuth auth reply by decoding the JSON body into data. Unlike the SebStatusResponse
 * classes, it reads no headers. error comes from ErrorResponse.
 */
package app.mas.request

import app.mas.response.ErrorResponse
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import se.sollenia.model.mas2.api.OAuthAuthRspD
import se.sollenia.model.mas2.api.OAuthAuthRspDJsonAdapter

open class OAuthAuthResponse : ErrorResponse() {
    /**
     * Exposed to Java as a plain public field, without a getter or setter.
     */
    @JvmField
    var data: OAuthAuthRspD? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = OAuthAuthRspDJsonAdapter(moshi).fromJson(reader)
    }

    /**
     * Only hash codes of data and error are shown.
     */
    final override fun toString(): String = "{ data: ${data?.hashCode()}, error: ${error?.hashCode()} }"
}
