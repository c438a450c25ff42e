/*
 * Maps an order-status callback from MAS onto one OrderSebIdStatus on a Single emitter. An unknown
 * status becomes NetworkUnavailable or an error.
 */
package se.sollenia.feature.tools.sebid

import androidx.viewpager2.widget.MasTripleResult
import io.reactivex.SingleEmitter
import se.sollenia.model.mas.adapter.model.MasErrorCode
import app.model.mas.MasObserver

class OrderSebIdStatusObserver(
    val repository: SebIdRepository,
    val emitter: SingleEmitter<OrderSebIdStatus>
) : MasObserver() {

    override fun onOrderStatusLoaded(result: MasTripleResult) {
        // started and no_client both map to Started. For completed, the activation code comes from
        // the result's second element, and the cast fails if that element is null or is not a
        // String.
        val resultStatus: OrderSebIdStatus? = when (result.first) {
            "outstanding_transaction" -> OrderSebIdStatus.OutstandingTransaction
            "started", "no_client" -> OrderSebIdStatus.Started
            "user_sign" -> OrderSebIdStatus.UserSign
            "in_progress" -> OrderSebIdStatus.InProgress
            "user_cancelled" -> OrderSebIdStatus.UserCancelled
            "cancelled" -> OrderSebIdStatus.Cancelled
            "completed" -> OrderSebIdStatus.Completed(result.second as String)
            else -> {
                // An unlisted status becomes NetworkUnavailable only for this error code.
                // Otherwise it is null, which leads to onError below.
                if (result.error()?.errorCode == MasErrorCode.networkUnavailable) {
                    OrderSebIdStatus.NetworkUnavailable
                } else {
                    null
                }
            }
        }
        if (resultStatus != null) {
            emitter.onSuccess(resultStatus)
        } else {
            // A missing error is reported as an unknown status.
            emitter.onError(result.error() ?: IllegalStateException("Unknown status: ${result.first}"))
        }
    }
}
