/*
 * Slots for account, bg and pg hold 1, 2 and 3; every other constant's slot stays 0.
 */
package se.sollenia.core.app.payment.saverecipient.mvp;

import se.sollenia.model.mas.adapter.model.SebRecipientType;

/**
 * Maps SebRecipientType ordinals to switch case labels.
 */
public final class RecipientTypeSwitchMap {

    public static final int[] $SwitchMap$se$seb$model$mas$adapter$model$SebRecipientType;

    static {
        int[] labels = new int[SebRecipientType.values().length];
        // Each assignment has its own catch, so a constant missing at runtime leaves its slot at 0
        // and the rest still fill.
        try {
            labels[SebRecipientType.account.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            labels[SebRecipientType.bg.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            labels[SebRecipientType.pg.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$se$seb$model$mas$adapter$model$SebRecipientType = labels;
    }
}
