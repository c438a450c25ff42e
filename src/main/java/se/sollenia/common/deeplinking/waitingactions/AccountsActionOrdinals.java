/*
 * Builds a lookup from AccountsAction.Id ordinals to fixed case numbers 1 to 3, so switch code
 * stays valid when the enum's declaration order changes.
 */
package se.sollenia.common.deeplinking.waitingactions;

/**
 * Maps {@link AccountsAction.Id} values to switch case indices.
 */
public final class AccountsActionOrdinals {
    public static final int[] $SwitchMap$se$seb$common$deeplinking$waitingactions$AccountsAction$Id;

    static {
        // Sized to the enum at runtime. A constant that is missing hits NoSuchFieldError and is
        // skipped, leaving its slot 0, which matches no case.
        int[] ordinals = new int[AccountsAction.Id.values().length];
        try {
            ordinals[AccountsAction.Id.OVERVIEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AccountsAction.Id.PAYMENTS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AccountsAction.Id.EXPENSES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$se$seb$common$deeplinking$waitingactions$AccountsAction$Id = ordinals;
    }
}
