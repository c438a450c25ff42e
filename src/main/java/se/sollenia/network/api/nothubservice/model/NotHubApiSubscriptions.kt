package se.sollenia.network.api.nothubservice.model

/** A device's subscriptions as the hub takes them: one per notification group. */
data class NotHubApiSubscriptions(val subscriptions: List<NotHubApiSubscription>)

/** group is the notification group's name (CARD_PURCHASE, REFUNDED_CARD_PURCHASE, DECLINED_CARD_PURCHASE). */
data class NotHubApiSubscription(val group: String, val isSubscribed: Boolean)
