package se.sollenia.lib.domain.tink

import se.sollenia.lib.data.repositories.tink.TinkProfileRepository
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.awaitResult
import se.sollenia.model.mas.adapter.model.WebAgreementPollStatus
import se.sollenia.network.api.SebNetworkException

/**
 * One poll of the aggregation agreement signed on the web: once it is signed the aggregator
 * serves the user's accounts (Complete); until then it refuses them as forbidden (Pending). Any
 * other failure is the poll's error.
 */
class GetWebAgreementSignStatusUseCase(
    private val repository: TinkProfileRepository,
) {
    suspend operator fun invoke(forceRefresh: Boolean): Result<WebAgreementPollStatus> =
        when (val accounts = repository.observeAccounts(forceRefresh).awaitResult()) {
            is Result.Error ->
                if ((accounts.exception as? SebNetworkException)?.statusCode == 403) {
                    Result.Success(WebAgreementPollStatus.Pending)
                } else {
                    Result.Error(accounts.exception)
                }
            else -> Result.Success(WebAgreementPollStatus.Complete)
        }
}
