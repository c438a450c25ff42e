/*
 * Adapts a (T) -> Unit function to RxJava's Consumer, forwarding each accepted value to it
 * unchanged.
 */
package se.sollenia.accounts.payments.details.tosend.privat.mvp

import io.reactivex.functions.Consumer

class FunctionConsumer<T>(
    @JvmField val function: (T) -> Unit
) : Consumer<T> {

    override fun accept(t: T) {
        function.invoke(t)
    }

}
