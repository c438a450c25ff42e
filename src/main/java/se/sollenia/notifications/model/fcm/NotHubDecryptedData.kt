package se.sollenia.notifications.model.fcm

/**
 * The decrypted body of a NotHub card notification: the event, its title and texts, and the
 * deeplink whose second path segment is the account number.
 */
data class NotHubDecryptedData(
    val metaData: MetaData,
    val eventType: NotificationEventType,
    val title: String,
    val body: String,
    val template: String,
    val deeplink: String,
) {
    /** The amount and currency as sent, and the merchant that the template names. */
    data class MetaData(
        val id: String,
        val type: String,
        val sentAt: String,
        val amount: String,
        val currency: String,
        val merchant: String,
    )

    enum class NotificationEventType {
        PHYSICAL_PURCHASE,
        ONLINE_PURCHASE,
        WITHDRAWAL,
        INACTIVE_CARD,
        WRONG_PIN,
        PURCHASE_SETTINGS,
        LOW_BALANCE,
        REACHED_LIMIT,
        CREDIT_CARD_DEPOSIT,
        DEBIT_CARD_DEPOSIT,
        CREDIT_CARD_REFUND,
        DEBIT_CARD_REFUND,
    }
}
