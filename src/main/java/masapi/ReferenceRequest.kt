package masapi

import app.mas.request.MasConfig
import se.sollenia.model.framework.HttpRequest

/**
 * Fetches the phone number that one-time codes for the given reference are sent to; the answer
 * is an OtpPhoneNumberResponse.
 */
class ReferenceRequest(val ref: String) : HttpRequest() {
    override val operationName: String get() = "sms/v3/verifications/$ref"

    override fun url(): String = MasConfig.urlConfig.baseUrl + "/" + operationName

    override fun method(): Method = Method.get

    override fun toString() = "{ ref: $ref }"
}
