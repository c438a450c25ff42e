package se.sollenia.common.deeplinking

import android.net.Uri
import se.sollenia.common.deeplinking.waitingactions.AccountsAction
import se.sollenia.common.deeplinking.waitingactions.SavingsAction
import se.sollenia.common.deeplinking.waitingactions.SupportAction
import se.sollenia.common.deeplinking.waitingactions.ToolsAction
import se.sollenia.common.deeplinking.waitingactions.WaitingAction

/**
 * Turns a deep link into the waiting action it asks for, by its host and first path segment
 * ("tools/sebid"); the scheme is not looked at. The link names are a guess from the actions' names
 * (written from LoginFragment.handleDeeplink). A link that names no action gives an Error.
 */
class DeeplinkParser {
    fun parse(deeplink: String): WaitingAction {
        val uri = Uri.parse(deeplink)
        val key = listOfNotNull(uri.host, uri.pathSegments.firstOrNull()).joinToString("/").lowercase()
        return actions[key] ?: WaitingAction.Error(IllegalArgumentException("No action for deeplink $deeplink"))
    }

    private companion object {
        val actions: Map<String, WaitingAction> = mapOf(
            "accounts" to AccountsAction.AccountsOverview,
            "accounts/overview" to AccountsAction.AccountsOverview,
            "accounts/payments" to AccountsAction.AccountsPayments,
            "accounts/expenses" to AccountsAction.AccountsExpenses,
            "savings/monthlysavings" to SavingsAction.MonthlySavingsMFE,
            "savings/movepension" to SavingsAction.MovePensionToSeb,
            "support/inbox" to SupportAction.SupportInbox,
            "support/newmessage" to SupportAction.WriteNewMessage,
            "tools/connecteinvoice" to ToolsAction.ToolsConnectEinvoice,
            "tools/manageproviders" to ToolsAction.ToolsManageProviders,
            "tools/sebid" to ToolsAction.ToolsSebId,
            "tools/bankid" to ToolsAction.ToolsBankIdSecurity,
            "tools/improvecategorization" to ToolsAction.ViewImproveCategorization,
            "tools/importantdates" to ToolsAction.ImportantDates,
            "tools/notifications" to ToolsAction.SettingsAction.ViewNotificationSettings,
            "tools/dashboard" to ToolsAction.SettingsAction.ViewDashboardSettings,
        )
    }
}
