/*
 * Resolves the file list of the model's current registrar from a loaded attest overview and emits
 * it on a single-value emitter. It handles one overview response and then unlinks itself. The
 * response error, the matching registrar's files, or a not-found error is emitted, and only one of
 * these per response.
 */
package se.sollenia.accounts.payments.details.old.attest.mvp

import androidx.compose.material.ripple.MasResult
import link.Link
import attest.AttestOverviewData
import io.reactivex.SingleEmitter
import se.sollenia.model.mas.adapter.AccountEventAdapter
import se.sollenia.model.mas.adapter.task.MasFile
import se.sollenia.model.mas.adapter.task.MasFileRegistrar
import se.sollenia.model.mas.adapter.task.MasIsoFileRegistrar

/**
 * Callback that resolves the files of the current registrar of the [AttestModelImpl].
 */
class FileRegistrarCallback(
    private val model: AttestModelImpl,
    private val callback: SingleEmitter<List<MasFile>>,
) : AccountEventAdapter() {

    override fun onAttestOverviewLoaded(response: MasResult) {
        val registrar = model.registrar

        // Unlinks itself before emitting, so this callback serves a single response.
        Link.DispatchUtils.unlink(this)

        if (response.error() != null) {
            callback.onError(response.error()!!)
        } else {
            when (registrar) {
                is MasFileRegistrar -> {
                    (response.second as AttestOverviewData).fileRegistrars.forEach { mfr ->
                        if (registrar.id == mfr.id) {
                            callback.onSuccess(mfr.files)
                            return
                        }
                    }
                }
                is MasIsoFileRegistrar -> {
                    (response.second as AttestOverviewData).isoFileRegistrars.forEach { isoFile ->
                        if (registrar.id == isoFile.id) {
                            callback.onSuccess(isoFile.files)
                            return
                        }
                    }
                }
            }
            callback.onError(IllegalStateException("Registrar with id ${registrar!!.id} was not found."))
        }
    }

}
