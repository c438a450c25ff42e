/*
 * Supplies the update sheet's provider list by combining connected providers with accounts from
 * the launch manager and dropping providers that have no included account. The rest of the update
 * model comes from UpdateProvidersModelImpl, which receives the same use cases. Only
 * connectedProviders and providersFlow are overridden here.
 */
package se.sollenia.core.app.aggregation.updatesheet

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import se.sollenia.core.app.aggregation.update.UpdateProvidersModelImpl
import se.sollenia.core.app.tink.TinkTimestampCache
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.listOrEmpty
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider
import se.sollenia.lib.domain.tink.GetConnectedProvidersUseCase
import se.sollenia.lib.domain.tink.GetPendingMigrationsUseCase
import se.sollenia.lib.domain.tink.MigrateConnectedProviderUseCase
import se.sollenia.lib.domain.tink.TinkCredentialLaunchManager
import se.sollenia.lib.domain.tink.UpdateTinkCredentialsUseCase
import se.sollenia.model.mas.api.tink.TinkAccountExclusionType

class UpdateProvidersSheetModelImpl(
    updateProviders: UpdateTinkCredentialsUseCase,
    getPendingMigrationsUseCase: GetPendingMigrationsUseCase,
    connectedProvidersUseCase: GetConnectedProvidersUseCase,
    tinkCredentialLaunchManager: TinkCredentialLaunchManager,
    migrateConnectedProvider: MigrateConnectedProviderUseCase,
    tinkTimestampCache: TinkTimestampCache,
    dispatcher: CoroutineDispatcher,
) : UpdateProvidersModelImpl(
    updateProviders,
    getPendingMigrationsUseCase,
    tinkTimestampCache,
    migrateConnectedProvider,
    connectedProvidersUseCase,
    dispatcher,
) {
    // Keeps only providers that have at least one account that is not excluded
    override val connectedProviders = connectedProvidersUseCase(false, false).combine(tinkCredentialLaunchManager.providersFlow()) { providersResult, accountsResult ->
        val providers = listOrEmpty(providersResult)
        // combine emits again whenever either flow emits, using the latest value from the other,
        // so this filter reruns on every change on either side.
        val accounts = listOrEmpty(accountsResult)
        val result = mutableListOf<ConnectedTinkProvider>()
        for (provider in providers) {
            // Accounts link to providers by credentialId. For example, provider A with one
            // excluded account and one whose exclusionType is none is kept, while provider B with
            // only excluded accounts, or with no accounts at all, is dropped.
            val accountsAssociatedWithProvider = accounts.filter { it.credentialId == provider.credential.id }
            if (accountsAssociatedWithProvider.isNotEmpty() && accountsAssociatedWithProvider.any { it.exclusionType == TinkAccountExclusionType.none }) {
                result.add(provider)
            }
        }

        when {
            // Error outranks Loading: a providers error wins over an accounts error, then Loading
            // from either side follows. Every case carries the filtered list, so the sheet can
            // still show it.
            providersResult is Result.Error -> Result.Error(providersResult.error, result)
            accountsResult is Result.Error -> Result.Error(accountsResult.error, result)
            accountsResult is Result.Loading || providersResult is Result.Loading -> Result.Loading(result)
            else -> Result.Success(result)
        }
    }

    /**
     * Returns the same Flow object on each call. combine's flow is cold, so each collector still
     * runs the combining and filtering on its own.
     */
    override fun providersFlow(): Flow<Result<List<ConnectedTinkProvider>>> {
        return connectedProviders
    }
}
