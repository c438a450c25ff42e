package se.sollenia.lib.domain.tink

import analytics.SessionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import se.sollenia.lib.data.repositories.tink.TinkRefreshRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.tink.ExternalAccount

/**
 * The savings accounts at other banks that the aggregator reads. Built by DomainComponentImpl and
 * SavingsFactory (one with PrivatePaymentsModel, one with TinkProvidersUseCase: the same thing).
 */
class GetExternalSavingsUseCase(
    private val tinkRefreshRepository: TinkRefreshRepository,
    private val tinkProvidersUseCase: TinkProvidersUseCase,
    private val sessionSource: SessionSource,
) {
    /**
     * Nothing builds an ExternalAccount (the aggregator's accounts carry no balance or number to
     * make its details from), so the list is the neutral one: empty.
     */
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(forceRefresh: Boolean): Flow<Result<List<ExternalAccount>>> = flowOf(Result.Success(emptyList()))
}
