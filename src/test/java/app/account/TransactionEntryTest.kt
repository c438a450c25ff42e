/*
 * Checks bookingDate, which TransactionEntry reads from the card text kkTxt: the part after a
 * slash is parsed as a yy-MM-dd date.
 */
package app.account

import java.text.SimpleDateFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import se.sollenia.model.mas.adapter.account.IkfSekTransaction
import se.sollenia.model.mas.api.PCBW4342

class TransactionEntryTest {

    private fun entryWithCardText(text: String) = TransactionEntry().apply {
        transaction = IkfSekTransaction().apply { pcbw4342 = PCBW4342().apply { kkTxt = text } }
    }

    @Test
    fun bookingDateIsTheDateAfterTheCardTextsSlash() {
        // "24-05-12" gives 12 May 2024, with the two-digit year first.
        val date = entryWithCardText("ICA NARA/24-05-12").bookingDate
        assertEquals("2024-05-12", SimpleDateFormat("yyyy-MM-dd").format(date!!))
    }

    @Test
    fun bookingDateIsNullWithoutADatedTail() {
        // A missing slash, nothing after the slash, or a tail in another date form each give null.
        assertNull(entryWithCardText("ICA NARA 24-05-12").bookingDate)
        assertNull(entryWithCardText("ICA NARA/").bookingDate)
        assertNull(entryWithCardText("12/05/24").bookingDate)
    }
}
