/*
 * Delivers the string from a customer email answer to a Single. It reads the ErrorEvent's text as
 * the value and its payload as a Mas2AlroLiaError, and passes both with the emitter to
 * checkErrorAndEmit.
 */
package se.sollenia.core.app.alrolia

import io.reactivex.SingleEmitter
import db.checkErrorAndEmit
import events.ErrorEvent
import se.sollenia.model.mas2.adapter.BaseMessageListener
import se.sollenia.model.mas2.api.Mas2AlroLiaError

class StringResultCallback(
    private val callback: SingleEmitter<String>
) : BaseMessageListener() {

    override fun onCustomerEmailReceived(customerEmailAnswer: ErrorEvent) {
        checkErrorAndEmit(
            customerEmailAnswer.text as String?,
            customerEmailAnswer.payload as Mas2AlroLiaError?,
            callback
        )
    }
}
