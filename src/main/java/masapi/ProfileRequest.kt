package masapi

import app.mas.request.MasConfig
import se.sollenia.model.framework.HttpRequest

/**
 * Fetches the Digipass challenge that a login answers, from the Digipass auth service; the answer
 * is a DigipassChallengeResponse.
 */
class ProfileRequest : HttpRequest() {
    override val operationName: String get() = "challenge"

    override fun url(): String = "${MasConfig.urlConfig.digipassUrlV2}challenge"

    override fun method(): Method = Method.get

    override fun toString() = "{ }"
}
