/*
 * Checks which argument of each ErrorEvent constructor becomes the error, the data and the
 * payload.
 */
package events

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import se.sollenia.model.mas.adapter.model.MasError

class ErrorEventTest {
    @Test
    fun theMessagesKindsCarryTheirErrorLastAndEveryOtherKindFirst() {
        val error = MasError("title", "message")
        val taskEvent = ErrorEvent(error, 13, "task")
        assertSame(error, taskEvent.error())
        assertEquals("task", taskEvent.data)

        // With the text first and the error last, the error also becomes the payload.
        val messageEvent = ErrorEvent("text", 15, error)
        assertSame(error, messageEvent.error())
        assertEquals("text", messageEvent.data)
        assertSame(error, messageEvent.payload)

        // Without an error, the number fills both the payload and the data.
        val counted = ErrorEvent(42, null)
        assertNull(counted.getError())
        assertEquals(42, counted.payload)
        assertEquals(42, counted.data)
    }
}
