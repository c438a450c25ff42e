/*
 * Wraps one lambda so it can serve as an RxJava Consumer, which drops the result, and as a
 * Function, whose result is cast by kind and returned as R.
 */
package se.sollenia.accounts.details.cardservices.mvp

import app.common.ActionResult
import account.AccountSortKey
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.ObservableSource
import se.sollenia.core.app.alrolia.models.AlroLiaThread

// Adapts a Kotlin lambda to RxJava callbacks; kind selects the expected result type of apply.
class SwitchConsumer<T : Any, R>(val kind: Int, val handler: (T) -> R) : Consumer<T>, Function<T, R> {
    override fun accept(t: T) {
        handler(t)
    }

    override fun apply(t: T): R {
        return when (kind) {
            // Kind 4 has no branch, so like any value above 5 it falls to ActionResult. A result
            // of the wrong type throws ClassCastException, while null passes every cast.
            0 -> handler(t) as CardServicesResult?
            1 -> handler(t) as ObservableSource<*>?
            2 -> handler(t) as String?
            3 -> handler(t) as AccountSortKey<*>?
            5 -> handler(t) as AlroLiaThread?
            else -> handler(t) as ActionResult?
        } as R
    }
}
