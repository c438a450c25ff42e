package app.attest.pending

import attest.AttestOverviewData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import se.sollenia.model.mas.adapter.task.IkfRegistrar

class AttestCountsTest {

    /** Registrars, to-send, waiting and e-invoices add up; files to add stay out where the build has them off. */
    @Test
    fun totalCountsPendingWorkButNotFilesToAdd() {
        val counts = AttestCounts().apply {
            fileRegistrarsToAttestCount = 2; taskRegistrarsToAttestCount = 1
            filesToSendCount = 3; filesWaitingForAttestCount = 1; tasksWaitingForAttestCount = 1
            eInvoiceCount = 2; filesToAddCount = 4
        }
        assertEquals(10, counts.totalCount())
    }

    /** reset clears the bunt counts only; the registrar counts from the attest overview stay. */
    @Test
    fun resetKeepsTheAttestOverviewCounts() {
        val counts = AttestCounts()
        counts.applyAttestData(AttestOverviewData().apply { taskRegistrars.add(IkfRegistrar()) })
        counts.tasksToSendCount = 5
        counts.hasBuntData = true
        counts.reset()
        assertEquals(1, counts.totalCount())
        assertTrue(counts.hasAttestData)
        assertFalse(counts.hasBuntData)
    }
}
