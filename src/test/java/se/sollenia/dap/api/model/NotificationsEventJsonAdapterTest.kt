/*
 * Exercises the Moshi adapter for NotificationsResponse.Result.Prioritized.Event in both
 * directions. Reading picks out count and skips other names, writing emits only count, and a
 * missing or null count makes fromJson throw JsonDataException.
 */
package se.sollenia.dap.api.model

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test

class NotificationsEventJsonAdapterTest {
    /**
     * Built from a plain Moshi with no added factories, so the adapter is tested on its own.
     */
    private val adapter = NotificationsResponse_Result_Prioritized_EventJsonAdapter(Moshi.Builder().build())

    @Test
    fun readsTheCountAndSkipsUnknownNames() {
        assertEquals(NotificationsResponse.Result.Prioritized.Event(3), adapter.fromJson("""{"kind":"x","count":3}"""))
    }

    @Test
    fun writesTheCount() {
        val buffer = Buffer()
        adapter.toJson(com.squareup.moshi.JsonWriter.of(buffer), NotificationsResponse.Result.Prioritized.Event(5))
        assertEquals("""{"count":5}""", buffer.readUtf8())
    }

    @Test(expected = JsonDataException::class)
    fun aMissingCountIsRejected() {
        // The unknown name is skipped first; the absent required count then fails at the end of
        // the object.
        adapter.fromJson("""{"other":1}""")
    }

    @Test(expected = JsonDataException::class)
    fun aNullCountIsRejected() {
        adapter.fromJson("""{"count":null}""")
    }
}
