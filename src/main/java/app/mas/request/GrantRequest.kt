package app.mas.request

import se.sollenia.model.framework.HttpRequest

/**
 * Fetches the user's OAuth grant; DeleteGrantRequest removes one of them by its id.
 */
class GrantRequest : HttpRequest() {
    override val operationName: String get() = "grant"

    override fun url(): String = "${MasConfig.urlConfig.baseUrl}/mga/sps/mga/user/mgmt/grant"

    override fun requiresAuth() = false

    override fun toString() = "{ }"
}
