package se.sollenia.accounts.details.cardservices.mvp

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.CompletableSource
import io.reactivex.ObservableSource

// Adapts a Kotlin lambda to RxJava callbacks; kind selects the expected result type of apply.
class SwitchFunction<T : Any, R>(val kind: Int, val handler: (T) -> R) : Consumer<T>, Predicate<T>, Function<T, R> {
    override fun accept(t: T) {
        handler(t)
    }

    override fun apply(t: T): R {
        // Kinds 1 and 2 expect CompletableSource; every other kind expects ObservableSource.
        return when (kind) {
            1 -> {
                handler(t) as CompletableSource?
            }
            2 -> {
                handler(t) as CompletableSource?
            }
            3 -> {
                handler(t) as ObservableSource<*>?
            }
            else -> {
                handler(t) as ObservableSource<*>?
            }
        } as R
    }

    /**
     * The handler must return a non-null Boolean here; any other result throws when the predicate
     * is tested.
     */
    override fun test(t: T): Boolean {
        return handler(t) as Boolean
    }
}
