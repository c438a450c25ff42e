package se.sollenia.model.mas2.api

/**
 * Answer of the OAuth grant step: the code of the token in use and the grants the user holds,
 * each with its tokens; logging out revokes the grant that holds the token in use. The answer
 * does not carry the access token, so the proxy that sent the grant sets accessToken before it
 * drops its own tokens.
 */
class OAuthGrantRspData(
    sebStatus: Int? = null,
    message: String? = null,
    @JvmField var code: String? = null,
    @JvmField var grants: List<Grant>? = null,
) : Mas2BaseResponse(sebStatus, message) {
    /** The token in use, as the offline (demo) answer sets it; accessToken is the same, as the proxy names it. */
    @JvmField var token: String? = null
    var accessToken: String? get() = token
        set(value) { token = value }

    class Grant(val id: String, val tokens: List<Token>)

    class Token(val id: String)

    /** The tokens are shown only as their hashes. */
    override fun toString(): String = "{ code: ${code?.hashCode()}, grants: ${grants?.size}, accessToken: ${accessToken?.hashCode()} }"
}
