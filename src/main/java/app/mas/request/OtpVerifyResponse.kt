/*
 * Decodes the OTP verification reply into response with its generated Moshi adapter. It extends
 * StatusError and overrides no header handling, so toString reports the payload hash with
 * statusCode, contentLength and error from the base.
 */
package app.mas.request

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import se.sollenia.model.mas2.api.OtpVerifyRspD
import se.sollenia.model.mas2.api.OtpVerifyRspDJsonAdapter

open class OtpVerifyResponse : StatusError() {

    var response: OtpVerifyRspD? = null

    final override fun parseBody(moshi: Moshi, reader: JsonReader) {
        response = OtpVerifyRspDJsonAdapter(moshi).fromJson(reader)
    }

    final override fun toString() =
        "{ data: ${response?.hashCode()}, statusCode: $statusCode, contentLength: $contentLength, error: ${error?.hashCode()} }"

}
