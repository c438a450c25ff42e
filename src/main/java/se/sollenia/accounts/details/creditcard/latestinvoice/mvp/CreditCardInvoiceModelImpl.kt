/*
 * Fetches a credit card account's transactions by passing straight through to the accounts
 * repository. The second argument is always true, and the caller's refresh flag is passed
 * unchanged.
 */
package se.sollenia.accounts.details.creditcard.latestinvoice.mvp

import se.sollenia.accounts.repository.AccountsRepository
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount
import support.lazy.LazyRepository

/**
 * Business logic implementation
 */
class CreditCardInvoiceModelImpl(
    accountsRepositoryWrapper: LazyRepository<AccountsRepository>
) : CreditCardInvoiceModel {

    /**
     * The wrapped repository is resolved once, when the model is constructed, rather than on each
     * fetch.
     */
    private val accountsRepository: AccountsRepository = accountsRepositoryWrapper.get()

    override suspend fun fetchTransactions(
        account: MasCreditCardAccount,
        shouldRefresh: Boolean
    ): AccountsRepository.FetchResult =
        accountsRepository.fetch(account, true, shouldRefresh)
}
