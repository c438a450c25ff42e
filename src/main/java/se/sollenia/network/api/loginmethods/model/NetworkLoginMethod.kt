/*
 * Holds one login method as received over the network: required id, flags, texts and type, plus
 * optional message, icon, presentation mode and url.
 */
package se.sollenia.network.api.loginmethods.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkLoginMethod(
    val id: String,
    val default: Boolean,
    val description: String,
    val title: String,
    val enabled: Boolean,
    @Json(name = "disabled_message")
    val disabledMessage: String?,
    val type: String,
    val icon: String?,
    @Json(name = "presentation_mode")
    val presentationMode: String?,
    val url: String?,
)
