package se.sollenia.core.app.alrolia

import io.reactivex.CompletableEmitter
import db.checkErrorAndContinue
import se.sollenia.model.mas2.adapter.BaseMessageListener
import se.sollenia.model.mas2.api.Mas2AlroLiaError

class ReplyErrorListener(
    private val callback: CompletableEmitter
) : BaseMessageListener() {

    /**
     * ReplyAction registers this listener, and reply errors are forwarded with its request.
     */
    override fun onReplyError(error: Mas2AlroLiaError?) {
        checkErrorAndContinue(error, callback)
    }
}
