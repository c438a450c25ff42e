package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

/**
 * Answer of the OAuth grant step: the granted token. The answer does not carry the access token,
 * so the proxy that sent the grant sets accessToken before it drops its own tokens.
 */
@JsonClass(generateAdapter = true)
class OAuthGrantRspData {
    @JvmField
    var token: String? = null
    var accessToken: String? = null

    /** The tokens are shown only as their hashes. */
    override fun toString(): String = "{ token: ${token?.hashCode()}, accessToken: ${accessToken?.hashCode()} }"
}
