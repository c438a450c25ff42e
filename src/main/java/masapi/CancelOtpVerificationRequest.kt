package masapi

import app.mas.request.MasConfig
import se.sollenia.model.framework.HttpRequest

/**
 * Ends the one-time code verification under way, as AuthenticationsDeleteRequest ends a BankID
 * authentication; the answer is a CancelOtpResponse.
 */
class CancelOtpVerificationRequest : HttpRequest() {
    override val operationName: String get() = "sms/v3/verifications"

    override fun url(): String = MasConfig.urlConfig.baseUrl + "/" + operationName

    override fun method(): Method = Method.delete

    override fun toString() = "{ }"
}
