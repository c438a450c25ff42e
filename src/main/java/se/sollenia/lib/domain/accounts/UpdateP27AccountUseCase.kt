/*
 * Exposes its accounts state repository as a public property and declares nothing else.
 */
package se.sollenia.lib.domain.accounts

import se.sollenia.lib.data.repositories.accounts.AccountsStateRepository

class UpdateP27AccountUseCase(
    val p27AccountsRepository: AccountsStateRepository,
)
