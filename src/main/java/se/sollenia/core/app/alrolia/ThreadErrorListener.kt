package se.sollenia.core.app.alrolia

import io.reactivex.CompletableEmitter
import db.checkErrorAndContinue
import se.sollenia.model.mas2.adapter.BaseMessageListener
import se.sollenia.model.mas2.api.Mas2AlroLiaError

class ThreadErrorListener(
    private val callback: CompletableEmitter
) : BaseMessageListener() {

    /**
     * Send errors go to checkErrorAndContinue together with the
     * originating request.
     */
    override fun onSendError(error: Mas2AlroLiaError?) {
        checkErrorAndContinue(error, callback)
    }
}
