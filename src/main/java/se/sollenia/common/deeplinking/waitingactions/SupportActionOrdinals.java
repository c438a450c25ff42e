/*
 * Maps SupportAction.Id ordinals to switch case numbers: OVERVIEW 1, INBOX 2 and NEW_MESSAGE 3.
 */
package se.sollenia.common.deeplinking.waitingactions;

/**
 * Maps {@link SupportAction.Id} values to switch case indices.
 */
public final class SupportActionOrdinals {
    public static final int[] $SwitchMap$se$seb$common$deeplinking$waitingactions$SupportAction$Id;

    static {
        // Sized from values() at runtime. A NoSuchFieldError for a removed constant is swallowed,
        // so that slot stays 0 and hits a switch's default.
        int[] ordinals = new int[SupportAction.Id.values().length];
        try {
            ordinals[SupportAction.Id.OVERVIEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SupportAction.Id.INBOX.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SupportAction.Id.NEW_MESSAGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$se$seb$common$deeplinking$waitingactions$SupportAction$Id = ordinals;
    }
}
