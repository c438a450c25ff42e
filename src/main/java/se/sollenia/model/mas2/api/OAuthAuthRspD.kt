package se.sollenia.model.mas2.api

import com.squareup.moshi.JsonClass

/**
 * Answer of the OAuth authorize step: its status, the authorization code that the token request
 * trades in, and the state sent back with it.
 */
@JsonClass(generateAdapter = true)
class OAuthAuthRspD(val status: Int, val code: String, val state: String) {
    /** The code is shown only as its hash. */
    override fun toString(): String = "{ status: $status, code: ${code.hashCode()}, state: $state }"
}
