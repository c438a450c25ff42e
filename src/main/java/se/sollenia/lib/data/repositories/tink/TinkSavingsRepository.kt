/*
 * Launches a remote portfolio update in the caller's scope, and getSavings returns without waiting
 * for it.
 */
package se.sollenia.lib.data.repositories.tink

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TinkSavingsRepository {

    fun getSavings(scope: CoroutineScope) {
        scope.launch {
            updatePortfoliosFromRemoteDataSource()
        }
    }

    private suspend fun updatePortfoliosFromRemoteDataSource() {
    }
}
