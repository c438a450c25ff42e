package se.sollenia.accounts.overview.adapter

import android.content.Context
import accountentry.AccountEntries
import app.account.AccountSummary
import app.prefs.NotificationPrefs
import app.util.AccountEntry
import items.AccountItem
import materials.MaterialsCollection
import materials.Session
import se.sollenia.accounts.overview.p27.adapter.P27AccountsAdapterItemFactory
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.inlinemessage.InlineMessageHandler
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.lib.domain.tink.TinkStatus

/**
 * The item factory of the accounts overviews; the Tink part of their header is built from an
 * [OverviewState]. The older overview presenter builds one with its screen's dependencies; its
 * inline messages are the P27 factory's.
 */
class AccountsOverviewAdapterItemFactory(
    val context: Context,
    inlineMessageListener: InlineMessageHandler,
    val preferences: SebPreferences,
    pushPreferences: NotificationPrefs,
    highlightListener: AccountItem.Account.AccountsHighlightHandler?,
    val engineeringPreferences: EngineeringPreferences,
    session: Session?,
) {
    /** Nothing hands this factory the task material, so it holds an empty one: no quick transfer is offered. */
    val quickTransferConfig = MaterialsCollection()

    internal val messages = P27AccountsAdapterItemFactory(context, inlineMessageListener, preferences, pushPreferences, engineeringPreferences,
        highlightListener ?: object : AccountItem.Account.AccountsHighlightHandler { override fun getNextQuickTransfer() {} }, session)

    /** Each group's accounts as the user's list settings show them. */
    fun createAccountGroups(groups: List<AccountSummary>?): ArrayList<List<AccountEntry>> =
        groups.orEmpty().mapTo(ArrayList()) { group -> group.accounts.map { AccountEntries.create(it, preferences) } }

    /** The aggregator's status for the header: [status] once loaded, [isLoading] while it loads, [error] when it failed. */
    data class OverviewState(val status: TinkStatus?, val isLoading: Boolean, val error: Throwable?)
}
