/*
 * Checks the Result helpers. Loading and Error carry their last data through mapping, while Idle
 * passes unchanged. The tests cover the difference between dataOrNull and getOrNull, and
 * dataOrThrow rethrowing the stored error. On flows, they check chaining, mapping, the
 * data-mapping variant, the success side effect, and waiting for the first outcome.
 */
package se.sollenia.lib.domain.model.result

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class ResultTest {

    @Test
    fun loadingAndErrorKeepTheLastDataThroughMapping() {
        val failure = IllegalStateException("down")
        // Loading(2) mapped by doubling gives Loading(4). The state stays Loading, and only its
        // data changes.
        assertEquals(Result.Loading(4), Result.Loading(2).mapData { it * 2 })
        assertEquals(Result.Error(failure, "2"), Result.Error(failure, 2).map { it.toString() })
        assertEquals(Result.Idle, Result.Idle.mapData { it })
        // dataOrNull returns the data an Error carries.
        assertEquals(2, Result.Error(failure, 2).dataOrNull())
        // getOrNull gives null for Loading even when data is present.
        assertNull(Result.Loading(2).getOrNull())
        assertSame(failure, Result.Error<Int>(failure).error)
    }

    @Test
    fun dataOrThrowThrowsTheErrorAndReturnsData() {
        assertEquals(3, Result.Loading(3).dataOrThrow())
        val failure = IllegalStateException("down")
        // runCatching captures what dataOrThrow throws. assertSame then proves the stored
        // exception is rethrown itself, not wrapped.
        val thrown = runCatching { Result.Error(failure, 3).dataOrThrow() }.exceptionOrNull()
        assertSame(failure, thrown)
    }

    @Test
    fun flatMapResultChainsOnlyLoadedValues() {
        val failure = RuntimeException()
        assertEquals(Result.Success("a1"), Result.Success("a").flatMapResult { Result.Success(it + "1") })
        // Chaining from Loading keeps Loading around the new value "a1".
        assertEquals(Result.Loading("a1"), Result.Loading("a").flatMapResult { Result.Success(it + "1") })
        // When the chained step fails, the result is its Error with null data. The "a" from the
        // Success is not carried over.
        assertEquals(Result.Error(failure, null), Result.Success("a").flatMapResult { Result.Error<String>(failure) })
    }

    @Test
    fun flowsSwitchOnLoadedValuesAndAwaitTheFirstOutcome() = runBlocking {
        val source = flowOf(Result.Idle, Result.Loading(1), Result.Success(2))
        val chained = source.flatMapResult { flowOf(Result.Success(it * 10)) }.toList()
        // In the flow version, Loading(1) becomes Loading(null). Unlike the single-value
        // flatMapResult, the data is not chained. Idle passes through as is.
        assertEquals(listOf(Result.Idle, Result.Loading(null), Result.Success(20)), chained)
        assertEquals(listOf(Result.Idle, Result.Loading("1"), Result.Success("2")), source.mapResult { it.toString() }.toList())
        // The second emission, Loading(1), is not chained. The data mapper turns it into
        // Loading(101).
        val withData = source.flatMapLatestResultWithData({ flowOf(Result.Success(it)) }) { it?.plus(100) }.toList()
        assertEquals(Result.Loading(101), withData[1])

        val state = MutableStateFlow<Result<Int>>(Result.Loading(null))
        val seen = mutableListOf<Int>()
        state.value = Result.Success(5)
        // onEachSuccess runs its action for the Success(5) that first() takes, so seen holds
        // exactly one 5.
        assertEquals(Result.Success(5), state.onEachSuccess { seen += it }.first())
        assertEquals(listOf(5), seen)
        // awaitResult returns the current Success from the state flow.
        assertEquals(Result.Success(5), state.awaitResult())
    }
}
