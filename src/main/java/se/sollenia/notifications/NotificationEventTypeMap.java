/*
 * Builds, once at class load, a table that turns the ordinal of each NotificationEventType
 * constant into a case number from 1 to 12, for switches over that enum. Constants that are not
 * listed keep 0, which matches no case. Each store sits in its own try, so a constant missing from
 * the enum at run time skips only that entry instead of failing the whole table.
 */
package se.sollenia.notifications;

import se.sollenia.notifications.model.fcm.NotHubDecryptedData;

/**
 * Ordinal lookup table for switches over {@link NotHubDecryptedData.NotificationEventType}.
 */
public final class NotificationEventTypeMap {
    /**
     * Indexed by ordinal. Its numbering differs from the one in NotificationEventSwitchMap
     * (LOW_BALANCE is 7 here and 4 there), so a switch must read the table it was written against.
     */
    public static final int[] $SwitchMap$se$seb$notifications$model$fcm$NotHubDecryptedData$NotificationEventType;

    static {
        // Sized from values(), so every ordinal present at run time has a slot; for example, if
        // WITHDRAWAL has ordinal 2, is[2] becomes 3.
        int[] is = new int[NotHubDecryptedData.NotificationEventType.values().length];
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
            is[NotHubDecryptedData.NotificationEventType.INACTIVE_CARD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotHubDecryptedData.NotificationEventType.WRONG_PIN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotHubDecryptedData.NotificationEventType.PURCHASE_SETTINGS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotHubDecryptedData.NotificationEventType.LOW_BALANCE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotHubDecryptedData.NotificationEventType.REACHED_LIMIT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotHubDecryptedData.NotificationEventType.CREDIT_CARD_DEPOSIT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotHubDecryptedData.NotificationEventType.DEBIT_CARD_DEPOSIT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotHubDecryptedData.NotificationEventType.CREDIT_CARD_REFUND.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotHubDecryptedData.NotificationEventType.DEBIT_CARD_REFUND.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$se$seb$notifications$model$fcm$NotHubDecryptedData$NotificationEventType = is;
    }
}
