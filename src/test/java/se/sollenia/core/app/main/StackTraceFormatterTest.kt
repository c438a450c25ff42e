/*
 * Checks that a StackTraceFormatter planted in Timber tags each entry, as Robolectric's ShadowLog
 * records it, with the calling class's simple name and the line of the logging call.
 */
package se.sollenia.core.app.main

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class StackTraceFormatterTest {
    @After
    fun uproot() = Timber.uprootAll()

    @Test
    fun tagsEachLogLineWithTheCallingClassAndLineNumber() {
        Timber.plant(StackTraceFormatter())
        // Frame 0 is this line, so the Timber call below sits one line further.
        val line = Throwable().stackTrace[0].lineNumber + 1
        Timber.i("engineering log")
        val entry = ShadowLog.getLogs().last { it.msg == "engineering log" }
        assertEquals("StackTraceFormatterTest:$line", entry.tag)
    }
}
