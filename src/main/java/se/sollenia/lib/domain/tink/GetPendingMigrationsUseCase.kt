package se.sollenia.lib.domain.tink

import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.awaitResult
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider

/**
 * The connections that are to be moved to another provider: those whose provider the aggregator
 * no longer serves (ConnectedTinkProvider.isActive is false).
 */
class GetPendingMigrationsUseCase(private val getConnectedProviders: GetConnectedProvidersUseCase) {

    suspend operator fun invoke(): Result<List<ConnectedTinkProvider>> =
        getConnectedProviders(false, false).awaitResult().map { providers -> providers.filterNot { it.isActive } }
}
