/*
 * Relays a MAS onError callback to a Completable emitter through ContextUtils.emitError;
 * removeSebId uses it.
 */
package se.sollenia.feature.tools.sebid

import util.ContextUtils
import io.reactivex.CompletableEmitter
import se.sollenia.model.mas.adapter.model.MasError
import app.model.mas.MasObserver

class CompletableErrorRelay(val emitter: CompletableEmitter): MasObserver() {

    override fun onError(error: MasError?) {
        ContextUtils.emitError(this, error, emitter)
    }
}
