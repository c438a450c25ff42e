package se.sollenia.lib.domain.tink

import kotlinx.coroutines.flow.Flow
import se.sollenia.lib.data.repositories.tink.TinkProfileRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.TinkAccount

/**
 * The accounts read through the user's connections to other banks, which the update sheet matches
 * against the connections to show only those that still bring an account in.
 */
class TinkCredentialLaunchManager(private val repository: TinkProfileRepository) {

    fun providersFlow(): Flow<Result<List<TinkAccount>>> = repository.observeAccounts(false)
}
