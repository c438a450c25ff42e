package se.sollenia.accounts.payments.details.old.attest.mvp

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import se.sollenia.model.mas.adapter.task.MasFile

/**
 * Loads the files of the attest model's registrar: the attest overview is asked for (as the
 * overview screen does), and FileRegistrarCallback picks the registrar's files from it.
 */
class FetchFilesSubscriber(private val model: AttestModelImpl) : SingleOnSubscribe<List<MasFile>> {
    override fun subscribe(emitter: SingleEmitter<List<MasFile>>) {
        // Registered before the task is sent, so it is listening when the reply comes.
        model.masAdapter.addSessionListener(FileRegistrarCallback(model, emitter))
        model.masAdapter.sendAttestOverviewTask()
    }
}
