/*
 * Sends an OTP verification payload as JSON to the sms/v3/verifications path under the configured
 * base URL. The URL is built directly rather than through MasConfig.pcBankUrl, so operationName
 * only mirrors the path, and no client number is carried.
 */
package app.mas.request

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import se.sollenia.model.framework.HttpRequest
import se.sollenia.model.mas2.api.OtpVerifyReqD
import se.sollenia.model.mas2.api.OtpVerifyReqDJsonAdapter

class OtpVerifyRequest(
    val data: OtpVerifyReqD
) : HttpRequest() {

    override fun hasBody(): Boolean {
        return true
    }

    override fun url(): String =
         MasConfig.urlConfig.baseUrl + "/sms/v3/verifications"

    override val operationName: String
        get() = "sms/v3/verifications"

    override fun writeBody(moshi: Moshi, writer: JsonWriter) {
        OtpVerifyReqDJsonAdapter(moshi).toJson(writer, data)
    }

    override fun toString() =
        "{ data: ${data.hashCode()} }"

}
