package se.sollenia.lib.domain.apiversioning

import se.sollenia.lib.data.repositories.apiversioning.ApiVersioningRepository
import se.sollenia.lib.domain.model.result.resultValue
import se.sollenia.network.api.apiversioning.model.MasApiVersionRequest

class ShouldUseSaasSigningUseCase(
    private val repository: ApiVersioningRepository,
) {
    // API version "02" of KollaBunt means SaaS signing is used.
    suspend fun shouldUseSaasKollaBunt(shouldSendSigningData: Boolean): Boolean =
        fetchApiVersion("KollaBunt", shouldSendSigningData) == "02"

    /** [shouldUseSaasKollaBunt] under the name the payment interactor calls it by. */
    suspend fun execute(shouldSendSigningData: Boolean): Boolean = shouldUseSaasKollaBunt(shouldSendSigningData)

    /**
     * A null version never equals "02", so shouldUseSaasKollaBunt answers false when no version
     * comes back.
     */
    suspend fun fetchApiVersion(apiName: String, shouldSendSigningData: Boolean): String? {
        // A new request object is built and sent on every call.
        return repository.checkApiVersion(MasApiVersionRequest(), apiName, shouldSendSigningData).resultValue()
    }
}
