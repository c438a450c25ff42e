/*
 * Collects savings data by kind, each in its own list: isk-connected accounts, custody accounts,
 * fund accounts and AccountGroupDraft savings groups.
 */
package app.savings

import app.account.AccountGroupDraft
import se.sollenia.model.mas.adapter.account.AbsFundAccount
import se.sollenia.model.mas.adapter.account.CustodyAccount
import se.sollenia.model.mas.adapter.account.SebAccount

data class SavingsAccounts(
    val iskConnectedAccounts: List<SebAccount>,
    val custodyAccounts: List<CustodyAccount>,
    val fundAccounts: List<AbsFundAccount>,
    val savingsGroups: List<AccountGroupDraft>
)
