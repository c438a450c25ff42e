package se.sollenia.accounts.details.cardservices.mvp

import se.sollenia.model.mas.adapter.task.MasFileContent

// Every call site gets its own kind; each branch only forwards to the wrapped function.
class FunctionAdapter(
    private val kind: Int,
    private val function: (Any?) -> Any?
) : io.reactivex.functions.Consumer<Any?>, io.reactivex.functions.Function<Any?, Any?>, io.reactivex.functions.Predicate<Any?> {

    override fun accept(t: Any?) {
        when (kind) {
            0 -> function(t)
            1 -> function(t)
            else -> function(t)
        }
    }

    /**
     * Each cast checks the result against the type for that kind, and a mismatch throws
     * ClassCastException. With generics such as List<*>, only the outer type is checked.
     */
    override fun apply(t: Any): Any? {
        return when (kind) {
            0 -> function(t) as CardServicesState
            1 -> function(t) as ma.o_2
            2 -> function(t) as List<*>
            3 -> function(t) as MasFileContent
            4 -> function(t) as Iterable<*>
            5 -> function(t) as ArrayList<*>
            7 -> function(t) as oh.h_2
            8 -> function(t) as List<*>
            else -> function(t) as yc.a_2<*>
        }
    }

    /**
     * Every kind casts to Boolean, so the wrapped function must return a non-null Boolean.
     */
    override fun test(t: Any): Boolean {
        return when (kind) {
            6 -> function(t) as Boolean
            10 -> function(t) as Boolean
            else -> function(t) as Boolean
        }
    }

}
