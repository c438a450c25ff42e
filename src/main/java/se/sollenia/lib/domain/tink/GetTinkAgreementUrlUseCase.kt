package se.sollenia.lib.domain.tink

import se.sollenia.lib.domain.model.result.Result
import se.sollenia.network.api.tink.TinkDataSource
import util.ContextUtils

/**
 * Where the user signs the aggregation agreement on the web: the aggregator makes a new agreement
 * and gives its address. An agreement without an address, or a failed call, is the error.
 */
internal class GetTinkAgreementUrlUseCase(
    private val network: TinkDataSource,
) {
    suspend operator fun invoke(input: Unit): Result<String> =
        try {
            val agreement = network.getAggregationAgreement()
            agreement.url?.let { Result.Success(it) }
                ?: Result.Error(IllegalStateException("Agreement ${agreement.id} has no url"))
        } catch (e: Exception) {
            ContextUtils.rethrowIfCancellation(e)
            Result.Error(e)
        }
}
