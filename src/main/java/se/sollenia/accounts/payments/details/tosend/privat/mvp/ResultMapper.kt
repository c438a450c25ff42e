/*
 * Wraps a one-argument function as an RxJava Function that maps each non-null input to its result.
 */
package se.sollenia.accounts.payments.details.tosend.privat.mvp

import io.reactivex.functions.Function

class ResultMapper<T, R>(
    @JvmField val function: (T) -> R
) : Function<T, R> {

    override fun apply(t: T & Any): R {
        return function(t)
    }

}
