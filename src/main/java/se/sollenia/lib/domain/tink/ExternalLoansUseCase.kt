package se.sollenia.lib.domain.tink

import se.sollenia.lib.data.repositories.tink.TinkAccountsRepository

/** The loans the user holds at other banks, read through the connected providers. */
class ExternalLoansUseCase(
    private val tinkProviders: TinkProvidersUseCase,
    private val tinkAccountsRepository: TinkAccountsRepository,
)
