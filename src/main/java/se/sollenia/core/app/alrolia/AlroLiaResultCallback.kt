/*
 * Starts a one-shot load through the repository's masAdapter for an Rx Single. The type value
 * picks which listener wraps the emitter. The listener is registered, and a method is then called
 * on its opposite if there is one. The listener later emits the result.
 */
package se.sollenia.core.app.alrolia

import io.reactivex.SingleOnSubscribe
import io.reactivex.SingleEmitter
import se.sollenia.model.mas2.api.Mas2AlroLiaRules
import se.sollenia.model.mas2.api.Mas2AlroLiaThread

class AlroLiaResultCallback(
    private val repository: AlroLiaRepository,
    private val type: Int
) : SingleOnSubscribe<Any?> {

    override fun subscribe(resultObserver: SingleEmitter<Any?>) {
        // 0 loads the rules, any other value loads the threads
        when (type) {
            // The emitter is cast without a check, so a subscriber of type 0 must expect
            // Mas2AlroLiaRules.
            0 -> {
                val listener = RulesResultCallback(resultObserver as SingleEmitter<Mas2AlroLiaRules>)
                repository.masAdapter.register(listener)
                listener.opposite?.showProgress()
            }

            else -> {
                val listener = AlroLiaRepository.ThreadsCallback(
                    resultObserver as SingleEmitter<List<Mas2AlroLiaThread>?>
                )
                repository.masAdapter.register(listener)
                listener.opposite?.showContent()
            }
        }
    }
}
