package app.notification

/**
 * Pairs a group with its subscribed flag; equality compares both fields.
 */
data class NotHubSubscription(
    val isSubscribed: Boolean,
    val subscriptionGroup: se.sollenia.notifications.model.api.NotHubSubscriptionGroup,
)
