package se.sollenia.lib.domain.tink

import se.sollenia.lib.data.repositories.tink.TinkCredentialsRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.network.api.tink.TinkDataSource
import util.ContextUtils

/**
 * Asks the aggregator to refresh connected banks: each whose provider is served and whose
 * credential may be refreshed now. The accounts are always read again; a hard refresh reads the
 * transactions again too. Nothing to refresh is Unchanged; once asked, the refresh has Started and
 * the credentials' states tell how it goes on: they are read again once it is asked for, and followed
 * while it runs. A bank whose provider is no longer served can't be refreshed: its credential is
 * Failed, for the user to move it to the provider that serves it now.
 */
class UpdateTinkCredentialsUseCase internal constructor(
    private val network: TinkDataSource,
    private val credentials: TinkCredentialsRepository,
) {
    suspend operator fun invoke(providers: List<ConnectedTinkProvider>, isRefresh: Boolean): Result<UpdateResult> {
        val refreshable = providers.filter { it.isActive && it.credential.status.isRefreshable }
        val unserved = providers.filterNot { it.isActive }.map { it.credential }
        if (refreshable.isEmpty()) {
            return Result.Success(if (unserved.isEmpty()) UpdateResult.Unchanged else UpdateResult.Failed(unserved))
        }
        return try {
            refreshable.forEach { network.triggerRefresh(it.credential.id, accounts = true, transactions = isRefresh) }
            credentials.observeCredentials(true)
            Result.Success(if (unserved.isEmpty()) UpdateResult.Started else UpdateResult.Failed(unserved))
        } catch (e: Exception) {
            ContextUtils.rethrowIfCancellation(e)
            Result.Error(e)
        }
    }
}
