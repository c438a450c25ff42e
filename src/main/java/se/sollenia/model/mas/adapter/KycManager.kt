/*
 * Polls the credit backend once per call for the state of a web KYC flow and returns that state,
 * along with any error signal converted to MasError, as a WebAgreementPollResult. The service is
 * obtained at construction by casting the provider's credit adapter to MasService.
 */
package se.sollenia.model.mas.adapter

import android.content.Context
import app.core.BackendProvider
import app.mas.request.MasService
import presentation.WebAgreementPollResult
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorChecker
import se.sollenia.model.mas.adapter.model.WebAgreementPollStatus

class KycManager(context: Context, backendProvider: BackendProvider, masAdapter: MasAdapter) {

    private val masApi: MasService = backendProvider.getCreditAdapter() as MasService

    suspend fun pollKycWebStatus(): WebAgreementPollResult {
        val response = masApi.fetchUser()
        val error: MasError? = response.error?.let { MasError.fromSignal(it) }

        // 200 means still in progress; 204 with an empty body means the web flow is done
        val webAgreementPollStatus = when {
            response.statusCode == 200 -> WebAgreementPollStatus.Pending
            // A 204 that carries a body falls to Error, like any other status code.
            response.statusCode == 204 && response.contentLength == 0L -> WebAgreementPollStatus.Complete
            else -> WebAgreementPollStatus.Error
        }

        return WebAgreementPollResult(webAgreementPollStatus, error)
    }
}
