/*
 * Decodes a JSON body into data with the generated adapter, on top of StatusError's statusCode,
 * contentLength and error. parseBody is final, and data stays null until it runs.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import se.sollenia.model.mas2.api.OtpPhoneNumberRspD
import se.sollenia.model.mas2.api.OtpPhoneNumberRspDJsonAdapter

open class OtpPhoneNumberResponse : StatusError() {
    var data: OtpPhoneNumberRspD? = null
    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        data = OtpPhoneNumberRspDJsonAdapter(moshi).fromJson(reader)
    }

    final override fun toString() = "{ data: ${data?.hashCode()}, statusCode: $statusCode, contentLength: $contentLength, error: ${error?.hashCode()} }"
}
