/*
 * Maps the eleven listed ToolsAction.Id constants to switch case numbers 1 to 11 in listing order,
 * so a switch over the enum uses these fixed numbers instead of ordinals that shift when constants
 * are added or reordered.
 */
package se.sollenia.common.deeplinking.waitingactions;

/**
 * Maps {@link ToolsAction.Id} values to switch case indices.
 */
public final class ToolsActionOrdinals {
    public static final int[] $SwitchMap$se$seb$common$deeplinking$waitingactions$ToolsAction$Id;

    static {
        // Sized to the runtime enum. For example, if a constant were declared before OVERVIEW,
        // OVERVIEW's ordinal would move to 1, but its slot would still hold 1.
        int[] ordinals = new int[ToolsAction.Id.values().length];
        try {
            // Each try covers one constant only, so a constant removed from the enum throws
            // NoSuchFieldError, is skipped, and leaves the remaining mappings intact.
            ordinals[ToolsAction.Id.OVERVIEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ToolsAction.Id.CONNECT_EINVOICE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ToolsAction.Id.DIGITAL_AGREEMENT_PROCESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ToolsAction.Id.MANAGE_PROVIDERS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ToolsAction.Id.SEBID.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ToolsAction.Id.BANKID.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ToolsAction.Id.DASHBOARD.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ToolsAction.Id.IMPROVE_CATEGORIZATION.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ToolsAction.Id.NOTIFICATIONS.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ToolsAction.Id.IMPORTANT_DATES.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ToolsAction.Id.IMPORTANT_DATES_LOGIN.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        // Published once the static initializer finishes. Slots never assigned hold 0, which no
        // case uses, so those values reach a switch's default branch.
        $SwitchMap$se$seb$common$deeplinking$waitingactions$ToolsAction$Id = ordinals;
    }
}
