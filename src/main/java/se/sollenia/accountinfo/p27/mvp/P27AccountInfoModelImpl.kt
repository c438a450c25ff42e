package se.sollenia.accountinfo.p27.mvp

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import se.sollenia.lib.domain.accounts.AccountCards
import se.sollenia.lib.domain.accounts.AccountSettings
import se.sollenia.lib.domain.accounts.AccountTransactions
import se.sollenia.lib.domain.accounts.RefreshP27AccountsUseCase
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.result.dataOrNull

/**
 * The source of the P27 account info screen (ModelProvider kind 0): account [accountId] out of the
 * P27 accounts, refreshed and renamed through the accounts state they are read from.
 */
internal class P27AccountInfoModelImpl(
    private val accountSettings: AccountSettings,
    private val accountTransactions: AccountTransactions,
    private val accountCards: AccountCards,
    private val refreshAccounts: RefreshP27AccountsUseCase,
    private val accountId: String,
) : P27AccountInfoSource {

    /** Emits the account each time the accounts are read anew; nothing while it is not among them. */
    override fun accountFlow(): Flow<P27Account> =
        accountSettings.accounts().mapNotNull { result -> result.dataOrNull()?.firstOrNull { it.accountId == accountId } }

    override suspend fun loadAccount(): P27Account = accountFlow().first()

    override fun refresh() = refreshAccounts()

    override fun setAccountName(name: String) = refreshAccounts.rename(accountId, name)
}
