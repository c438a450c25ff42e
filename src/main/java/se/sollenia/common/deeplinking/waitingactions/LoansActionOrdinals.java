/*
 * Maps LoansAction.Id ordinals to stable switch case numbers: OVERVIEW to 1 and DISCOVER to 2.
 */
package se.sollenia.common.deeplinking.waitingactions;

/**
 * Maps {@link LoansAction.Id} values to switch case indices.
 */
public final class LoansActionOrdinals {
    public static final int[] $SwitchMap$se$seb$common$deeplinking$waitingactions$LoansAction$Id;

    static {
        // Any constant not listed, or missing at runtime, keeps slot value 0 and falls to a
        // switch's default.
        int[] ordinals = new int[LoansAction.Id.values().length];
        try {
            ordinals[LoansAction.Id.OVERVIEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[LoansAction.Id.DISCOVER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$se$seb$common$deeplinking$waitingactions$LoansAction$Id = ordinals;
    }
}
