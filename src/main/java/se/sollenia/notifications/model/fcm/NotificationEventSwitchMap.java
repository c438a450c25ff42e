package se.sollenia.notifications.model.fcm;

/**
 * Ordinal lookup table for switches over {@link NotHubDecryptedData.NotificationEventType}.
 */
public final class NotificationEventSwitchMap {
    /**
     * Indexed by ordinal() of the enum; each entry holds a case number, and 0 means the constant
     * has no case.
     */
    public static final int[] $SwitchMap$se$seb$notifications$model$fcm$NotHubDecryptedData$NotificationEventType;

    static {
        // Sized from values() at runtime, so no ordinal can fall outside the array.
        int[] is = new int[NotHubDecryptedData.NotificationEventType.values().length];
        // Each entry is guarded separately; a constant absent at runtime keeps 0 without affecting
        // the others.
        try {
            is[NotHubDecryptedData.NotificationEventType.PHYSICAL_PURCHASE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotHubDecryptedData.NotificationEventType.ONLINE_PURCHASE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotHubDecryptedData.NotificationEventType.WITHDRAWAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotHubDecryptedData.NotificationEventType.LOW_BALANCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotHubDecryptedData.NotificationEventType.REACHED_LIMIT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotHubDecryptedData.NotificationEventType.CREDIT_CARD_REFUND.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotHubDecryptedData.NotificationEventType.DEBIT_CARD_REFUND.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotHubDecryptedData.NotificationEventType.CREDIT_CARD_DEPOSIT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotHubDecryptedData.NotificationEventType.DEBIT_CARD_DEPOSIT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotHubDecryptedData.NotificationEventType.INACTIVE_CARD.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotHubDecryptedData.NotificationEventType.WRONG_PIN.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotHubDecryptedData.NotificationEventType.PURCHASE_SETTINGS.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        // Same enum as NotificationEventTypeMap but numbered in a different order, so the two
        // tables are not interchangeable.
        $SwitchMap$se$seb$notifications$model$fcm$NotHubDecryptedData$NotificationEventType = is;
    }
}
