package se.sollenia.accounts.payments.paymentsroot.mvp

import kotlin.jvm.functions.Function1 as l_2
import kotlin.jvm.functions.Function2 as p_2
import io.reactivex.SingleSource as c_2
import kotlin.jvm.internal.Lambda
import io.reactivex.CompletableSource
import io.reactivex.ObservableSource
import io.reactivex.functions.Function as b_2
import io.reactivex.functions.BiConsumer as g_2

/**
 * Adapts a Kotlin function object to the [g_2] and [b_2] interfaces.
 */
class PresenterLambdaAdapter(
    private val function: Lambda<*>,
    /**
     * Specifies which result type [apply] yields:
     * 0: [c_2]
     * 1: [CompletableSource]
     * Other values: [ObservableSource]
     */
    private val kind: Int,
) : g_2<Any?, Any?>, b_2<Any?, Any?> {

    /**
     * The function must also implement p_2, or this cast throws ClassCastException when accept
     * runs.
     */
    override fun accept(a: Any?, b: Any?) {
        (function as p_2<Any?, Any?, Any?>).invoke(a, b)
    }

    /** Applies the contained function based on the [kind] property. */
    override fun apply(t: Any): Any? {
        // Only the l_2 part of each cast is checked at runtime; the result type argument is
        // erased, so a wrong result type shows up only where the caller uses the value.
        return when (kind) {
            0 -> (function as l_2<Any?, c_2<*>>).invoke(t)
            1 -> (function as l_2<Any?, CompletableSource>).invoke(t)
            else -> (function as l_2<Any?, ObservableSource<*>>).invoke(t)
        }
    }
}
