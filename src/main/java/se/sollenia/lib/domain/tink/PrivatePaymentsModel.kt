package se.sollenia.lib.domain.tink

import se.sollenia.lib.data.repositories.tink.TinkProfileRepository

/**
 * [TinkProvidersUseCase] under the name DomainComponentImpl builds it by: the same two parts, and
 * GetExternalSavingsUseCase takes either.
 */
class PrivatePaymentsModel(
    profileRepository: TinkProfileRepository,
    getConnectedProviders: GetConnectedProvidersUseCase,
) : TinkProvidersUseCase(profileRepository, getConnectedProviders)
