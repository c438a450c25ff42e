/*
 * Implements SigningStatusService by passing the authorisation id and principal to
 * SigningStatusApi unchanged. The response goes through SebNetworkException's partial-success
 * unwrapping into a DataWrapper.
 */
package se.sollenia.network.api.payments.signing

import se.sollenia.network.api.DataWrapper
import se.sollenia.network.api.SebNetworkException
import se.sollenia.network.api.payments.signing.model.SigningStatusResponse

class SigningRemoteDataSource(
    private val statusService: SigningStatusApi
) : SigningStatusService {
    override suspend fun fetchSigningStatus(
        authorisationId: String,
        principal: String
    ): DataWrapper<SigningStatusResponse> {
        return SebNetworkException.unwrapAndHandleJsonExceptionWithPartialSuccess {
            statusService.getSigningStatus(authorisationId, principal)
        }
    }
}
