/*
 * Maps SavingsAction.Id ordinals to switch case numbers 1 to 4, so switches are keyed by these
 * numbers rather than by declaration order.
 */
package se.sollenia.common.deeplinking.waitingactions;

/**
 * Maps {@link SavingsAction.Id} values to switch case indices.
 */
public final class SavingsActionOrdinals {
    public static final int[] $SwitchMap$se$seb$common$deeplinking$waitingactions$SavingsAction$Id;

    static {
        // One slot per enum constant. Each assignment is in its own try, so a constant absent at
        // runtime leaves just that slot at 0, matching no case, while the others still map.
        int[] ordinals = new int[SavingsAction.Id.values().length];
        try {
            ordinals[SavingsAction.Id.OVERVIEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SavingsAction.Id.DISCOVER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SavingsAction.Id.MONTHLY_SAVINGS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SavingsAction.Id.MOVE_PENSION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$se$seb$common$deeplinking$waitingactions$SavingsAction$Id = ordinals;
    }
}
