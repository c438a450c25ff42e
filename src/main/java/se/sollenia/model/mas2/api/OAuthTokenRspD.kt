package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

/**
 * Answer of the OAuth token step: the access token, the refresh token and the access token's
 * lifetime in seconds.
 */
@JsonClass(generateAdapter = true)
class OAuthTokenRspD(
    var accessToken: String?,
    val refreshToken: String?,
    val expiresIn: Long,
    sebStatus: Int? = null,
    message: String? = null,
) : Mas2BaseResponse(sebStatus, message) {
    /** The tokens are shown only as their hashes. */
    override fun toString(): String =
        "{ accessToken: ${accessToken?.hashCode()}, refreshToken: ${refreshToken?.hashCode()}, expiresIn: $expiresIn }"
}
