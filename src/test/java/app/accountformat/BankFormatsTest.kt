/*
 * Checks the account, bankgiro and card number formatting. Each groups digits only at an exact
 * length; otherwise the account and card formats return the input unchanged, and the bankgiro
 * format returns an empty string.
 */
package app.accountformat

import app.accountformat.BankFormats.AccountFormats
import org.junit.Assert.assertEquals
import org.junit.Test

class BankFormatsTest {
    @Test
    fun accountNumbersAreGroupedOnlyAtElevenDigits() {
        // Eleven digits are grouped 4-3-4; ten digits stay as they are.
        assertEquals("1234 567 8901", AccountFormats.formatAccountNumber("12345678901"))
        assertEquals("1234567890", AccountFormats.formatAccountNumber("1234567890"))
    }

    @Test
    fun bankgiroNumbersSplitBeforeTheLastFourDigitsOrComeBackEmpty() {
        assertEquals("123-4567", AccountFormats.formatBankgiroNumber("1234567"))
        // Seven or eight digits get a hyphen before the last four; six or nine digits give "".
        assertEquals("1234-5678", AccountFormats.formatBankgiroNumber("12345678"))
        assertEquals("", AccountFormats.formatBankgiroNumber("123456"))
        assertEquals("", AccountFormats.formatBankgiroNumber("123456789"))
    }

    @Test
    fun cardNumbersAreGroupedInFoursOnlyAtSixteenDigits() {
        assertEquals("1234 5678 1234 5678", AccountFormats.formatCardNumber("1234567812345678"))
        // Twelve digits stay unchanged.
        assertEquals("123456781234", AccountFormats.formatCardNumber("123456781234"))
    }
}
