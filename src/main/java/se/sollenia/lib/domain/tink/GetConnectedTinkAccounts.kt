package se.sollenia.lib.domain.tink

import kotlinx.coroutines.flow.Flow
import se.sollenia.lib.data.repositories.tink.TinkProfileRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.TinkAccount

/**
 * The accounts the aggregator reads for the user, fetched anew: they are asked for right after a
 * bank has been connected, when the cached list doesn't hold that bank's accounts yet.
 */
class GetConnectedTinkAccounts(
    private val repository: TinkProfileRepository,
) {
    operator fun invoke(): Flow<Result<List<TinkAccount>>> = repository.observeAccounts(true)
}
