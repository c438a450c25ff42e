package se.sollenia.lib.data.repositories.paymentssigning

import se.sollenia.lib.domain.model.result.Result
import se.sollenia.network.api.payments.signing.SigningStatusService
import se.sollenia.network.api.payments.signing.model.SigningStatus
import se.sollenia.network.api.payments.signing.model.toSigningStatus
import kotlin.coroutines.cancellation.CancellationException

/**
 * The signing status as the backend gives it (outside demo mode): the status service is asked for
 * the authorisation, with the principal beside it; a failed call is an error result.
 */
class SigningRepository(private val pollingRemoteDataSource: SigningStatusService) : ObveVikRepository {
    override suspend fun getSigningStatus(authorisationId: String, principal: String): Result<SigningStatus> = try {
        Result.Success(pollingRemoteDataSource.fetchSigningStatus(authorisationId, principal).data.toSigningStatus())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.Error(e)
    }
}
