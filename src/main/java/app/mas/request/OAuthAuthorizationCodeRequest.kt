/*
 * Builds the OAuth 2.0 token request for the authorization-code grant. The constructor stores
 * grant_type, client_id and code in params, and the request goes by POST to the token path under
 * the configured base URL.
 */
package app.mas.request

import se.sollenia.model.framework.HttpRequest

class OAuthAuthorizationCodeRequest(
    val clientId: String,
    val code: String
) : HttpRequest() {
    val grantType: String = "authorization_code"

    init {
        params = mapOf("grant_type" to grantType, "client_id" to clientId, "code" to code)
    }

    override val operationName: String get() = "token"

    override fun url(): String =  "${MasConfig.urlConfig.baseUrl}/mga/sps/oauth/oauth20/token"

    override val setMCIndentUsr: Boolean get() = false

    override fun method(): Method =  Method.post

    /**
     * The code is printed as ***, so the authorization code never appears in the string.
     */
    override fun toString(): String {
        return "{ grant_type: $grantType, client_id: $clientId, code: *** }"
    }
}
