/*
 * Supplies account data for the account details screen by passing each call straight to
 * AccountsRepository. The repository is taken from its LazyRepository wrapper once, at
 * construction, and every method reuses it. The selected account given at construction is used
 * only by getAccount.
 */
package se.sollenia.accounts.details.account.mvp.accountdetails

import se.sollenia.accounts.repository.AccountsRepository
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.account.SebTransaction
import support.lazy.LazyRepository

class AccountDetailsModelImpl(
    accountsRepositoryWrapper: LazyRepository<AccountsRepository>,
    private val selectedAccount: SebAccount,
) : AccountDetailsModel {
    private val accountsRepository: AccountsRepository = accountsRepositoryWrapper.get()

    override suspend fun fetchUpcomingTransactions(
        account: SebAccount,
        includePending: Boolean,
    ): List<SebTransaction> {
        return accountsRepository.fetchUpcomingTransactions(account, includePending)
    }

    override suspend fun fetchTransactions(
        account: SebAccount,
        includePending: Boolean,
        onlyCards: Boolean,
    ): List<SebTransaction> {

        return this.accountsRepository.fetchTransactions(
            account,
            includePending,
            onlyCards,
        )
    }

    /**
     * Returns whatever the repository finds for the selected account, and null when it finds none.
     */
    override fun getAccount(): SebAccount? = accountsRepository.findAccount(selectedAccount)

    override suspend fun getAccountOverview() {
        // Forces a fetch without statistics. The method returns Unit, so no fetched data goes back
        // to the caller.
        accountsRepository.fetchAccounts(
            forceFetch = true,
            fetchStatistics = false,
        )
    }
}
