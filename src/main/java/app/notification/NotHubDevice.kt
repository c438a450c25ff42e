/*
 * Immutable device record for the notification hub; only publicKey may be null.
 */
package app.notification

data class NotHubDevice(
    val appId: String,
    val deviceGuid: String,
    val deviceToken: String,
    val language: String,
    val osType: String,
    val publicKey: String?,
    val tokenCreatedAt: String,
)
