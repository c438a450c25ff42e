package se.sollenia.lib.domain.model.tink

/**
 * A phone registered with the aggregator for push notifications. deviceId tells this phone's
 * registration apart from the user's others; creationTime is in epoch seconds, activationTime in
 * epoch milliseconds.
 */
data class TinkDevice(
    val appVersion: String,
    val creationTime: Long?,
    val timezone: String,
    val deviceId: String,
    val pushToken: String,
    val name: String?,
    val type: String,
    val activationTime: Long,
    val userAgent: String,
)
