package se.sollenia.lib.domain.accounts

import se.sollenia.lib.data.repositories.tink.TinkTransactionRepository

/**
 * Built by DomainComponentImpl over the Tink transaction repository; no caller reads a member of it
 * yet (the phone itself is registered with the aggregator through lib.domain.tink.TinkSession).
 */
class UpdateTinkDeviceUseCase(
    private val tinkTransactionRepository: TinkTransactionRepository,
)
