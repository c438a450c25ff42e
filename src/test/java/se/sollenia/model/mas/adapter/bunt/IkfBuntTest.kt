package se.sollenia.model.mas.adapter.bunt

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import se.sollenia.model.mas.adapter.task.MasFileListType
import se.sollenia.model.mas.adapter.task.MasFileType
import se.sollenia.model.mas.adapter.task.MasIsoFile
import se.sollenia.model.mas.adapter.task.TaskCategory
import se.sollenia.model.mas.api.PCBW1291
import java.math.BigDecimal

class IkfBuntTest {

    private fun isoFile(id: String, list: MasFileListType) = MasIsoFile().apply { fileId = id; listType = list }

    @Test
    fun isoFilesAreSortedIntoTheListTheirTypeNames() {
        val bunt = IkfBunt()
        bunt.sortFiles(listOf(
            isoFile("send", MasFileListType.MASFileListTypeSend),
            isoFile("wait", MasFileListType.MASFileListTypeWaitingForAttest),
            isoFile("add", MasFileListType.MASFileListTypeAdd),
            isoFile("attest", MasFileListType.MASFileListTypeAttest),
        ))
        assertEquals(listOf("send"), bunt.signableFiles.map { it.fileId })
        assertEquals(listOf("wait"), bunt.waitingFiles.map { it.fileId })
        assertEquals(listOf("add"), bunt.addableFiles.map { it.fileId })
        assertEquals(MasFileType.iso20022, bunt.signableFiles[0].fileType)
    }

    @Test
    fun foreignPaymentsReadTheirCurrencyCodeAndWaitForAttestWhenTheBuntSaysSo() {
        fun payment(code: String?) = PCBW1291("5000", BigDecimal.TEN, "SEK", "2026-12-15", BigDecimal.ONE, BigDecimal.TEN, code, "Rent", null, "u1")
        val bunt = IkfBunt().apply { foreignNeedsAttest = true }
        bunt.addForeignPayments(listOf(payment("I"), payment("N")))
        val (incoming, none) = bunt.foreignPayments
        assertTrue(incoming.hasPaymentCurrency && incoming.isPaymentCurrencyIncoming)
        assertFalse(none.hasPaymentCurrency || none.isPaymentCurrencyIncoming)
        assertEquals(TaskCategory.waitingForAttest, none.category)
        assertEquals(2, bunt.countWaitingForAttest())
        assertEquals(0, IkfBunt().apply { addForeignPayments(listOf(payment("I"))) }.countWaitingForAttest())
    }
}
