/*
 * Turns an activation-status callback from MAS into one value on a Single emitter. Each known
 * status string becomes an ActivateSebIdStatus, and any other string becomes NetworkUnavailable or
 * an error.
 */
package se.sollenia.feature.tools.sebid

import androidx.compose.material.ripple.MasResult
import io.reactivex.SingleEmitter
import se.sollenia.model.mas.adapter.model.MasErrorCode
import app.model.mas.MasObserver

class ActivateSebIdStatusObserver(
    val repository: SebIdRepository,
    val emitter: SingleEmitter<ActivateSebIdStatus>
) : MasObserver() {

    override fun onActivationStatusLoaded(result: MasResult) {
        // Initiated and Pending both map to Pending. Any unlisted string is decided by the
        // result's error code.
        val status: ActivateSebIdStatus? = when (result.first) {
            "Initiated",
            "Pending" -> ActivateSebIdStatus.Pending
            "Delivered" -> ActivateSebIdStatus.Delivered
            "Cancelled" -> ActivateSebIdStatus.Cancelled
            "Expired" -> ActivateSebIdStatus.Expired
            "Error" -> ActivateSebIdStatus.Error
            else -> {
                // An unlisted status counts as NetworkUnavailable only for this error code. Any
                // other one yields null.
                if (result.error()?.errorCode == MasErrorCode.networkUnavailable) {
                    ActivateSebIdStatus.NetworkUnavailable
                } else {
                    null
                }
            }
        }

        // Null means that no mapping applied, so the result's error is emitted instead of a
        // status.
        if (status != null) {
            emitter.onSuccess(status)
        } else {
            emitter.onError(result.error()!!)
        }
    }
}
