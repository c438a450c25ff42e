/*
 * Wraps a function as an RxJava Consumer tagged with a kind. Every kind, whether 0, 1 or any other
 * value, passes the accepted value to the same function.
 */
package se.sollenia.accounts.payments.details.tosend.privat.mvp

import io.reactivex.functions.Consumer

class SwitchedConsumer<T>(
    @JvmField val kind: Int,
    @JvmField val function: (T) -> Unit
) : Consumer<T> {

    override fun accept(t: T) {
        when (kind) {
            0 -> {
                function(t)
            }
            1 -> {
                function(t)
            }
            else -> {
                function(t)
            }
        }
    }

}
