/*
 * Forwards account-detail loads to the accounts repository, which it takes from the lazy wrapper
 * once, at construction; the card account and both flags pass through unchanged.
 */
package se.sollenia.accounts.details.creditcard.details.mvp

import support.lazy.LazyRepository
import se.sollenia.accounts.repository.AccountsRepository
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount

class CreditCardDetailsRepositoryModel (accountsRepositoryWrapper: LazyRepository<AccountsRepository>) : CreditCardDetailsInteractor {

    private val repository = accountsRepositoryWrapper.get()

    override suspend fun loadAccountDetails(
            sebAccount: MasCreditCardAccount,
            forceRefresh: Boolean,
            extendedDataFetch: Boolean): AccountsRepository.FetchResult {
        return repository.fetchAccountDetails(sebAccount, forceRefresh, extendedDataFetch)
    }
}
