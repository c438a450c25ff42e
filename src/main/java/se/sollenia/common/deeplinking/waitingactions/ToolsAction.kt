/*
 * Parcelable singletons name one tool each and fix their Id in the sealed parent. The one data
 * class carries a value and reuses OVERVIEW. SettingsAction nests the two settings pages, so a
 * when over ToolsAction can match them as one group or one by one by Id.
 */
package se.sollenia.common.deeplinking.waitingactions

import kotlinx.parcelize.Parcelize

/** Opens a tool or a settings page of the tools screen. */
sealed class ToolsAction(val id: Id) : WaitingAction {
    enum class Id {
        OVERVIEW, CONNECT_EINVOICE, DIGITAL_AGREEMENT_PROCESS, MANAGE_PROVIDERS, SEBID, BANKID, DASHBOARD,
        IMPROVE_CATEGORIZATION, NOTIFICATIONS, IMPORTANT_DATES, IMPORTANT_DATES_LOGIN,
    }

    @Parcelize
    data object ToolsConnectEinvoice : ToolsAction(Id.CONNECT_EINVOICE)

    @Parcelize
    data object ToolsManageProviders : ToolsAction(Id.MANAGE_PROVIDERS)

    @Parcelize
    data object ToolsSebId : ToolsAction(Id.SEBID)

    @Parcelize
    data object ToolsBankIdSecurity : ToolsAction(Id.BANKID)

    @Parcelize
    data object ViewImproveCategorization : ToolsAction(Id.IMPROVE_CATEGORIZATION)

    @Parcelize
    data object ImportantDates : ToolsAction(Id.IMPORTANT_DATES)

    @Parcelize
    data object ImportantDatesLogin : ToolsAction(Id.IMPORTANT_DATES_LOGIN)

    /** Continues setting the savings target [savingsTarget] after login. */
    @Parcelize
    data class SavingsTargetAction(val savingsTarget: String?) : ToolsAction(Id.OVERVIEW)

    /**
     * Takes its Id from each subclass instead of fixing one, so both settings pages share this
     * type yet keep distinct Ids.
     */
    sealed class SettingsAction(id: Id) : ToolsAction(id) {
        @Parcelize
        data object ViewNotificationSettings : SettingsAction(Id.NOTIFICATIONS)

        @Parcelize
        data object ViewDashboardSettings : SettingsAction(Id.DASHBOARD)
    }
}
