/*
 * Delivers one thread to a Single. It casts the BackendResult's first slot to Mas2AlroLiaThread
 * and its second to Mas2AlroLiaError, and hands both to checkErrorAndEmit. A non-null value of
 * another type in either slot throws ClassCastException.
 */
package se.sollenia.core.app.alrolia

import androidx.appcompat.widget.BackendResult
import io.reactivex.SingleEmitter
import db.checkErrorAndEmit
import se.sollenia.model.mas2.adapter.BaseMessageListener
import se.sollenia.model.mas2.api.Mas2AlroLiaError
import se.sollenia.model.mas2.api.Mas2AlroLiaThread

class ThreadResultCallback(
    private val callback: SingleEmitter<Mas2AlroLiaThread>,
) : BaseMessageListener() {

    override fun onThreadReceived(threadAnswer: BackendResult) {
        checkErrorAndEmit(
            threadAnswer.first as Mas2AlroLiaThread?,
            threadAnswer.second as Mas2AlroLiaError?,
            callback
        )
    }
}
