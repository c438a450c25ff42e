/*
 * Holds an OAuth token reply. parseBody decodes OAuthTokenRspD into responseData through the
 * generated Moshi adapter, and toString shows only hash codes of responseData and the inherited
 * error.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import app.mas.response.ErrorResponse
import se.sollenia.model.mas2.api.OAuthTokenRspD
import se.sollenia.model.mas2.api.OAuthTokenRspDJsonAdapter

open class OAuthTokenResponse : ErrorResponse() {
    var responseData: OAuthTokenRspD? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        responseData = OAuthTokenRspDJsonAdapter(moshi).fromJson(reader)
    }

    final override fun toString(): String {
        return "{ data: ${responseData?.hashCode()}, error: ${error?.hashCode()} }"
    }
}
