package se.sollenia.lib.domain.tink

import analytics.SessionSource
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.lib.data.repositories.tink.TinkAccountsRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider

/**
 * Moves a connected bank to the provider that serves it now (UpdateProvidersModelImpl's
 * migrateConnectedProvider). Built by DomainComponentImpl.
 */
class CallbackSink(
    private val engineeringPreferences: EngineeringPreferences,
    private val tinkAccountsRepository: TinkAccountsRepository,
    private val sessionSource: SessionSource,
) {
    /** Migrates [provider]'s credential; a failure comes back as the Error. */
    suspend operator fun invoke(provider: ConnectedTinkProvider): Result<Unit> = try {
        tinkAccountsRepository.migrateCredential(provider.credential.id)
        Result.Success(Unit)
    } catch (e: Exception) {
        // A cancelled caller (the migration sheet gone) gets no error: it would tell of a failed migration.
        util.ContextUtils.rethrowIfCancellation(e)
        Result.Error(e)
    }
}

/** The name the update sheet's and setup's models give [CallbackSink]. */
typealias MigrateConnectedProviderUseCase = CallbackSink

/** The name PaymentsModelFactory's kind 1 casts the update model's migration step to. */
typealias TinkCredentialRepository = CallbackSink
