package se.sollenia.network.api.tink.model

/** The phones registered with the aggregator for push notifications. */
data class NetworkTinkDevices(val devices: List<Device>) {
    /** creationTime in epoch seconds, activationTime in epoch millis. */
    data class Device(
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
}
