/*
 * Checks the summary line that three list headers build from two counts with the app's string
 * resources. SignHeader names tasks and files in singular or plural, joins them with "and" and
 * drops any part whose count is zero. AwaitingAttestHeader puts in the bare numbers, and
 * AddFilesHeader ignores the counts.
 */
package app.lorvevia.list

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BuntCountFormatterTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun signHeaderSummarisesTasksAndFiles() {
        assertEquals("2 tasks and 1 file to sign", SignHeader.INSTANCE.formatSummary(context, 2, 1))
        assertEquals("1 task to sign", SignHeader.INSTANCE.formatSummary(context, 1, 0))
        assertEquals("3 files to sign", SignHeader.INSTANCE.formatSummary(context, 0, 3))
        // With both counts at zero the summary is the empty string, with no zero count spelled
        // out.
        assertEquals("", SignHeader.INSTANCE.formatSummary(context, 0, 0))
    }

    @Test
    fun awaitingAttestHeaderUsesTheBareCounts() {
        assertEquals("4 and 5 awaiting approval", AwaitingAttestHeader.INSTANCE.formatSummary(context, 4, 5))
    }

    @Test
    fun addFilesHeaderShowsOneTitleForEveryCount() {
        assertEquals("Add files", AddFilesHeader.INSTANCE.formatSummary(context, 2, 3))
        assertEquals("Add files", AddFilesHeader.INSTANCE.formatSummary(context, 0, 1))
    }
}
