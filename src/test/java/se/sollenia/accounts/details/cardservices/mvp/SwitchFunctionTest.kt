package se.sollenia.accounts.details.cardservices.mvp

import io.reactivex.Completable
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test

class SwitchFunctionTest {

    /** As a predicate it filters by the lambda; as a mapper it hands on the observable or completable of its kind. */
    @Test
    fun filtersAndMapsThroughTheLambda() {
        val big = Observable.just(1, 2, 3).filter(SwitchFunction(6) { it: Int -> it > 1 }).toList().blockingGet()
        assertEquals(listOf(2, 3), big)

        val doubled = Observable.just(1, 2)
            .flatMap(SwitchFunction(3) { it: Int -> Observable.just(it, it) })
            .toList().blockingGet()
        assertEquals(listOf<Any>(1, 1, 2, 2), doubled)

        var completed = 0
        Observable.just(1, 2).flatMapCompletable(SwitchFunction(1) { _: Int -> Completable.fromAction { completed++ } })
            .blockingAwait()
        assertEquals(2, completed)
    }

    /** A lambda that gives the wrong kind of result fails when it is applied. */
    @Test(expected = ClassCastException::class)
    fun wrongResultForTheKindThrows() {
        SwitchFunction(1) { _: Int -> "not a source" }.apply(1)
    }
}
