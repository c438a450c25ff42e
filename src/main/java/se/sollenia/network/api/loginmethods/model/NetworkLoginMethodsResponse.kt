/*
 * Wraps the login method list sent under the key loginMethods.
 */
package se.sollenia.network.api.loginmethods.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkLoginMethodsResponse(
    val loginMethods: List<NetworkLoginMethod>,
)
