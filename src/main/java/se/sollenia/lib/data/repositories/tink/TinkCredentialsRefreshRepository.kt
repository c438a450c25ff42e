package se.sollenia.lib.data.repositories.tink

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.logError
import mappers.credentialStatus
import se.sollenia.lib.domain.model.tink.CredentialStatus
import se.sollenia.network.api.tink.TinkDataSource

/**
 * The graph's TinkRefreshRepository: whether the aggregator is still refreshing one of the user's
 * connected banks (a credential in an updating state), read on first use or when forced.
 */
internal class TinkCredentialsRefreshRepository(private val network: TinkDataSource) : TinkRefreshRepository {
    private val scope = CoroutineScope(Dispatchers.IO)
    private val refreshing = MutableStateFlow(false)
    private var loaded = false

    override fun observeRefreshing(forceRefresh: Boolean): StateFlow<Boolean> {
        if (forceRefresh || !loaded) {
            loaded = true
            scope.launch {
                try {
                    refreshing.value = network.getCredentials().any { credentialStatus(it.status) is CredentialStatus.Updating }
                } catch (e: Exception) {
                    e.logError()
                }
            }
        }
        return refreshing
    }
}
