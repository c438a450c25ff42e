/*
 * Maps ShortcutAction.Id ordinals to stable switch case numbers, SCAN to 1 and LOGIN to 2,
 * independent of enum order.
 */
package se.sollenia.common.deeplinking.waitingactions;

/**
 * Maps {@link ShortcutAction.Id} values to switch case indices.
 */
public final class ShortcutActionOrdinals {
    public static final int[] $SwitchMap$se$seb$common$deeplinking$waitingactions$ShortcutAction$Id;

    static {
        // Unlisted or missing constants stay 0, which no case uses.
        int[] ordinals = new int[ShortcutAction.Id.values().length];
        try {
            ordinals[ShortcutAction.Id.SCAN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ShortcutAction.Id.LOGIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$se$seb$common$deeplinking$waitingactions$ShortcutAction$Id = ordinals;
    }
}
