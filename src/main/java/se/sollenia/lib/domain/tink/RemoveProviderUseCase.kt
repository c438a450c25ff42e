package se.sollenia.lib.domain.tink

import se.sollenia.lib.data.repositories.tink.resultOf
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.network.api.tink.TinkDataSource

/**
 * A connected provider's removal (AccountDetailsPresenterFactory hands it to
 * ManageProvidersModelImpl): the aggregator deletes the provider's credential.
 */
class RemoveProviderUseCase internal constructor(private val network: TinkDataSource) {

    suspend operator fun invoke(provider: ConnectedTinkProvider): Result<Unit> =
        resultOf { network.deleteCredential(provider.credential.id) }
}
