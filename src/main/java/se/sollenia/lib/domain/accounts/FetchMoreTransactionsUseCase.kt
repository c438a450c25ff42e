package se.sollenia.lib.domain.accounts

import se.sollenia.lib.data.repositories.accounts.AccountDetailsRepository
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount

/**
 * Asks for the next page of an account's transactions; those who observe the account's
 * transactions get it from the repository.
 */
internal class FetchMoreTransactionsUseCase(
    private val p27AccountsRepository: AccountDetailsRepository,
) {
    operator fun invoke(accountId: TinkifiedAccount.Id) {
        p27AccountsRepository.fetchMoreTransactions(accountId.value)
    }
}
