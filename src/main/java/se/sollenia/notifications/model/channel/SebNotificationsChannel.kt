package se.sollenia.notifications.model.channel

/** The ids of the notification channels for Tink's insight notifications. */
object SebNotificationsChannel {
    const val TINK_EINVOICES = "seb_channel_tink_einvoices"
    const val TINK_DOUBLE_CHARGE = "seb_channel_tink_double_charge"
    const val TINK_LARGE_EXPENSE = "seb_channel_tink_large_expense"
    const val TINK_LOW_BALANCE = "seb_channel_tink_low_balance"
}
