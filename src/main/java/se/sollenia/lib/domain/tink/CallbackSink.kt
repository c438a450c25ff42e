package se.sollenia.lib.domain.tink

import analytics.SessionSource
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.lib.data.repositories.tink.TinkAccountsRepository

/**
 * Moves a connected bank to the provider that serves it now (UpdateProvidersModelImpl's
 * migrateConnectedProvider). Built by DomainComponentImpl; no migration request stands in the tree,
 * so its invoke is not written yet.
 */
class CallbackSink(
    private val engineeringPreferences: EngineeringPreferences,
    private val tinkAccountsRepository: TinkAccountsRepository,
    private val sessionSource: SessionSource,
)

/** The name the update sheet's and setup's models give [CallbackSink]. */
typealias MigrateConnectedProviderUseCase = CallbackSink
