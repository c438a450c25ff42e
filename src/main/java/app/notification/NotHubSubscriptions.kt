/*
 * Groups the purchase, refund and decline notification subscriptions, each non-null.
 */
package app.notification

data class NotHubSubscriptions(
    val purchasesSubscription: NotHubSubscription,
    val refundsSubscriptions: NotHubSubscription,
    val declinesSubscription: NotHubSubscription,
)
