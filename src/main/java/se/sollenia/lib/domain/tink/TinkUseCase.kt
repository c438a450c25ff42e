package se.sollenia.lib.domain.tink

import kotlinx.coroutines.flow.Flow
import se.sollenia.lib.data.repositories.tink.TinkCredentialsRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.TinkCredential

/**
 * The user's credentials at the aggregator: one for each bank the user has connected.
 */
class TinkUseCase(private val credentialsRepository: TinkCredentialsRepository) : TinkMigrationsUseCase {

    fun observeCredentials(forceRefresh: Boolean): Flow<Result<List<TinkCredential>>> =
        credentialsRepository.observeCredentials(forceRefresh)
}
