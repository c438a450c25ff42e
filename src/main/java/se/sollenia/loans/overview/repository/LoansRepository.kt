package se.sollenia.loans.overview.repository

import kotlinx.coroutines.suspendCancellableCoroutine
import support.lazy.LazyRepository
import requests.SettingsUpdate
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.model.ExtraPaymentLinks

class LoansRepository(val masAdapter: MasAdapter) : LazyRepository.Releasable {

    override fun release() {}

    /**
     * Suspends until the registered listener resumes the continuation with the links or an error.
     */
    suspend fun fetchExtraPaymentLinks(contractNumber: String, languageCode: String): ExtraPaymentLinks {
        var registered: PaymentLinksCallback? = null
        return try { suspendCancellableCoroutine<ExtraPaymentLinks> { continuation ->
            val listener = PaymentLinksCallback(continuation)
            registered = listener

            // Registered before the settings update is sent, so a reply to that update reaches the
            // listener.
            masAdapter.addLoanPaymentListener(listener)
            // With no view attached no update is sent.
            listener.getView()?.onSettingsUpdated(SettingsUpdate(contractNumber, languageCode))

            // Stop listening once the caller is no longer waiting for the links.
            continuation.invokeOnCancellation {
                masAdapter.removeLoanPaymentListener(listener)
            }
        } } finally {
            // Stop listening once the links or an error have arrived.
            registered?.let { masAdapter.removeLoanPaymentListener(it) }
        }
    }
}

/** The settings listener the adapter linked to this listener (its opposite), to which the request is sent. */
private fun se.sollenia.model.mas.adapter.AbstractSignalPresenter.getView() = getOpposite() as se.sollenia.model.mas.adapter.MasSettingsListener?
