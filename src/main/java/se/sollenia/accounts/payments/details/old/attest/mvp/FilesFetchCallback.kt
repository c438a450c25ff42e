/*
 * Emits the tasks of a loaded attest bunt, or its error, on a single-value emitter. It unlinks
 * itself after the first response.
 */
package se.sollenia.accounts.payments.details.old.attest.mvp

import androidx.viewpager2.widget.MasTripleResult
import link.Link
import io.reactivex.SingleEmitter
import se.sollenia.model.mas.adapter.AccountEventAdapter
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas.adapter.task.SebBuntTask

/**
 * Callback for fetching the tasks of a bunt.
 */
class FilesFetchCallback(
    private val callback: SingleEmitter<List<SebBuntTask>>,
) : AccountEventAdapter() {

    override fun onAttestBuntLoaded(response: MasTripleResult?) {
        Link.DispatchUtils.unlink(this)

        // A present error takes precedence. Otherwise the third part of the response must be an
        // IkfBunt.
        if (response?.error() != null)
            callback.onError(response.error()!!)
        else
            callback.onSuccess((response?.third as IkfBunt).tasks)
    }

}
