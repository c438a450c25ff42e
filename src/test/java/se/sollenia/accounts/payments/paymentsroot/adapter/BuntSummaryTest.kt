/*
 * Checks the text two summary formatters build from a task count and a file count. Robolectric
 * supplies the application context that is passed to each formatter.
 */
package se.sollenia.accounts.payments.paymentsroot.adapter

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BuntSummaryTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun summarisesTasksAndFilesToSend() {
        assertEquals("2 tasks and 1 file to send", ToSendSummary.instance.formatSummary(context, 2, 1))
    }

    @Test
    fun picksTheFormatFromWhichCountsAreNonZero() {
        val summary = AwaitingAttestSummary.instance
        assertEquals("1 task awaiting approval", summary.formatSummary(context, 1, 0))
        assertEquals("3 files awaiting approval", summary.formatSummary(context, 0, 3))
        // With both counts zero, the awaiting-approval summary uses a fixed sentence instead of a
        // count.
        assertEquals("Nothing awaiting approval", summary.formatSummary(context, 0, 0))
    }
}
