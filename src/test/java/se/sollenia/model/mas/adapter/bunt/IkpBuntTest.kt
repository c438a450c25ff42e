/*
 * Tests IkpBunt built three ways: from a sent-bunt answer through toIkpBunt, from a task list
 * through the add methods, and back out of a Parcel. The row helper writes one JSON task whose
 * bank prefix is either quoted or a bare JSON null. The checks cover the order of the combined
 * tasks list against the lists for each kind, the totals, the trimmed prefix and badge, the attest
 * category, the e-invoice list and the isTypeP flag.
 */
package se.sollenia.model.mas.adapter.bunt

import android.os.Parcel
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.sollenia.model.mas.adapter.task.IkfTaskInternalSekTransfer
import se.sollenia.model.mas.adapter.task.IkfTaskSekPayment
import se.sollenia.model.mas.adapter.task.IkfTaskSekTransfer
import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice
import se.sollenia.model.mas.adapter.task.TaskCategory
import se.sollenia.model.mas.api.Lista01Uppdrag01RspDJsonAdapter
import se.sollenia.model.mas.api.UppdragRecord
import se.sollenia.model.mas.api.Utfor11Bunt01RspDJsonAdapter
import se.sollenia.network.api.adapters.BigDecimalAdapter
import java.math.BigDecimal

/**
 * The private bunt as the backend's task lists and sent-bunt answers make it, read with a Moshi
 * like the app's (BigDecimalAdapter, KotlinJsonAdapterFactory last).
 */
@RunWith(RobolectricTestRunner::class)
class IkpBuntTest {
    private val moshi = Moshi.Builder().add(BigDecimalAdapter).addLast(KotlinJsonAdapterFactory()).build()

    private fun row(account: String, amount: String, prefix: String? = "SEB ") =
        """{"KONTO_NR":"$account","MOTTAGARE_NR":"5050","BANK_PREFIX":${prefix?.let { "\"$it\"" }},"BELOPP":"$amount",""" +
            """"VALUTA":"SEK","DATUM":"2026-12-15","RUBRIK":"Hyra","BESKRIVNING":"Dec","TIDSSTAMPEL":"t1","USER_ID":"u1"}"""

    @Test
    fun aSentBuntAnswerBecomesTheBuntOfItsTasks() {
        val json = """{"d":{"ResultInfo":{"ResultCode":0},"VODB":{"BETALNINGAR":[${row("1", "100.50")}],""" +
            """"OVERFORINGAR":[${row("2", "20", null)}],"EGNA_OVERFORINGAR":[${row("3", "5")}]}}}"""
        val rsp = Utfor11Bunt01RspDJsonAdapter(moshi).fromJson(json)!!
        // The result code is read as a Long.
        assertEquals(0L, rsp.resultInfo()!!.resultCode)

        val bunt = rsp.toIkpBunt()
        // Payments, then transfers, then own transfers, each in its kind list too.
        assertEquals(listOf(IkfTaskSekPayment::class, IkfTaskSekTransfer::class, IkfTaskInternalSekTransfer::class),
            bunt.tasks.map { it::class })
        // With one task in each kind list, 1 + 1 - 1 gives the expected 1.
        assertEquals(1, bunt.sekPayments.size + bunt.sekTransfers.size - bunt.internalSekTransfers.size)
        // 100.50 + 20 + 5 = 125.50; the transfer whose prefix is null still counts.
        assertEquals(BigDecimal("125.50"), bunt.total())
        val payment = bunt.tasks[0]
        // The prefix loses its trailing space, and the badge shows the same text.
        assertEquals("SEB", payment.bankPrefix)
        assertEquals("SEB", payment.badge)
        assertEquals("Betalning", payment.taskTitle)
        assertTrue(bunt.didSign)
        // An answer without tasks (or with only an error) gives an empty bunt.
        assertTrue(Utfor11Bunt01RspDJsonAdapter(moshi).fromJson("""{"X":{}}""")!!.toIkpBunt().tasks.isEmpty())
    }

    @Test
    fun listedTasksWaitForAttestOnlyWhenAskedAndInvoicesAreTheirOwnList() {
        // The answer has no transfers, and adding them leaves the tasks list unchanged.
        val rsp = Lista01Uppdrag01RspDJsonAdapter(moshi).fromJson("""{"d":{"VODB":{"BETALNINGAR":[${row("1", "7")}]}}}""")!!
        val bunt = IkpBunt()
        bunt.addPayments(rsp.service.vodb.payments, true)
        bunt.addTransfers(rsp.service.vodb.transfers, false)
        // Only the payment, added with the flag set, waits for attest.
        assertEquals(listOf(TaskCategory.waitingForAttest), bunt.tasks.map { it.category })

        val invoice = IkpTaskEInvoice()
        bunt.tasks.add(invoice)
        // Adding straight to tasks is enough for the invoice to appear in eInvoiceTasks.
        assertSame(invoice, bunt.eInvoiceTasks.single())
    }

    @Test
    fun aParcelledBuntKeepsItsTasksAndFlags() {
        val bunt = IkpBunt().apply {
            addPayments(listOf(UppdragRecord("1", "2", "SEB", BigDecimal.TEN, "SEK", "2026-12-15", "Hyra", "Dec", "t", "u")), false)
            isTypeP = true
        }
        val parcel = Parcel.obtain()
        bunt.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val copy = IkpBunt.CREATOR.createFromParcel(parcel)
        // Recycling hands the parcel back to the pool once the copy has been read.
        parcel.recycle()
        // The list comparison relies on the tasks' equals.
        assertEquals(bunt.tasks, copy.tasks)
        assertEquals(1, copy.sekPayments.size)
        assertTrue(copy.isTypeP)
    }
}
