package se.sollenia.accounts.payments.paymentsroot.mvp

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import io.reactivex.SingleSource
import kotlin.jvm.internal.Lambda
import io.reactivex.CompletableSource
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.functions.BiConsumer

/**
 * Adapts a Kotlin function object to the [BiConsumer] and [Function] interfaces.
 */
class PresenterLambdaAdapter(
    private val function: Lambda<*>,
    /**
     * Specifies which result type [apply] yields:
     * 0: [SingleSource]
     * 1: [CompletableSource]
     * Other values: [ObservableSource]
     */
    private val kind: Int,
) : BiConsumer<Any?, Any?>, Function<Any?, Any?> {

    /**
     * The function must also implement Function2, or this cast throws ClassCastException when accept
     * runs.
     */
    override fun accept(a: Any?, b: Any?) {
        (function as Function2<Any?, Any?, Any?>).invoke(a, b)
    }

    /** Applies the contained function based on the [kind] property. */
    override fun apply(t: Any): Any? {
        // Only the Function1 part of each cast is checked at runtime; the result type argument is
        // erased, so a wrong result type shows up only where the caller uses the value.
        return when (kind) {
            0 -> (function as Function1<Any?, SingleSource<*>>).invoke(t)
            1 -> (function as Function1<Any?, CompletableSource>).invoke(t)
            else -> (function as Function1<Any?, ObservableSource<*>>).invoke(t)
        }
    }
}
