package se.sollenia.core.app.alrolia

import callbacks.ThreadRequest
import db.checkErrorAndContinue
import se.sollenia.model.mas2.adapter.BaseMessageListener
import se.sollenia.model.mas2.api.Mas2AlroLiaError

class ErrorListener(
    private val callback: ThreadRequest,
) : BaseMessageListener() {

    /**
     * Delete errors, including null, are forwarded with the originating request.
     */
    override fun onDeleteError(error: Mas2AlroLiaError?) {
        checkErrorAndContinue(error, callback)
    }
}
