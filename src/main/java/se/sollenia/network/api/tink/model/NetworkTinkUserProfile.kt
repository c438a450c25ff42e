package se.sollenia.network.api.tink.model

/**
 * The user's settings at the aggregator: locale, the budget period (periodMode MONTHLY or
 * MONTHLY_ADJUSTED, starting on periodAdjustedDay) and the notification channels subscribed to.
 */
data class NetworkTinkUserProfile(
    val locale: String,
    val periodAdjustedDay: Int?,
    val periodMode: String,
    val notificationSettings: NotificationSettings?,
) {
    data class NotificationSettings(
        val einvoices: Boolean,
        val doubleCharge: Boolean,
        val largeExpense: Boolean,
        val lowBalance: Boolean,
    )
}
