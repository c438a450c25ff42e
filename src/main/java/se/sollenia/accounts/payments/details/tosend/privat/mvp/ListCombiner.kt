/*
 * Wraps a two-argument function as an RxJava BiFunction whose apply takes non-null values and
 * returns the function's list.
 */
package se.sollenia.accounts.payments.details.tosend.privat.mvp

import io.reactivex.functions.BiFunction

class ListCombiner<T1, T2>(
    @JvmField val function: (T1, T2) -> List<*>
) : BiFunction<T1, T2, List<*>> {

    override fun apply(t: T1 & Any, u: T2 & Any): List<*> {
        return function(t, u)
    }

}
