package app.mas.request

import se.sollenia.model.framework.HttpRequest

/**
 * Ends the signed-in session at the environment's logout address.
 */
class LogoutRequest : HttpRequest() {
    override val operationName: String get() = "logout"

    override fun url(): String = MasConfig.urlConfig.logoutUrl

    override fun toString() = "{ }"
}
