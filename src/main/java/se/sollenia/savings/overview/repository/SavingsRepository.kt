package se.sollenia.savings.overview.repository

import app.core.BackendProvider
import config.AppConfig
import se.sollenia.model.mas.adapter.MasAdapter
import support.lazy.LazyRepository

/**
 * The savings screens' repository as the app graph builds it (CreditCardDetailsProvider) and the
 * ISK details screen reaches it through its lazy holder: the backend adapter, the backend in use
 * and the app's configuration. It holds no state of its own, so releasing it frees nothing.
 */
class SavingsRepository(
    val masAdapter: MasAdapter,
    val backendProvider: BackendProvider,
    val appConfig: AppConfig
) : LazyRepository.Releasable {

    override fun release() {}
}
