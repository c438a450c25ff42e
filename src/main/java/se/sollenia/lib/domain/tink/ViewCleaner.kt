package se.sollenia.lib.domain.tink

import analytics.SessionSource
import se.sollenia.lib.data.repositories.tink.TinkProfileRepository

/** Built by DomainComponentImpl for [AdapterState]; no caller reads a member of it yet. */
class ViewCleaner(
    private val tinkProfileRepository: TinkProfileRepository,
    private val getConnectedProviders: GetConnectedProvidersUseCase,
    private val sessionSource: SessionSource,
)
