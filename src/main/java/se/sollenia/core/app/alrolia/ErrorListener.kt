/*
 * Connects status update errors from the message adapter to a Completable emitter. Each
 * onStatusUpdateError passes the error and the emitter to checkErrorAndContinue.
 */
package se.sollenia.core.app.alrolia

import io.reactivex.CompletableEmitter
import db.checkErrorAndContinue
import se.sollenia.model.mas2.adapter.BaseMessageListener
import se.sollenia.model.mas2.api.Mas2AlroLiaError

class ErrorListener(
    private val callback: CompletableEmitter,
) : BaseMessageListener() {

    /**
     * Status update errors are forwarded with the originating request.
     */
    override fun onStatusUpdateError(error: Mas2AlroLiaError?) {
        checkErrorAndContinue(error, callback)
    }
}
