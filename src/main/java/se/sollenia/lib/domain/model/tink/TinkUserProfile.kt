package se.sollenia.lib.domain.model.tink

/**
 * The user's settings at the aggregator: the locale ("sv_SE", "en_US"), the budget period
 * (frequency "MONTHLY" or "MONTHLY_ADJUSTED", starting on cutOffDay) and which notifications
 * the user subscribes to.
 */
data class TinkUserProfile(
    val locale: String,
    val cutOffDay: Int?,
    val frequency: String,
    val notificationSettings: NotificationSettings?,
) {
    /** The notification channels of the aggregator; the push settings change them in place. */
    data class NotificationSettings(
        var einvoices: Boolean,
        var doubleCharge: Boolean,
        var largeExpense: Boolean,
        var lowBalance: Boolean,
    )
}
