package se.sollenia.network.api.nothubservice.model

/** A device as the notification hub holds it. */
data class NotHubApiDevice(
    val appId: String,
    val guid: String,
    val token: String,
    val language: String,
    val osType: String,
    val publicKey: String?,
    val tokenCreatedAt: String,
)

/** A device's subscriptions, one a notification group. */
data class NotHubApiSubscriptions(val subscriptions: List<NotHubApiSubscription>)

data class NotHubApiSubscription(val group: String, val subscribed: Boolean)
