/*
 * Gives Java code a single static call that builds an account entry from a bank account and the
 * user's preferences.
 */
package accountentry

import app.util.AccountEntry
import app.util.AccountPreferences
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.model.mas.adapter.account.SebAccount

/** The overview's name for [AccountPreferences.toAccountEntry]. */
object AccountEntries {
    @JvmStatic
    fun create(account: SebAccount, preferences: SebPreferences): AccountEntry = AccountPreferences.toAccountEntry(account, preferences)
}
