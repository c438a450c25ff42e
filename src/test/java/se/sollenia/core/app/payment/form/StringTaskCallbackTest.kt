/*
 * Feeds BackendResult answers to StringTaskCallback and records which StringResultCallback method
 * it calls, so each case can be checked for exactly one outcome.
 */
package se.sollenia.core.app.payment.form

import androidx.appcompat.widget.BackendResult
import org.junit.Assert.assertEquals
import org.junit.Test
import reactive.StringResultCallback
import java.io.IOException

class StringTaskCallbackTest {

    /**
     * Records every call in order, so a second callback or a missing one shows up as an extra or
     * absent list entry.
     */
    private class Recorder : StringResultCallback<String> {
        val calls = mutableListOf<String>()
        override fun onError(error: Throwable) { calls += "error:" + error.message }
        override fun onResult(result: String) { calls += "result:$result" }
        override fun onEmpty() { calls += "empty" }
    }

    private fun deliver(answer: BackendResult): List<String> {
        val recorder = Recorder()
        StringTaskCallback(recorder).onPreferredAccountLoaded(answer)
        return recorder.calls
    }

    @Test
    fun handsOnExactlyOneOutcomeWithTheErrorFirst() {
        assertEquals(listOf("result:OCR123"), deliver(BackendResult(null, 16, "OCR123")))
        // An empty string and null both end up as onEmpty. An error wins even when the answer also
        // carries a value.
        assertEquals(listOf("empty"), deliver(BackendResult(null, 16, "")))
        assertEquals(listOf("empty"), deliver(BackendResult(null, 16, null)))
        assertEquals(listOf("error:offline"), deliver(BackendResult(IOException("offline"), 16, "OCR123")))
    }
}
