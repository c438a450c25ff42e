package se.sollenia.lib.domain.tink

import se.sollenia.lib.data.repositories.tink.TinkProfileRepository

/** Built by DomainComponentImpl and handed on by ConnectedTinkProviderFactory; no caller reads a member of it yet. */
class AdapterState(
    private val tinkProfileRepository: TinkProfileRepository,
    private val getConnectedProviders: GetConnectedProvidersUseCase,
    private val viewCleaner: ViewCleaner,
)
