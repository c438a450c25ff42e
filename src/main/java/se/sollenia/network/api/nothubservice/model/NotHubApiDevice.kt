package se.sollenia.network.api.nothubservice.model

/** A device as the notification hub lists and registers it; only publicKey may be missing. */
data class NotHubApiDevice(
    val appId: String,
    val guid: String,
    val token: String,
    val language: String,
    val osType: String,
    val publicKey: String?,
    val tokenCreatedAt: String,
)
