package app.notification

import se.sollenia.network.api.nothubservice.model.NotHubApiSubscription

/**
 * Pairs a group with its subscribed flag; equality compares both fields.
 */
data class NotHubSubscription(
    val isSubscribed: Boolean,
    val subscriptionGroup: se.sollenia.notifications.model.api.NotHubSubscriptionGroup,
) {
    /** The subscription as the notification hub takes it. */
    fun toApiSubscription() = NotHubApiSubscription(subscriptionGroup.name, isSubscribed)
}
