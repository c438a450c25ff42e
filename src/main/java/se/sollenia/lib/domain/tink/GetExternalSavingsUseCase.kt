package se.sollenia.lib.domain.tink

import analytics.SessionSource
import se.sollenia.lib.data.repositories.tink.TinkRefreshRepository

/**
 * The savings accounts at other banks that the aggregator reads. Built by DomainComponentImpl and
 * SavingsFactory (one with PrivatePaymentsModel, one with TinkProvidersUseCase: the same thing).
 */
class GetExternalSavingsUseCase(
    private val tinkRefreshRepository: TinkRefreshRepository,
    private val tinkProvidersUseCase: TinkProvidersUseCase,
    private val sessionSource: SessionSource,
)
