/*
 * Tests IkfBunt, filled first through its add methods with UppdragRecord lists and then from JSON
 * answers read by generated Moshi adapters. The add methods take a record list and a flag that
 * says whether those tasks wait for attest; a null list adds nothing. The assertions check the
 * order of the combined tasks list, the lists for each kind, the titles, the trimmed bank prefix,
 * the count and total waiting for attest, and whether the bunt counts as signed.
 */
package se.sollenia.model.mas.adapter.bunt

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.sollenia.model.mas.adapter.task.IkfTaskInternalSekTransfer
import se.sollenia.model.mas.adapter.task.IkfTaskSekPayment
import se.sollenia.model.mas.adapter.task.IkfTaskSekTransfer
import se.sollenia.model.mas.adapter.task.TaskCategory
import se.sollenia.model.mas.api.ListDomesticAttestPaymentsRspDataJsonAdapter
import se.sollenia.model.mas.api.UppdragRecord
import se.sollenia.model.mas.api.Utfor11Buntftg01RspDJsonAdapter
import se.sollenia.network.api.adapters.BigDecimalAdapter
import java.math.BigDecimal

/** The company bunt as BuntAdapter fills it from the listed tasks, with each kind's attest flag. */
@RunWith(RobolectricTestRunner::class)
class IkfBuntTest {
    private fun record(account: String, amount: String) =
        UppdragRecord(account, "5050", " SEB ", BigDecimal(amount), "SEK", "2026-12-15", "Hyra", "Dec", "t-$account", "u1")

    @Test
    fun listedTasksGoIntoTheirKindsAndOnlyAttestTasksCountTowardsTheAttestTotal() {
        val bunt = IkfBunt()
        bunt.addPayments(listOf(record("1", "100.50"), record("2", "4")), true)
        bunt.addTransfers(listOf(record("3", "20")), false)
        bunt.addInternal(listOf(record("4", "5")), false)
        bunt.addInternal(null, true)

        // The combined list is expected as internal, then transfer, then the two payments, not in
        // the order of the add calls.
        assertEquals(listOf(IkfTaskInternalSekTransfer::class, IkfTaskSekTransfer::class, IkfTaskSekPayment::class, IkfTaskSekPayment::class),
            bunt.tasks.map { it::class })
        assertEquals(2, bunt.sekPayments.size)
        assertEquals(listOf("Överföring", "Överföring", "Betalning", "Betalning"), bunt.tasks.map { it.taskTitle })
        // The padded prefix comes back trimmed.
        assertEquals("SEB", bunt.tasks[0].bankPrefix)
        // Only the two payments were added with the flag: 100.50 + 4 = 104.50 waits for attest,
        // and adding 20 and 5 brings the total to 129.50.
        assertEquals(2, bunt.countWaitingForAttest())
        assertEquals(TaskCategory.waitingForAttest, bunt.sekPayments[0].category)
        assertEquals(BigDecimal("129.50"), bunt.total())
        assertEquals(BigDecimal("104.50"), bunt.attestTotal())
    }

    @Test
    fun theAttestRoundsDomesticAndSalaryPaymentsWaitForAttest() {
        // KotlinJsonAdapterFactory goes last, so the BigDecimal adapter added before it is used
        // for amounts.
        val moshi = Moshi.Builder().add(BigDecimalAdapter).addLast(KotlinJsonAdapterFactory()).build()
        val row = """{"KONTO_NR":"1","MOTTAGARE_NR":"5050","BELOPP":"10","VALUTA":"SEK","DATUM":"2026-12-15","RUBRIK":"R","BESKRIVNING":"D"}"""
        // BETALNINGAR holds one row and LONEBETALNINGAR two, each with an amount of 10.
        val vodb = ListDomesticAttestPaymentsRspDataJsonAdapter(moshi).fromJson(
            """{"d":{"ResultInfo":{"ResultCode":0},"VODB":{"BETALNINGAR":[$row],"LONEBETALNINGAR":[$row,$row]}}}""")!!.service!!.vodb

        val bunt = IkfBunt()
        // Primary tasks go into the bunt's primary list and secondary tasks into its secondary
        // list; the null list adds nothing.
        bunt.addPrimaryTasks(vodb.primaryTasks, bunt.primaryTasks)
        bunt.addSecondaryTasks(vodb.secondaryTasks, bunt.secondaryTasks)
        bunt.addSecondaryTasks(null, bunt.secondaryTasks)

        assertEquals(listOf("Betalning", "Lön", "Lön"), bunt.tasks.map { it.taskTitle })
        // All three wait for attest with no flag passed, so the attest total is 3 × 10 = 30.
        assertEquals(3, bunt.countWaitingForAttest())
        assertEquals(BigDecimal("30"), bunt.attestTotal())
    }

    @Test
    fun aSentCompanyBuntAnswerBecomesTheSignedBuntOfItsTasks() {
        val moshi = Moshi.Builder().add(BigDecimalAdapter).addLast(KotlinJsonAdapterFactory()).build()
        val row = """{"KONTO_NR":"1","MOTTAGARE_NR":"5050","BELOPP":"12.25","VALUTA":"SEK","DATUM":"2026-12-15","RUBRIK":"Hyra","BESKRIVNING":"Dec","TIDSSTAMPEL":"t1","USER_ID":"u1"}"""
        val rsp = Utfor11Buntftg01RspDJsonAdapter(moshi).fromJson("""{"d":{"ResultInfo":{"ResultCode":0},"VODB":{"BETALNINGAR":[$row],"EGNA_OVERFORINGAR":[$row]}}}""")!!

        val bunt = rsp.createIkfBunt()
        // The own-transfer row comes before the payment in the combined list.
        assertEquals(listOf(IkfTaskInternalSekTransfer::class, IkfTaskSekPayment::class), bunt.tasks.map { it::class })
        // 12.25 + 12.25 = 24.50.
        assertEquals(BigDecimal("24.50"), bunt.total())
        // A sent bunt has nothing waiting for attest and is marked signed.
        assertEquals(0, bunt.countWaitingForAttest())
        assertTrue(bunt.didSign)
        // An answer with only an error gives an empty bunt.
        assertTrue(Utfor11Buntftg01RspDJsonAdapter(moshi).fromJson("""{"X":{}}""")!!.createIkfBunt().tasks.isEmpty())
    }
}
