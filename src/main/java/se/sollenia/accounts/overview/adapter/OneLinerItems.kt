package se.sollenia.accounts.overview.adapter

import android.content.Context
import se.sollenia.accounts.overview.adapter.AccountsOverviewAdapter.AdapterItem.OneLinerSection
import se.sollenia.accounts.overview.oneliners.AccountsOverviewOneLinerData
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.ungdom.R

/** The older overview presenter's one-liners: unread messages and the month's expenses. */
object OneLinerItems {
    fun shouldShowUnreadMessages(unreadCount: Int): Boolean = unreadCount > 0

    fun createUnreadMessages(context: Context, unreadCount: Int): OneLinerSection.Item =
        OneLinerSection.Item.UnreadAlroLia(context.resources.getQuantityString(R.plurals.oneliner_unread_messages, unreadCount, unreadCount), unreadCount = unreadCount)

    /** No setting for an expenses one-liner stands in the preferences, so it is off. */
    fun isExpensesOneLinerEnabled(preferences: SebPreferences): Boolean = false

    /** The expenses one-liner shows once one is built (see [expensesSummary]). */
    fun shouldShowExpenses(expensesSummary: OneLinerSection.Item?): Boolean = expensesSummary != null

    /** Asked only once [shouldShowExpenses] said yes, so the one-liner is there. */
    fun createExpenses(context: Context, expensesSummary: OneLinerSection.Item?): OneLinerSection.Item = checkNotNull(expensesSummary)
}

/** The month's expenses one-liner of the older overview; nothing builds one, so there is none. */
val AccountsOverviewOneLinerData.expensesSummary: OneLinerSection.Item? get() = null
