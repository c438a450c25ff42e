/*
 * Relays MAS onMessage callbacks, not onError, to a Completable emitter through
 * ContextUtils.emitError; orderSebId uses it.
 */
package se.sollenia.feature.tools.sebid

import util.ContextUtils
import io.reactivex.CompletableEmitter
import se.sollenia.model.mas.adapter.model.MasError
import app.model.mas.MasObserver

class ErrorRelay(val emitter: CompletableEmitter) : MasObserver() {

    override fun onMessage(error: MasError?) {
        ContextUtils.emitError(this, error, emitter)
    }
}
