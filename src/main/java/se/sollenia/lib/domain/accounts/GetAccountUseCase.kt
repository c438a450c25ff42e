package se.sollenia.lib.domain.accounts

import se.sollenia.lib.data.repositories.accounts.AccountDetailsRepository

/**
 * Holds only the account details repository and declares no operations.
 */
internal class GetAccountUseCase(
    private val p27AccountsRepository: AccountDetailsRepository,
)
