package app.mas.request

import se.sollenia.model.framework.HttpRequest

class OAuthTokenRequest(val clientId: String,
                        val refreshToken: String?,
                        val scope: String) : HttpRequest() {
    /**
     * Fixed to refresh_token, so this request can only refresh. A null refreshToken prints as
     * null.
     */
    val grantType: String = "refresh_token"

    init {
        // Posted as a form, as OAuthAuthorizationCodeRequest does; a null refreshToken is left out.
        params = listOfNotNull("grant_type" to grantType, "client_id" to clientId,
            refreshToken?.let { "refresh_token" to it }, "scope" to scope).toMap()
    }
    override val operationName: String get() = "token"
    override fun url(): String = "${MasConfig.urlConfig.authBaseUrl}/mga/sps/oauth/oauth20/token"
    override fun method(): Method = Method.post
    override fun hasBody(): Boolean = false

    override fun toString(): String {
        // The refresh token is shown only as a hash, like the request data elsewhere
        return "{ grant_type: $grantType, client_id: $clientId, refresh_token: ${refreshToken?.hashCode()}, scope: $scope }"
    }
}
