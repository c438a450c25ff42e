package se.sollenia.lib.domain.accounts

import se.sollenia.lib.data.repositories.accounts.AccountsStateRepository

/**
 * The cards of an account, read from the accounts state repository. Holds only the repository:
 * no caller asks it for anything yet.
 */
internal class AccountCards(
    private val p27AccountsRepository: AccountsStateRepository,
)
