package se.sollenia.lib.domain.tink

import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.network.api.tink.TinkDataSource
import util.ContextUtils

/**
 * Asks the aggregator to refresh connected banks: each whose provider is served and whose
 * credential may be refreshed now. The accounts are always read again; a hard refresh reads the
 * transactions again too. Nothing to refresh is Unchanged; once asked, the refresh has Started and
 * the credentials' states tell how it goes on.
 */
class UpdateTinkCredentialsUseCase internal constructor(
    private val network: TinkDataSource,
) {
    suspend operator fun invoke(providers: List<ConnectedTinkProvider>, isRefresh: Boolean): Result<UpdateResult> {
        val refreshable = providers.filter { it.isActive && it.credential.status.isRefreshable }
        if (refreshable.isEmpty()) {
            return Result.Success(UpdateResult.Unchanged)
        }
        return try {
            refreshable.forEach { network.triggerRefresh(it.credential.id, accounts = true, transactions = isRefresh) }
            Result.Success(UpdateResult.Started)
        } catch (e: Exception) {
            ContextUtils.rethrowIfCancellation(e)
            Result.Error(e)
        }
    }
}
