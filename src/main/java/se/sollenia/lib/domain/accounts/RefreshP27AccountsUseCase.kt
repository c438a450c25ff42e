package se.sollenia.lib.domain.accounts

import se.sollenia.lib.data.repositories.accounts.AccountsStateRepository

/**
 * Reads the P27 accounts anew into the accounts state, and renames one there.
 */
internal class RefreshP27AccountsUseCase(
    private val p27AccountsRepository: AccountsStateRepository,
) {
    operator fun invoke() {
        p27AccountsRepository.observeAccountBalance(true)
    }

    /** The repository takes the new name first, then the account's resource id. */
    fun rename(accountId: String, name: String) = p27AccountsRepository.setSelectedAccount(name, accountId)
}
