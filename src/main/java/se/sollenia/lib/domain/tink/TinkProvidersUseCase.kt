package se.sollenia.lib.domain.tink

import se.sollenia.lib.data.repositories.tink.TinkProfileRepository

/** The aggregator's providers together with the user's connections to them. */
open class TinkProvidersUseCase(
    val profileRepository: TinkProfileRepository,
    val getConnectedProviders: GetConnectedProvidersUseCase,
)
