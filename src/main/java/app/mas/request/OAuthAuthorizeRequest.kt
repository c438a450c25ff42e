package app.mas.request

import se.sollenia.model.framework.HttpRequest

/**
 * Asks for an authorization code for the environment's OAuth client and scope, posted as a form
 * beside the token request.
 */
class OAuthAuthorizeRequest : HttpRequest() {
    val responseType: String = "code"

    init {
        params = mapOf(
            "response_type" to responseType,
            "client_id" to MasConfig.urlConfig.oauthClientId,
            "scope" to MasConfig.urlConfig.oauthScope,
        )
    }

    override val operationName: String get() = "authorize"
    override fun url(): String = "${MasConfig.urlConfig.authBaseUrl}/mga/sps/oauth/oauth20/authorize"
    override fun method(): Method = Method.post
    override fun hasBody(): Boolean = false

    override fun toString() = "{ response_type: $responseType, client_id: ${MasConfig.urlConfig.oauthClientId}, scope: ${MasConfig.urlConfig.oauthScope} }"
}
