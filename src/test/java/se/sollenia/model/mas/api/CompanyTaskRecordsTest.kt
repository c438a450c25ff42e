/*
 * Turns fetched PCBW1211 payment and PCBW1221 transfer records into SebTasks. It also fills a
 * payment record back from its task and checks which fields survive the trip.
 */
package se.sollenia.model.mas.api

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.task.SebTask
import java.math.BigDecimal
import java.util.GregorianCalendar

/**
 * A fetched company payment or transfer record becomes the task the form shows, and filling a
 * record back from that task (as the update sends it) gives the same record fields.
 */
class CompanyTaskRecordsTest {

    @Test
    fun aPaymentRecordBecomesItsTaskAndFillsBackTheSameFields() {
        val record = PCBW1211().apply {
            fromAccount = "50001234567"; recipientAccount = "56781234"; reference = "4711"
            amount = BigDecimal("120.50"); paymentDate = "2026-03-31"; ownNote = "rent"
            messageLine1 = "ABC"; messageLine3 = "DEF"
        }
        val task = Hamta01Betalning02RspD.createTask(record, "Hamta01Betalning02")
        assertEquals("56781234", task.receiver!!.accountNumber)
        assertEquals("4711", task.ocrNumber)
        assertEquals("ABCDEF", task.message)
        // GregorianCalendar counts months from zero, so 2 is March and the date is 31 March 2026.
        assertEquals(GregorianCalendar(2026, 2, 31).time, task.date)
        assertSame(record, task.masTable)

        val back = PCBW1211()
        CreatePaymentReqData.fillFromTask(task, back)
        // Filling back puts the whole joined message in messageLine1, so the split across lines is
        // not restored.
        assertEquals(listOf("50001234567", "56781234", "4711", BigDecimal("120.50"), "2026-03-31", "rent", "ABCDEF"),
            listOf(back.fromAccount, back.recipientAccount, back.reference, back.amount, back.paymentDate, back.ownNote, back.messageLine1))
    }

    @Test
    fun aTransferRecordBecomesItsTaskAndABadDateIsNoDate() {
        val record = PCBW1221().apply {
            fromAccount = "50001234567"; recipientAccount = "50007654321"; amount = BigDecimal.TEN
            transferDate = "soon"; message = "savings"
        }
        val task: SebTask = Hamta01Overfor02RspD.GetTransferMessage(record, "Hamta01Overfor02")
        // The sender equals a recipient built from the account number alone.
        assertEquals(SebRecipient(accountNumber = "50001234567"), task.sender)
        assertEquals("savings", task.message)
        assertEquals(BigDecimal.TEN, task.amount)
        // A transfer date that does not parse, such as soon, leaves the task without a date
        // instead of failing.
        assertNull(task.date)
    }
}
