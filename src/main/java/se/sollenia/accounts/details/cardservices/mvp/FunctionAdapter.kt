/*
 * Wraps one Kotlin function so it can act as an RxJava Consumer, Function or Predicate, for use in
 * map, filter or side-effect steps. The kind only picks the cast applied to the result. apply
 * casts it to the type tied to that kind, for example kind 0 to CardServicesState, and test casts
 * it to Boolean for every kind.
 */
package se.sollenia.accounts.details.cardservices.mvp

import se.sollenia.model.mas.adapter.task.MasFileContent

// Every call site gets its own kind; each branch only forwards to the wrapped function.
class FunctionAdapter<T : Any, R>(
    private val kind: Int,
    private val function: (T) -> R
) : io.reactivex.functions.Consumer<T>, io.reactivex.functions.Function<T, R>, io.reactivex.functions.Predicate<T> {

    override fun accept(t: T) {
        when (kind) {
            0 -> function(t)
            1 -> function(t)
            else -> function(t)
        }
    }

    /**
     * A result of another type than the kind expects throws ClassCastException here.
     */
    override fun apply(t: T): R {
        return when (kind) {
            0 -> function(t) as CardServicesState
            1 -> function(t) as io.reactivex.CompletableSource
            2 -> function(t) as List<*>
            3 -> function(t) as MasFileContent
            4 -> function(t) as Iterable<*>
            5 -> function(t) as ArrayList<*>
            7 -> function(t) as oh.h_2
            8 -> function(t) as List<*>
            else -> function(t) as yc.a_2<*>
        } as R
    }

    override fun test(t: T): Boolean {
        return when (kind) {
            6 -> function(t) as Boolean
            10 -> function(t) as Boolean
            else -> function(t) as Boolean
        }
    }

}
