package app.mas.request

import se.sollenia.model.framework.HttpRequest

/**
 * Ends a BankID authentication that is under way.
 */
class AuthenticationsDeleteRequest : HttpRequest() {
    override val operationName: String get() = "authentications"

    override fun url(): String = "${MasConfig.urlConfig.mbidUrlV2}authentications"
    override fun method(): Method = Method.delete

    override fun toString() = "{ }"
}
