package se.sollenia.lib.domain.accounts

import se.sollenia.lib.data.repositories.accounts.AccountDetailsRepository
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount

/**
 * Has an account's transactions fetched again; those who observe them get them from the repository.
 */
internal class GetAccountUseCase(
    private val p27AccountsRepository: AccountDetailsRepository,
) {
    operator fun invoke(accountId: TinkifiedAccount.Id) = p27AccountsRepository.refreshTransactions(accountId.value)
}
