/*
 * Lists three card-purchase groups: ordinary, declined and refunded purchases.
 */
package se.sollenia.notifications.model.api

enum class NotHubSubscriptionGroup {
    CARD_PURCHASE,
    DECLINED_CARD_PURCHASE,
    REFUNDED_CARD_PURCHASE
}
