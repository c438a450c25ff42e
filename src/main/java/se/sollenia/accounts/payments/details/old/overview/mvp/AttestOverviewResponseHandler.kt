/*
 * Bridges a one-shot session event to a Single. When the attest overview arrives, it unregisters
 * itself, then fails the emitter with the event's error. If there is no error, it fails the
 * emitter with MissingBuntPermissionException when the data has no task or file registrars and is
 * neither denied nor limited, and otherwise emits the data.
 */
package se.sollenia.accounts.payments.details.old.overview.mvp

import androidx.compose.material.ripple.MasResult
import attest.AttestOverviewData
import handlers.ResponseHandlers
import io.reactivex.SingleEmitter
import se.sollenia.accounts.payments.details.old.common.data.MissingBuntPermissionException
import se.sollenia.model.mas.adapter.AccountEventAdapter

class AttestOverviewResponseHandler(val observer: SingleEmitter<AttestOverviewData>) :
    AccountEventAdapter() {

    override fun onAttestOverviewLoaded(event: MasResult) {
        ResponseHandlers.unregister(this)

        if (event.error() != null) {
            observer.onError(event.error()!!)
        }else {
            val data = event.second as AttestOverviewData?
            if (data != null && data.ikfRegistrars.isEmpty() && data.masFileRegistrars.isEmpty() && !data.isDenied && !data.isLimited) {
                observer.onError(MissingBuntPermissionException())
            }else {
                observer.onSuccess(data!!)
            }
        }
    }
}
