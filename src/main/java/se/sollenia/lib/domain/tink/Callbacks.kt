package se.sollenia.lib.domain.tink

import se.sollenia.lib.data.repositories.tink.TinkProfileRepository

/** [TinkProvidersUseCase] under another name DomainComponentImpl builds it by (the same two parts). */
class Callbacks(
    profileRepository: TinkProfileRepository,
    getConnectedProviders: GetConnectedProvidersUseCase,
) : TinkProvidersUseCase(profileRepository, getConnectedProviders)
