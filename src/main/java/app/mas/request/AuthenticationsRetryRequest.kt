package app.mas.request

import se.sollenia.model.framework.HttpRequest

/**
 * Asks the auth service for the state of the BankID authentication under way (the resource that
 * QueryRequest starts and AuthenticationsDeleteRequest ends). retries and api travel on to the
 * answer, so a poll that fails can be sent again with one retry fewer.
 */
class AuthenticationsRetryRequest(val retries: Int, val api: Int) : HttpRequest() {
    override val operationName: String get() = "authentications"

    override fun url(): String = "${MasConfig.urlConfig.mbidUrlV2}authentications"

    override fun method(): Method = Method.get

    override fun toString() = "{ retries: $retries, api: $api }"
}
