/*
 * Bridges the adapter's payment-link callback to a suspended caller, resuming its continuation
 * with the loaded ExtraPaymentLinks or with the reported error.
 */
package se.sollenia.loans.overview.repository

import androidx.compose.material.ripple.MasResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import se.sollenia.model.mas.adapter.AbstractSignalPresenter
import se.sollenia.model.mas.adapter.model.ExtraPaymentLinks
import se.sollenia.model.mas.adapter.model.MasError

class PaymentLinksCallback(
    val continuation: CancellableContinuation<ExtraPaymentLinks>,
) : AbstractSignalPresenter() {

    override fun onExtraPaymentLinksLoaded(result: MasResult?) {
        // A null result throws here instead of resuming.
        if (result!!.error() != null) {
            continuation.resumeWithException(result.error() ?: MasError())
        } else {
            // Any value not an ExtraPaymentLinks throws ClassCastException.
            continuation.resume(result.first as ExtraPaymentLinks)
        }
    }
}
