/*
 * Implementers supply the five abstract members, and the five presenter-facing overrides come with
 * default bodies that forward to them, so an implementer never writes those. The forwarding is
 * positional, so each argument and result passes through unchanged under the other name.
 */
package se.sollenia.core.app.aggregation.update

import kotlinx.coroutines.flow.Flow
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.model.tink.TinkCredential
import se.sollenia.lib.domain.tink.UpdateResult

/**
 * The providers' update model under its implementation's names. The update presenter reads it as
 * a [ProvidersUpdatePresenter], whose members hand on to these.
 */
interface UpdateProvidersModel : ProvidersUpdatePresenter {
    /**
     * providersFlow hands out this same property on every call.
     */
    val connectedProviders: Flow<Result<List<ConnectedTinkProvider>>>

    suspend fun update(list: List<ConnectedTinkProvider>, isRefresh: Boolean, updateSource: String): Result<UpdateResult?>

    suspend fun initiateMigration(provider: ConnectedTinkProvider): Result<Unit>

    fun isNewFinishedCredential(credential: TinkCredential): Boolean

    fun isNewAwaitingUserAction(credential: TinkCredential): Boolean

    override fun providersFlow(): Flow<Result<List<ConnectedTinkProvider>>> = connectedProviders

    /**
     * isSingleProvider is passed as update's isRefresh and providerId as its updateSource.
     */
    override suspend fun updateProviders(addedProviders: List<ConnectedTinkProvider>, isSingleProvider: Boolean, providerId: String): Result<UpdateResult?> =
        update(addedProviders, isSingleProvider, providerId)

    /**
     * Asking for a provider's status starts that provider's migration.
     */
    override suspend fun fetchProviderStatus(providerToUpdate: ConnectedTinkProvider): Result<Unit> = initiateMigration(providerToUpdate)

    /**
     * True when the credential is newly finished, as the implementation decides.
     */
    override fun hasCredential(credential: TinkCredential): Boolean = isNewFinishedCredential(credential)

    /**
     * True when the credential is newly awaiting user action, not a general validity check.
     */
    override fun isCredentialValid(credential: TinkCredential): Boolean = isNewAwaitingUserAction(credential)
}
