/*
 * Runs OcrTextMatcher.lineFields over payment-slip text. For each recognised field it checks the
 * type, the display string and the place in the input, and for giro numbers whether it is a
 * bankgiro or a plusgiro.
 */
package se.sollenia.core.app.payment.ocr

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import se.sollenia.model.mas.adapter.model.SebRecipientType

class OcrTextMatcherTest {

    @Test
    fun readsReferenceAmountAndBankgiroOffTheOcrLine() {
        val text = "# 1234567897 # 1234 00 4 > 50501055#41#"
        val fields = OcrTextMatcher.lineFields(text)

        assertEquals(listOf(OcrTextMatcher.OcrMatch.Type.OCR, OcrTextMatcher.OcrMatch.Type.AMOUNT, OcrTextMatcher.OcrMatch.Type.BG_PG), fields.map { it.type })
        assertEquals(listOf("1234567897", "1234,00", "50501055"), fields.map { it.dispatchString })
        // The amount is shown with a comma, but its offset and length still point at the original
        // space-separated digits, leaving out the single digit that follows them.
        assertEquals("1234 00", fields[1].let { text.substring(it.offset, it.offset + it.length) })
        assertEquals(SebRecipientType.bg, fields[2].recipientType)
    }

    @Test
    fun dropsFieldsWhoseCheckDigitFails() {
        // Changing the last digit of each of the three fields makes every one fail its check, so
        // no field is returned.
        assertTrue(OcrTextMatcher.lineFields("# 1234567898 # 1234 00 5 > 50501056#41#").isEmpty())
    }

    @Test
    fun shortGiroNumberIsPlusgiro() {
        assertEquals(SebRecipientType.pg, OcrTextMatcher.lineFields("> 901892#14#").single().recipientType)
    }
}
